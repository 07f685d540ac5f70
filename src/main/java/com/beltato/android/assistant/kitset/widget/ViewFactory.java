/*
 * Builds the app's status placeholders and its dialogs. The four status views inflate one shared
 * layout and differ only in image, text and click handling. Each starts GONE and is inserted by
 * attachToParent into the parent of a given view, where it is stretched to fill that parent.
 * Dialog overloads narrow to two createDialogWithView methods, one taking resource ids and one
 * taking CharSequences; in both, -1 means no icon and a null listener becomes a dismiss or no-op
 * fallback. Only the single-button createConfirmDialog builds its own dialog, and progress dialogs
 * go through createIconDialog, where -1 skips each setting.
 */
package com.beltato.android.assistant.kitset.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.kitset.widget.dialog.CommonDialog;
import com.beltato.android.assistant.kitset.widget.dialog.CommonDialogBuilder;
import com.beltato.android.assistant.kitset.widget.dialog.CommonProgressDialog;

/**
 * View工厂
 */
public class ViewFactory {

	/**
	 * 创建一个加载中的正加载图片和提示文字的View
	 * 
	 * @param context
	 * @param hiddenView
	 *            其父布局用于承载创建的View
	 * @return
	 */
	public static View createLoadingView(Context context, View hiddenView) {
		// Inflated with a null root, so the view has no parent and no layout params yet;
		// attachToParent supplies both.
		View view = LayoutInflater.from(context).inflate(
				R.layout.viewfactory_info_view, null);
		ImageView image = (ImageView) view
				.findViewById(R.id.viewfactory_info_img);
		// A linear interpolator replaces the resource's own timing so the image turns at a
		// constant rate.
		final Animation infoViewAnim = AnimationUtils.loadAnimation(context,
				R.anim.rotate);
		infoViewAnim.setInterpolator(new LinearInterpolator());
		image.startAnimation(infoViewAnim);
		WarningInfoTextView textView = (WarningInfoTextView) view
				.findViewById(R.id.viewfactory_info_textview);
		textView.showWarning(context.getString(R.string.common_message_load));
		// Starts hidden, so adding it to the parent changes nothing on screen until the caller
		// makes it visible.
		view.setVisibility(View.GONE);
		// If hiddenView has no parent, the view is returned unattached. A parent that is neither a
		// RelativeLayout nor a LinearLayout throws IllegalArgumentException.
		attachToParent(view, hiddenView);
		return view;
	}

