/*
 * Restyles a preference category header each time it is bound. It sets a background drawable and,
 * when the bound view is itself a TextView, also its text color, padding and size.
 */
package com.beltato.android.assistant.content.settings;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.beltato.android.assistant.R;

public class PromptPreferenceCategory extends PreferenceCategory {

    private Context context = null;

    public PromptPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        view.setBackgroundResource(R.drawable.prompt_preference_category);
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            text.setTextColor(context.getResources().getColor(
                    R.color.common_title_little_text_color));
            // The padding is in raw pixels, while setTextSize(15) is read as scaled pixels.
            text.setPadding(15, 5, 0, 5);
            text.setTextSize(15);
        }
    }

}
