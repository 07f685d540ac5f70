/*
 * Feedback form screen with a content box that has a live remaining-character counter, a contact
 * box and a submit button. Submitting posts both texts, plus a digest of them, to the feedback
 * endpoint. FeedbackUploadCallback then shows the progress dialog and the result toast.
 */
package com.beltato.android.assistant.content.settings.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.netkit.http.HttpClient;
import com.netkit.http.request.RequestHandle;
import com.netkit.http.request.RequestParams;
import com.netkit.http.request.method.HttpMethod;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.kitset.basecontent.BaseActivity;
import com.beltato.android.assistant.kitset.digest.Md5Hex;

public class FeedBackActivity extends BaseActivity implements TextWatcher,
        View.OnClickListener {
    private TextView textNumView;
    private EditText contentEditText;
    private EditText contactEditText;
    private Button submitButton;

    @Override
    public void afterTextChanged(Editable s) {
        // Counts down from a limit of 200; for example, 37 characters typed shows 163.
        int num = 200 - s.toString().length();
        textNumView.setText(getString(R.string.settings_feedback_text_num, num));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        textNumView = (TextView) findViewById(R.id.activity_feedback_text_num);
        contentEditText = (EditText) findViewById(R.id.activity_feedback_content_edt);
        contactEditText = (EditText) findViewById(R.id.activity_feedback_contact_edt);
        submitButton = (Button) findViewById(R.id.activity_feedback_submit_btn);
        textNumView.setText(getString(R.string.settings_feedback_text_num,
                200));
        contentEditText.addTextChangedListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_feedback_submit_btn:
                String content = contentEditText.getText().toString();
                String contact = contactEditText.getText().toString();
                // Content made only of whitespace is dropped without any message. The contact
                // field may be empty.
                if (content.trim().length() == 0) {
                    return;
                }
                // The digest covers content, contact and a fixed salt, joined in that order with
                // no separator, so changing either field changes Enc_String.
                String md5String = Md5Hex.md5Hex(content + contact +
                        "<FEEDBACK_SALT>");
                RequestParams params = new RequestParams();
                params.addParameter("Contact", contact);
                params.addParameter("Content", content);
                params.addParameter("Enc_String", md5String);
                FeedbackUploadCallback callBack = new FeedbackUploadCallback(this);
                // Each tap sends a new request with its own callback, and the returned handle is
                // then registered with the activity's registry.
                RequestHandle handle = new HttpClient().send(HttpMethod.POST, "http://webapi.example/api/MoblieApiV2/Feedback", params, callBack);
                getRegistry().register(handle);
                break;

            default:
                break;
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
