/*
 * Collects a dialog's title, icon, message, custom view and up to two buttons through chained
 * setters. create then inflates a themed CommonDialog and fills or hides each part. Resource-id
 * setters resolve their text or drawable at once through the context. Button clicks go to
 * PositiveClickListener and NegativeClickListener, which read the builder's listener fields at
 * click time, so a listener set after create still takes effect.
 */
package com.beltato.android.assistant.kitset.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.kitset.util.DisplayUtils;

public class CommonDialogBuilder  {
	private Context context;
	private CharSequence title;
	private CharSequence message;
	private Drawable icon;
	
	private CharSequence positiveText;
	/**
	 * Package-visible so the click listeners can read it when clicked.
	 */
	DialogInterface.OnClickListener positiveListener;
	private CharSequence negativeText;
	DialogInterface.OnClickListener negativeListener;
	private View customView;
	/**
	 * -1 means not set, and create then keeps the layout's own look; both settings apply only to
	 * the positive button.
	 */
	private int buttonBackgroundRes = -1;
	private int positiveTextColor = -1;
	
	public CommonDialogBuilder(Context context) {
	    this. context = context;
	}
	
	public CommonDialog create(){
		CommonDialog dialog = new CommonDialog(context, R.style.dialog);
		dialog.setContentView(R.layout.common_dialog_layout);
		ViewGroup dialogLayout = (ViewGroup)dialog.findViewById(R.id.common_dialog_layout);
		// Fixes the dialog panel at 80% of the screen width, e.g. 864 px on a 1080 px screen, and
		// lets its height follow the content.
		int width = (int)(DisplayUtils.getScreenWidth(context)*0.8f);
		dialogLayout.setLayoutParams(new FrameLayout.LayoutParams(width,ViewGroup.LayoutParams.WRAP_CONTENT));
		//top bar
		if(icon != null){
			((ImageView)dialogLayout.findViewById(R.id.common_dialog_top_icon)).setImageDrawable(icon);
		}
		else{
			// Unset parts are set to GONE so that they take no space.
			dialogLayout.findViewById(R.id.common_dialog_top_icon).setVisibility(View.GONE);
		}
		((TextView)dialogLayout.findViewById(R.id.common_dialog_top_title)).setText(title);
		
		//button area
		//positive
		if(positiveText != null){
			((Button)dialogLayout.findViewById(R.id.positive_button)).setText(positiveText);
			if(buttonBackgroundRes != -1){
				dialogLayout.findViewById(R.id.positive_button).setBackgroundResource(buttonBackgroundRes);
			}
			if(positiveTextColor != -1){
				((Button)dialogLayout.findViewById(R.id.positive_button)).setTextColor(positiveTextColor);
			}
			// The positive listener does not dismiss the dialog, unlike the negative one.
			dialogLayout.findViewById(R.id.positive_button).setOnClickListener(new PositiveClickListener(this,dialog));
		}
		else{
			dialogLayout.findViewById(R.id.positive_button).setVisibility(View.GONE);
		}
		//negative
		if(negativeText != null){
			((Button)dialogLayout.findViewById(R.id.negative_button)).setText(negativeText);
			dialogLayout.findViewById(R.id.negative_button).setOnClickListener(new NegativeClickListener(this,dialog));
		}
		else{
			dialogLayout.findViewById(R.id.negative_button).setVisibility(View.GONE);
		}
		//content
		if(message != null){
			((TextView)dialogLayout.findViewById(R.id.common_dialog_content)).setText(message);
		}
		else{
			dialogLayout.findViewById(R.id.common_dialog_content).setVisibility(View.GONE);
		}
		// The custom view gets this dialog as its parent. A view can have only one parent, so a
		// second create with the same custom view fails unless the view was first removed.
		if(customView != null){
			((LinearLayout)dialogLayout.findViewById(R.id.common_dialog_custom_view_layout)).addView(customView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		}else{
			dialogLayout.findViewById(R.id.common_dialog_custom_view_layout).setVisibility(View.GONE);
		}
		
		return dialog;
	}

	public CommonDialogBuilder setMessage(int messageId) {
		message = (String)context.getText(messageId);
		return this;
	}
	public CommonDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
		positiveText = (String)context.getText(textId);
		positiveListener = listener;
		return this;
	}
	
	public CommonDialogBuilder setCustomView(View customView){
		this.customView = customView;
		return this;
	}
	
	public CommonDialogBuilder setMessage(CharSequence message) {
		this.message = message;
		return this;
	}
	public CommonDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
		positiveText = text;
		positiveListener = listener;
		return this;
	}
	public CommonDialogBuilder setTitle(int titleId) {
		title = (String)context.getText(titleId);
		return this;
	}
	public CommonDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
		negativeText = (String)context.getText(textId);
		negativeListener = listener;
		return this;
	}
	public CommonDialogBuilder setTitle(CharSequence title) {
		this.title = title;
		return this;
	}
	
	public CommonDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
		negativeText = text;
		negativeListener = listener;
		return this;
	}
	public CommonDialogBuilder setIcon(int drawableId) {
		icon = this.context.getResources().getDrawable(drawableId);
		return this;
	}
	
	public CommonDialogBuilder setPositiveButtonBackground(int drawableId){
		buttonBackgroundRes = drawableId;
		return this;
	}
}
