/*
 * Asks the server to recover a password from a user name and an email address. The next button
 * validates both fields, shows a progress dialog and sends a signed POST. PasswordCallback, built
 * in initHttp with this activity, handles the answer and can use dismissProgress. The same button
 * acts as a back control when its text equals forget_pwd_back, and showingResult then decides
 * whether back returns to the form or closes the screen.
 */
package com.beltato.android.assistant.content.main.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netkit.http.HttpClient;
import com.netkit.http.request.RequestHandle;
import com.netkit.http.request.RequestParams;
import com.netkit.http.request.callback.ResponseHandler;
import com.netkit.http.request.method.HttpMethod;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.kitset.basecontent.BaseNoDrawerActivity;
import com.beltato.android.assistant.kitset.digest.Md5Hex;
import com.beltato.android.assistant.kitset.util.ToastUtil;

public class ForgetPwdActivity extends BaseNoDrawerActivity implements View.OnClickListener {
	
	  ImageView emailIcon;
	  ImageView deleteEmailIcon;
	  ImageView deleteNameIcon;
	  ImageView nameIcon;
	  
	  EditText emailEdit;
	  EditText nameEdit;
	  
	  TextView nextText;
	  TextView emailText;

	  /**
	   * When true, the back label returns to the input form instead of finishing the activity.
	   */
	  boolean showingResult = false;
	  
	  LinearLayout findPwdLayout;
	  LinearLayout succeedLayout;
	  LinearLayout emailNotExistLayout;
	  LinearLayout emailExistLayout;
	  
	  private ProgressDialog progressDialog;
	  
	  private HttpClient httpClient;
	  private RequestHandle request;
	  private ResponseHandler requestCallback;
	  
	  
	  private final int stateInput = 0;
	  private final int stateFound = 1;
	  private final int stateSucceed = 3;
	  private final int stateFailed = 4;
	  
	  private void initViews(){

		  emailIcon = (ImageView)findViewById(R.id.user_email_ico);
		  deleteEmailIcon = (ImageView)findViewById(R.id.delete_user_email_ico);
		  deleteNameIcon = (ImageView)findViewById(R.id.delete_user_name_ico);
		  
		  emailEdit = (EditText)findViewById(R.id.user_email);
		  nameEdit = (EditText)findViewById(R.id.user_name);
		  
		  nextText = (TextView)findViewById(R.id.tx_next);
		  emailText = (TextView)findViewById(R.id.user_email_tx);
		  nameIcon = (ImageView)findViewById(R.id.user_name_ico);
		  
		  findPwdLayout = (LinearLayout)findViewById(R.id.find_pwd_ll);
		  succeedLayout = (LinearLayout)findViewById(R.id.find_pwd_succeed);
		  emailNotExistLayout = (LinearLayout)findViewById(R.id.email_no_exist_ly);
		  emailExistLayout = (LinearLayout)findViewById(R.id.email_exist_ly);
		  
		  // The form starts visible and the success layout starts hidden.
		  findPwdLayout.setVisibility(View.VISIBLE);
		  succeedLayout.setVisibility(View.GONE);
		  
		  emailIcon.setOnClickListener(this);
		  deleteEmailIcon.setOnClickListener(this);
		  deleteNameIcon.setOnClickListener(this);
		  nameIcon.setOnClickListener(this);

		  nextText.setOnClickListener(this);
		  
		  nameEdit.addTextChangedListener(new NameTextWatcher(this));
		  emailEdit.addTextChangedListener(new EmailTextWatcher(this));
		  
	  }


	/**
	 * 将用户名与邮箱地址提交到服务器找回密码
	 * @param name 用户名
	 * @param email 邮箱地址
	 */
	private void requestPassword(String name,String email){
		/*需要先取消应用已经存在的请求*/
		if(request != null){
			// At most one recovery request is kept: an earlier handle is cancelled and dropped
			// before a new one is sent.
			request.cancel();
			request = null;
		}
		
		
		
		RequestParams params = new RequestParams();

		// The digest joins name, email and a fixed string in this order, and the same trimmed name
		// and email are sent as UserName and Email.
		String enc_String = Md5Hex.md5Hex((name + email + "YOUR_API_SALT"));
		
		params.addParameter("UserName", name);
		params.addParameter("Email", email);
		params.addParameter("Enc_String", enc_String);

		request = httpClient.send(
				HttpMethod.POST,
				"http://webapi.example/API/MemberApI/GetPassword",
				params,
				requestCallback
				
		);

		/*加入请求取消注册表*/
		getRegistry().register(request);
		
	}
	
	/**
	 * Repeat calls do nothing, because the field is set to null after the first cancel.
	 */
	final void dismissProgress(){
		if(progressDialog != null){
			progressDialog.cancel();
			progressDialog = null;
		}
	}

	/**
	 * Runs after initViews in onCreate; requestPassword needs both httpClient and requestCallback
	 * to be set.
	 */
	private void initHttp() {
		httpClient = new HttpClient();
		requestCallback = new PasswordCallback(this);
	}
	

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.delete_user_email_ico:
			// Clearing goes through setText, so the field's text watcher also sees the change.
			emailEdit.setText("");
			break;
		case R.id.delete_user_name_ico:
			nameEdit.setText("");
			break;
		// Checks run in a fixed order: name present, email present, then email format. The first
		// failure shows its toast and stops.
		case R.id.tx_next:
			//检查用户名
			if("".equals(nameEdit.getText().toString().trim())){
				ToastUtil.showToastResource(R.string.register_user_name_et);
				break;
			}
			
			//检查邮箱
			if("".equals(emailEdit.getText().toString().trim())){
				ToastUtil.showToastResource(R.string.forget_pwd_user_email_null);
				break;
			}
			// The format check uses the untrimmed text, while the request later sends the trimmed
			// text.
			if(!RegisterActivity.isEmailValid(emailEdit.getText().toString())){
				ToastUtil.showToastResource(R.string.register_email_format_error);
				break;
			}
			
			// The button's current label picks the action: the back text resets the form or closes
			// the screen, and any other text starts a search.
			if(getString(R.string.forget_pwd_back).equals(nextText.getText().toString().trim())){
				if(showingResult){
					findPwdLayout.setVisibility(View.VISIBLE);
					succeedLayout.setVisibility(View.GONE);
					emailNotExistLayout.setVisibility(View.GONE);
					// Restoring forget_pwd_tx makes the next tap search again.
					nextText.setText(getString(R.string.forget_pwd_tx));
				}else{
					finish();
					break;
				}
			}else{
				//显示查询ProgressDialog
				progressDialog = ProgressDialog.show(this, null	,getString(R.string.finding));
				// Touching outside does not close the dialog, so it stays up until dismissProgress
				// cancels it.
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
				
				//服务器查询密码
				requestPassword(nameEdit.getText().toString().trim(),emailEdit.getText().toString().trim());
			}  
			break;
		}	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_pwd);
		initViews();
		initHttp();
	}
}
