/*
 * Progress dialog with its own layout: a spinner or horizontal style, a title, an icon, a message
 * and one optional button. Setters called before onCreate only store their values, because the
 * views do not exist yet. onCreate inflates the layout for the chosen style, binds the views and
 * replays the stored values. After that the same setters write straight to the views; a null
 * progressBar is the sign that the views are not yet bound.
 */
package com.beltato.android.assistant.kitset.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.kitset.util.DisplayUtils;

public class CommonProgressDialog extends AlertDialog {

	public CommonProgressDialog(Context context, int theme) {
		super(context, theme);
	}
	
	/**
	 * Shared with CommonProgressBar, which switches its visible bar on the same values.
	 */
	static final int STYLE_SPINNER = 0;
	static final int STYLE_HORIZONTAL = 1;
	private int style = STYLE_SPINNER;
	private View contentView;
	private TextView titleView;
	private ImageView iconView;
	private TextView messageView;
	private CommonProgressBar progressBar;
	private Button button;
	private int max;
	private int progress;
	private CharSequence message;
	private Drawable icon;
	private CharSequence buttonText;
	private CharSequence title;
	DialogInterface.OnClickListener buttonListener;
	private TaskHolder taskHolder;
	private boolean started; 
	/**
	 * Created only for the horizontal style, so scheduleProgressUpdate sends nothing for a
	 * spinner.
	 */
	private Handler handler;
	
	@Override
	public void cancel() {
		if(taskHolder != null){
			taskHolder.cancel();
		}
		super.cancel();
	}

	public void setStyle(int style){
		this.style = style;
	}
	
	private void scheduleProgressUpdate(){
		if(this.style == STYLE_HORIZONTAL && handler != null)
		{
	        // Sends nothing while a message is still queued, so a burst of updates leaves at most
	        // one message pending.
	        if (!handler.hasMessages(0)) {
	            handler.sendEmptyMessage(0);
	        }
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(this.getContext());
		// The style is read only here, so setStyle must be called before the dialog is first
		// created.
		if(this.style == STYLE_HORIZONTAL){
			this.handler = new ProgressDialogHandler(this);
			this.contentView = inflater.inflate(R.layout.common_progress_dialog_horizontal_layout, null);
		}else{
			this.contentView = inflater.inflate(R.layout.common_progress_dialog_spinner_layout, null);
		}
		bindViews(contentView);
		this.setContentView(contentView);
		int width = (int)(DisplayUtils.getScreenWidth(this.getContext())*0.8f);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
	    contentView.setLayoutParams(params);
	    // Values of 0 or below are not replayed, so the bar keeps its own default for them.
	    if(this.max > 0){
	    	this.setMax(max);
	    }
	    if(this.progress > 0){
	    	this.setProgress(progress);
	    }
	    if(this.message != null){
	    	this.setMessage(message);
	    }
	    if(this.title != null){
	    	this.setTitle(title);
	    }
	    if(this.icon != null){
	    	this.setIcon(icon);
	    }
	    if(this.buttonText != null){
	    	this.setButton(buttonText, buttonListener);
	    }else{
	    	// The button stays hidden unless setButton ran with non-null text.
	    	button.setVisibility(View.GONE);
	    }
	    scheduleProgressUpdate();
	}

	@Override
	public void onStart() {
		super.onStart();
		this.started = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		this.started  = false;
	}

	@Override
	public void setButton(CharSequence text,DialogInterface.OnClickListener listener){
    	// Once the views are bound, the button is shown, and its clicks go through
    	// ProgressButtonListener, which reads buttonListener at click time.
    	if(progressBar != null){
    		this.buttonText = text;
    		this.buttonListener = listener;
    		button.setVisibility(View.VISIBLE);
        	button.setText(buttonText);
    		button.setOnClickListener(new ProgressButtonListener(CommonProgressDialog.this));
    	}else{
    		this.buttonText = text;
    		this.buttonListener = listener;
    	}
	}

	@Override
	public void setIcon(int resourceId) {
		setIcon(this.getContext().getResources().getDrawable(resourceId));
	}

	@Override
	public void setIcon(Drawable icon) {
		// Once the views are bound, the icon goes only to the view and the field is left as it
		// was.
		if(progressBar != null){
			iconView.setImageDrawable(icon);
		}else{
			this.icon = icon;
		}
	}

	@Override
	public void setMessage(CharSequence message) {
		if(progressBar != null){
    		messageView.setText(message);
    	}else{
    		this.message = message;
    	}
	}

	@Override
	public void setTitle(int titleId) {
		setTitle(this.getContext().getText(titleId));
	}

	@Override
	public void setTitle(CharSequence title) {
		if(progressBar != null){
    		titleView.setText(title);
    	}else{
    		this.title = title;
    	}
	}

	@Override
	public void show() {
		super.show();
	}
	
	private void bindViews(View contentView) {
		titleView = (TextView)contentView.findViewById(R.id.common_progress_top_title);
		iconView = (ImageView)contentView.findViewById(R.id.common_progress_top_icon);
		messageView = (TextView) contentView.findViewById(R.id.common_progress_content);
		progressBar = (CommonProgressBar)contentView.findViewById(R.id.common_progress_bar);
		button = (Button)contentView.findViewById(R.id.common_progress_button);
		// Any style other than these two constants leaves the bar with both of its bars visible.
		switch(style){
			case CommonProgressDialog.STYLE_SPINNER:
				progressBar.setProgressStyle(STYLE_SPINNER);
				break;
			case CommonProgressDialog.STYLE_HORIZONTAL:
				progressBar.setProgressStyle(STYLE_HORIZONTAL);
				break;
		}
	}
	
	public void setProgress(int progress){
		if(progressBar != null){
    		// The bar applies the value through its own handler; for the horizontal style the
    		// dialog's handler also gets a message.
    		progressBar.setProgress(progress);
    		scheduleProgressUpdate();
    	}else{
    		this.progress = progress;
    	}
	}
	public void setButtonFromResource(int textId,DialogInterface.OnClickListener listener)
	{
		setButton((String)this.getContext().getText(textId), listener);
	}
	
	public void setMax(int max){
		if(progressBar != null){
    		progressBar.setMax(max);
    		scheduleProgressUpdate();
    	}else{
    		this.max = max;
    	}
	}
	
	public void setMessageResource(int messageId){
		setMessage(this.getContext().getText(messageId));
	}

}