	/**
	 * 创建一个加载失败的正加载图片和提示文字的View
	 * 
	 * @param context
	 * @param hiddenView
	 *            其父布局用于承载创建的View
	 * @param listener
	 *            点击监听对象
	 * @return
	 */
	public static View createLoadFailedView(Context context, View hiddenView,
			View.OnClickListener listener) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.viewfactory_info_view, null);
		ImageView image = (ImageView) view
				.findViewById(R.id.viewfactory_info_img);
		// No animation is started here, so the error image stays still, unlike the loading view.
		image.setImageResource(R.drawable.common_loading_error);
		WarningInfoTextView textView = (WarningInfoTextView) view
				.findViewById(R.id.viewfactory_info_textview);
		textView.setText(context.getString(R.string.common_view_tip_load_failed));
		// The listener goes straight to setOnClickListener, null included, unlike createEmptyView,
		// which skips a null listener.
		view.setOnClickListener(listener);
		view.setVisibility(View.GONE);
		attachToParent(view, hiddenView);
		return view;
	}

	/**
	 * 获取一个显示文字的View
	 * 
	 * @param text
	 *            文字内容
	 * @param bgcolor
	 *            背景颜色
	 * @param width
	 *            宽
	 * @param height
	 *            高
	 * @return
	 */
	public static View createTextView(Context context, String text,
			int bgcolor, int width, int height) {
		// getDimensionPixelSize already converts the dimension to whole pixels, which is why the
		// size is later applied in COMPLEX_UNIT_PX rather than scaled a second time.
		float textSize = context.getResources().getDimensionPixelSize(
				R.dimen.textSize_normal);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		PressFlipTextView textView = new PressFlipTextView(context);
		textView.setWidth(width);
		textView.setHeight(height);
		textView.setTextColor(Color.BLACK);// 设置颜色
		textView.setBackgroundColor(bgcolor);
		textView.setText(text);
		textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSize);
		textView.setLayoutParams(params);
		textView.setGravity(Gravity.CENTER);
		// Measuring with two zero specs, which mean UNSPECIFIED, fills in getMeasuredWidth and
		// getMeasuredHeight now, so callers can read the size before the view is laid out.
		textView.measure(0, 0);
		return textView;
	}

	/**
	 * 创建一个带有图标的dialog以及按钮操作回调
	 * 
	 * @param context
	 * @param iconId
	 *            icon资源ID，传-1则不设置图标
	 * @param titleId
	 *            标题资源Id
	 * @param messageId
	 *            信息资源ID
	 * @param positiveTextId
	 *            确定按钮文字ID
	 * @param negativeTextId
	 *            取消按钮文字ID
	 * @param positiveListener
	 *            确定按钮回调。如果传入null，使用默认的回调，即关闭对话框
	 * @param negativeListener
	 *            取消按钮回调。如果传入null，点击时不做任何操作
	 * @return
	 */
	public static CommonDialog createDialog(Context context, int iconId,
			int titleId, int messageId, int positiveTextId,
			int negativeTextId, DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {
		// Delegates with a null custom view; the icon -1 rule and the null-listener fallbacks are
		// applied in createDialogWithView.
		return createDialogWithView(context, iconId, titleId, messageId, null,
				positiveTextId, negativeTextId, positiveListener,
				negativeListener);
	}

	/**
	 * 创建一个带有图标的dialog以及按钮操作回调，默认使用“确定”，“取消”按钮文字
	 * 
	 * @param context
	 * @param iconId
	 *            icon资源ID，传-1则不设置图标
	 * @param titleId
	 *            标题资源Id
	 * @param messageId
	 *            信息资源ID
	 * @param positiveListener
	 *            确定按钮回调。如果传入null，使用默认的回调，即关闭对话框
	 * @param negativeListener
	 *            取消按钮回调。如果传入null，点击时不做任何操作
	 * @return
	 */
	public static CommonDialog createDialog(Context context, int iconId,
			int titleId, int messageId, DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {
		return createDialog(context, iconId, titleId, messageId,
				R.string.common_ok, R.string.common_cancel, positiveListener,
				negativeListener);
	}

	/**
	 * 创建一个带有图标、带有自定义view的dialog以及按钮操作回调
	 * 
	 * @param context
	 * @param iconId
	 *            icon资源ID，传-1则不设置图标
	 * @param titleId
	 *            标题资源Id
	 * @param messageId
	 *            信息资源ID
	 * @param customView
	 *            自定义的View，如果没有则传null
	 * @param positiveTextId
	 *            确定按钮文字ID
	 * @param negativeTextId
	 *            取消按钮文字ID
	 * @param positiveListener
	 *            确定按钮回调。如果传入null，使用默认的回调，即关闭对话框
	 * @param negativeListener
	 *            取消按钮回调。如果传入null，点击时不做任何操作
	 * @return
	 */
	public static CommonDialog createDialogWithView(Context context,
			int iconId, int titleId, int messageId, View customView,
			int positiveTextId, int negativeTextId,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {
		CommonDialogBuilder builder = new CommonDialogBuilder(context);
		// -1 is the only value treated as no icon; any other id, 0 included, reaches setIcon.
		if (iconId != -1) {
			builder.setIcon(iconId);
		}
		builder.setTitle(titleId).setMessage(messageId)
				.setCustomView(customView);
		// A null positive listener is replaced by DefaultDismissListener, so the positive button
		// always has a handler that closes the dialog.
		if (positiveListener != null) {
			builder.setPositiveButton(positiveTextId, positiveListener);
		} else {
			builder.setPositiveButton(positiveTextId,
					new DefaultDismissListener());
		}
		// A null negative listener becomes NoOpCancelListener, which does nothing itself.
		if (negativeListener != null) {
			builder.setNegativeButton(negativeTextId, negativeListener);
		} else {
			builder.setNegativeButton(negativeTextId, new NoOpCancelListener());
		}
		return builder.create();
	}

	/**
	 * 无图标版的确认对话框，取消按钮点击时不做任何操作
	 * 
	 * @param context
	 * @param titleId
	 * @param messageId
	 * @param listener
	 * @return
	 */
	public static CommonDialog createDialog(Context context, int titleId,
			int messageId, DialogInterface.OnClickListener listener) {
		// The call passes null as the negative listener, then goes to icon -1, then to the
		// common_ok and common_cancel texts, and ends in createDialogWithView with no custom view.
		// There the negative button gets NoOpCancelListener.
		return createDialog(context, titleId, messageId, listener, null);
	}

	/**
	 * 无图标版的确认对话框
	 * 
	 * @param context
	 * @param titleId
	 * @param messageId
	 * @param positiveListener
	 * @param negativeListener
	 * @return
	 */
	public static CommonDialog createDialog(Context context, int titleId,
			int messageId, DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {
		// -1 selects the no-icon path in createDialogWithView.
		return createDialog(context, -1, titleId, messageId, positiveListener,
				negativeListener);
	}

	/**
	 * 带图标版确认对话框
	 * 
	 * @param context
	 * @param iconId
	 * @param title
	 * @param message
	 * @param positiveListener
	 * @param negativeListener
	 * @return
	 */
	public static CommonDialog createDialog(Context context, int iconId,
			java.lang.CharSequence title, java.lang.CharSequence message,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {
		// getText keeps any styling in the default button strings and matches the CharSequence
		// parameters of the target overload.
		return createDialog(context, iconId, title, message,
				context.getText(R.string.common_ok),
				context.getText(R.string.common_cancel), positiveListener,
				negativeListener);
	}

	/**
	 * 创建一个带有图标、带有自定义view的dialog以及按钮操作回调
	 * 
	 * @param context
	 * @param iconId
	 *            icon资源ID，传-1则不设置图标
	 * @param title
	 *            标题
	 * @param message
	 *            信息
	 * @param customView
	 *            自定义的View，如果没有则传null
	 * @param positiveText
	 *            确定按钮文字
	 * @param negativeText
	 *            取消按钮文字
	 * @param positiveListener
	 *            确定按钮回调。如果传入null，使用默认的回调，即关闭对话框
	 * @param negativeListener
	 *            取消按钮回调。如果传入null，点击时不做任何操作
	 * @return
	 */
	public static CommonDialog createDialogWithView(Context context,
			int iconId, java.lang.CharSequence title,
			java.lang.CharSequence message, View customView,
			java.lang.CharSequence positiveText,
			java.lang.CharSequence negativeText,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {
		CommonDialogBuilder builder = new CommonDialogBuilder(context);
		if (iconId != -1) {
			builder.setIcon(iconId);
		}
		builder.setTitle(title).setMessage(message)
				.setCustomView(customView);
		// Same fallbacks as the resource-id version, but with DismissCancelListener and
		// NoOpOnClickListener. For example, createDialog(context, title, message, listener) ends
		// here with a null negative listener, so its cancel button does nothing itself.
		if (positiveListener != null) {
			builder.setPositiveButton(positiveText, positiveListener);
		} else {
			builder.setPositiveButton(positiveText,
					new DismissCancelListener());
		}
		if (negativeListener != null) {
			builder.setNegativeButton(negativeText, negativeListener);
		} else {
			builder.setNegativeButton(negativeText, new NoOpOnClickListener());
		}
		return builder.create();
	}

	/**
	 * 带图标版确认对话框
	 * 
	 * @param context
	 * @param iconId
	 * @param title
	 * @param message
	 * @param positiveText
	 * @param negativeText
	 * @param positiveListener
	 * @param negativeListener
	 * @return
	 */
	public static CommonDialog createDialog(Context context, int iconId,
			java.lang.CharSequence title, java.lang.CharSequence message,
			java.lang.CharSequence positiveText,
			java.lang.CharSequence negativeText,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {
		return createDialogWithView(context, iconId, title, message, null,
				positiveText, negativeText, positiveListener,
				negativeListener);
	}

	/**
	 * 没有图标版的确认对话框
	 * 
	 * @param context
	 * @param title
	 * @param message
	 * @param listener
	 * @return
	 */
	public static CommonDialog createDialog(Context context,
			java.lang.CharSequence title, java.lang.CharSequence message,
			DialogInterface.OnClickListener listener) {
		// The call passes a null negative listener, then goes to icon -1 with the default texts,
		// and ends in createDialogWithView with no custom view.
		return createDialog(context, title, message, listener, null);
	}

	/**
	 * 没有图标版的两按钮的确认对话框
	 * 
	 * @param context
	 * @param title
	 * @param message
	 * @param positiveListener
	 * @param negativeListener
	 * @return
	 */
	public static CommonDialog createDialog(Context context,
			java.lang.CharSequence title, java.lang.CharSequence message,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {
		return createDialog(context, -1, title, message, positiveListener,
				negativeListener);
	}

	/**
	 * 创建一个确认对话框
	 * 
	 * @param context
	 * @param title
	 * @param message
	 * @param positiveListener
	 * @param singleButton
	 *            为true时只有确定按钮，否则为两按钮的对话框
	 * @return
	 */
	public static CommonDialog createConfirmDialog(Context context,
			java.lang.CharSequence title, java.lang.CharSequence message,
			DialogInterface.OnClickListener positiveListener,
			boolean singleButton) {
		CommonDialog dialog = null;
		if (singleButton) {
			// The single-button case builds its own dialog: no icon, no custom view, no negative
			// button, a fixed common_ok text and a custom button background.
			CommonDialogBuilder builder = new CommonDialogBuilder(context);
			builder.setTitle(title).setMessage(message);
			if (positiveListener != null) {
				builder.setPositiveButton(R.string.common_ok,
						positiveListener);
			} else {
				builder.setPositiveButton(R.string.common_ok,
						new DismissOnClickListener());
			}
			// Only this single-button path sets a positive-button background; the two-button path
			// does not set one.
			builder.setPositiveButtonBackground(R.drawable.common_dialog_btn);
			dialog = builder.create();
		} else {
			// Two-button form: the negative listener is null, so cancel uses NoOpOnClickListener,
			// and a null positiveListener becomes DismissCancelListener.
			dialog = createDialog(context, title, message,
					positiveListener, null);
		}
		return dialog;
	}

	/**
	 * 创建一个不带图标的进度对话框
	 * 
	 * @param context
	 * @param titleId
	 *            标题
	 * @param messageId
	 *            提示信息ID
	 * @param style
	 *            圆形进度圈或者进度条的样式
	 * @return
	 */
	public static CommonProgressDialog createDialog(Context context,
			int titleId, int messageId, int style) {
		// An int fourth argument selects this progress-dialog overload. A
		// DialogInterface.OnClickListener or null selects the confirm-dialog createDialog with the
		// same first three parameters.
		return createIconDialog(context, -1, titleId, messageId, style);
	}

	/**
	 * 创建一个带图标的进度对话框
	 * 
	 * @param context
	 * @param iconId
	 *            icon资源ID，传-1则不设置图标
	 * @param titleId
	 *            标题
	 * @param messageId
	 *            提示信息ID
	 * @param style
	 *            圆形进度圈或者进度条的样式
	 * @return
	 */
	public static CommonProgressDialog createIconDialog(Context context,
			int iconId, int titleId, int messageId, int style) {
		// Built directly with the dialog style rather than through CommonDialogBuilder.
		final CommonProgressDialog dialog = new CommonProgressDialog(context,
				R.style.dialog);
		// Each value of -1 skips its setter and leaves CommonProgressDialog's own setting in
		// place. For example, createDialog(context, t, m, s) passes icon -1, so only the title,
		// style and message are applied.
		if (iconId != -1) {
			dialog.setIcon(iconId);
		}
		if (titleId != -1) {
			dialog.setTitle(titleId);
		}
		if (style != -1) {
			dialog.setStyle(style);
		}
		if (messageId != -1) {
			dialog.setMessageResource(messageId);
		}
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * 将child添加到viewInGroup的父布局中，基于不同的布局有不同的处理方式
	 * 
	 * @param child
	 *            添加的提示布局
	 * @param viewInGroup
	 *            其父布局必须为RelativeLayout或者LinearLayout，没有父布局时不做处理
	 */
	private static void attachToParent(View child, View viewInGroup) {
		// getParent returns a ViewParent, and this cast requires hiddenView's parent to be a View.
		final View viewGroup = (View) viewInGroup.getParent();
		// With no parent, the child is left unattached and no exception is thrown.
		if (viewGroup != null) {
			// instanceof also accepts subclasses, so any RelativeLayout or LinearLayout subtype
			// works, while a FrameLayout parent reaches the exception.
			if (viewGroup instanceof RelativeLayout) {
				RelativeLayout fatherLayout = (RelativeLayout) viewGroup;
				// addView must come first: the child was inflated without params, so addView gives
				// it the parent's defaults, which the copy constructor below then reads.
				fatherLayout.addView(child);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						child.getLayoutParams());
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,
						RelativeLayout.TRUE);
				// MATCH_PARENT in both directions plus centering makes the status view cover the
				// whole parent. Because it is added last, it is drawn over hiddenView and its
				// siblings.
				layoutParams.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
				layoutParams.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
				child.setLayoutParams(layoutParams);
			} else if (viewGroup instanceof LinearLayout) {
				LinearLayout fatherLayout = (LinearLayout) viewGroup;
				// Appended after the existing children, so in the LinearLayout it follows
				// hiddenView rather than overlaying it.
				fatherLayout.addView(child);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						child.getLayoutParams());
				layoutParams.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
				layoutParams.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
				// Sets the child's layout gravity within the LinearLayout, not the gravity of its
				// content.
				layoutParams.gravity = Gravity.CENTER;
				child.setLayoutParams(layoutParams);
			} else {
				// Reached before any addView, so the parent is unchanged when this throws.
				throw new IllegalArgumentException(
						"ParentView must be a RelativeLayout or LinearLayout!!!");
			}
		}
	}

	/**
	 * 获得一个空View，当一个列表没有内容的时候显示
	 * 
	 * @param context
	 * @param hiddenView
	 * @param listener
	 * @return
	 */
	public static View createEmptyView(Context context, View hiddenView,
			View.OnClickListener listener) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.viewfactory_info_view, null);
		ImageView image = (ImageView) view
				.findViewById(R.id.viewfactory_info_img);
		// Reuses the load-failed error image; only the message differs.
		image.setImageResource(R.drawable.common_loading_error);
		WarningInfoTextView textView = (WarningInfoTextView) view
				.findViewById(R.id.viewfactory_info_textview);
		textView.setText(context.getString(R.string.common_message_load_empty));
		// A given listener gets the view's clicks; none leaves the view unclickable.
		if (listener != null) {
			view.setOnClickListener(listener);
		}
		view.setVisibility(View.GONE);
		attachToParent(view, hiddenView);
		return view;
	}

	/**
	 * 创建加载成功暂无更新View
	 * 
	 * @param context
	 * @param hiddenView
	 * @param listener
	 * @return
	 */
	public static View createSuccessView(Context context, View hiddenView,
			View.OnClickListener listener) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.viewfactory_info_view, null);
		ImageView image = (ImageView) view
				.findViewById(R.id.viewfactory_info_img);
		// Success image and the no-update message; otherwise built the same way as the other
		// status views.
		image.setImageResource(R.drawable.common_loading_success);
		WarningInfoTextView textView = (WarningInfoTextView) view
				.findViewById(R.id.viewfactory_info_textview);
		textView.setText(context.getString(R.string.app_update_no_update));
		// Passed through without a null check, as in createLoadFailedView.
		view.setOnClickListener(listener);
		view.setVisibility(View.GONE);
		attachToParent(view, hiddenView);
		return view;
	}

}
