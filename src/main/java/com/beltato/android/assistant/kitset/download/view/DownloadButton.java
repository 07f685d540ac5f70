/*
 * Button that shows one BeltatoDownloadModel. setDownloadModel stores the model, sets a
 * DownloadClickListener and calls updateView. updateView first reconciles the state with the
 * installed package, then sets background, colour and label for that state and computes the
 * percentage done. For DOWNLOADING, PAUSE, WAIT and PAUSEING, onDraw fills a green rounded
 * rectangle clipped to that percentage, under the text. While attached to a window, the button
 * listens for invalidate broadcasts and package add, remove and change broadcasts, and it
 * unregisters them on detach.
 */
package com.beltato.android.assistant.kitset.download.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.settings.AppSettings;
import com.beltato.android.assistant.kitset.common.check.RootChecker;
import com.beltato.android.assistant.kitset.download.DownloadClickListener;
import com.beltato.android.assistant.kitset.download.DownloadState;
import com.beltato.android.assistant.kitset.download.DownloadView;
import com.beltato.android.assistant.kitset.download.BeltatoDownloadModel;
import com.beltato.android.assistant.kitset.download.theme.ButtonTheme;
import com.beltato.android.assistant.kitset.download.theme.ButtonThemes;
import com.beltato.android.assistant.kitset.util.DisplayUtils;
import com.beltato.android.assistant.kitset.util.FormatUtil;
import com.beltato.android.assistant.kitset.util.PackageUtils;
import com.beltato.android.assistant.kitset.widget.dialog.CommonDialogBuilder;

public class DownloadButton extends Button implements DownloadView {

	private Context context;

	/**
	 * The view's area inset by 1dp on each side. It is filled in on the first draw where its width
	 * is still 0.
	 */
	private RectF bounds = new RectF();

	/**
	 * The filled part of the progress bar. updateView empties it, and clipToProgress sets it
	 * again.
	 */
	private RectF clipRect = new RectF();

	/**
	 * Percentage done, from 0 to 100, computed in updateView.
	 */
	private float progress;
	private float cornerRadius;
	private Paint paint;

	/**
	 * Set only by setDownloadModel. While it is null, onDraw draws nothing.
	 */
	BeltatoDownloadModel model;

	private BroadcastReceiver invalidateReceiver = new DownloadButtonUpdateReceiver(this);
	/**
	 * Created anew on each registerPackageReceiver call.
	 */
	private DownloadButtonPackageReceiver packageReceiver;

	private ButtonTheme buttonTheme;

	public DownloadButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public DownloadButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DownloadButton(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Trims the clip to the left `progress` percent of bounds. For example, left 2, width 200 and
	 * progress 25 give right = 2 + 200 * 25 / 100 = 52. It does nothing without a model and calls
	 * invalidate to redraw.
	 */
	private void clipToProgress(float progress) {
		if (model != null) {
			clipRect.left = bounds.left;
			clipRect.right = bounds.left + bounds.width() * progress / 100;
			clipRect.top = bounds.top;
			clipRect.bottom = bounds.bottom;
			invalidate();
		}
	}

	private void init(Context context) {
		this.context = context;
		// Bitmap filtering and dithering smooth the rounded fill; the fill colour is
		// common_light_green.
		paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
		paint.setColor(getResources().getColor(R.color.common_light_green));
		// Corner radius in pixels, used for the progress fill.
		cornerRadius = getResources().getDimensionPixelSize(R.dimen.common_round_rect_corner_radius);

		// 默认是亮色主题
		buttonTheme = ButtonThemes.lightButtonTheme();
	}

	/**
	 * syncInstallState runs first because it may switch the model to INSTALLED or NEW, and the
	 * switch below must see that state.
	 */
	final void updateView(BeltatoDownloadModel downloadModel) {
		syncInstallState(downloadModel);
		// Multiplies in float before dividing so fractions are kept. For example, 3,000,000 of
		// 12,000,000 bytes gives 25.0.
		progress = (float) downloadModel.getDownloadedSize() * 100 / downloadModel.getFileSize();
		String percentText = FormatUtil.formatPercent(progress);
		// Emptied so states without progress draw no fill; the progress states rebuild it through
		// clipToProgress.
		clipRect.setEmpty();

		switch (downloadModel.getState()) {
			case NEW:
				Drawable newBackground = buttonTheme.newBackground();
				int newTextColor = buttonTheme.newTextColor();
				setBackgroundDrawable(newBackground);
				setTextColor(newTextColor);

				if (model.isUpdate()) {
					setText(R.string.app_update_update);
				} else {
					setText(R.string.d_download);
				}
				break;

			case WAIT:
				Drawable waitBG = buttonTheme.waitBackground();
				int waitTextColor = buttonTheme.waitTextColor();
				setBackgroundDrawable(waitBG);
				setTextColor(getResources().getColor(R.color.common_text_color));
				setText(R.string.d_wait);
				// If bounds are still empty because the button has not been drawn, this produces
				// an empty clip; onDraw recomputes it once bounds exist.
				clipToProgress(progress);
				break;

			case DOWNLOADING:
				Drawable downloadingBG = buttonTheme.downloadingBackground();
				int downloadingTextColor = buttonTheme.downloadingTextColor();
				setBackgroundDrawable(downloadingBG);
				String downloadingText = String.valueOf(percentText);
				setTextColor(getResources().getColor(R.color.common_text_color));
				setText(downloadingText);
				clipToProgress(progress);
				break;

			case PAUSE:
				Drawable pauseBG = buttonTheme.pauseBackground();
				int pauseTextColor = buttonTheme.pauseTextColor();
				setBackgroundDrawable(pauseBG);
				setTextColor(getResources().getColor(R.color.common_text_color));
				setText(R.string.d_pause);
				clipToProgress(progress);
				break;

			case DOWNLOADED:
				Drawable downloadedBG = buttonTheme.downloadedBackground();
				int downloadedTextColor = buttonTheme.downloadedTextColor();
				setBackgroundDrawable(downloadedBG);
				setTextColor(getResources().getColor(R.color.common_black));
				setText(R.string.d_install);
				// Reaching DOWNLOADED may also open the first-install dialog.
				showFirstInstallDialog(downloadModel);
				break;

			case INSTALLING:
				Drawable installingBG = buttonTheme.installingBackground();
				int installingTextColor = buttonTheme.installingTextColor();
				setBackgroundDrawable(installingBG);
				setTextColor(getResources().getColor(R.color.common_black));
				setText(R.string.d_installing);
				break;

			case INSTALLED:
				Drawable installedBG = buttonTheme.installedBackground();
				int installedTextColor = buttonTheme.installedTextColor();
				setBackgroundDrawable(installedBG);
				setTextColor(getResources().getColor(R.color.common_black));
				setText(R.string.d_launch);
				break;

			case INSTALL_FAILED:
				Drawable installFailedBG = buttonTheme.installFailedBackground();
				int installFailedTextColor = buttonTheme.installFailedTextColor();
				setBackgroundDrawable(installFailedBG);
				setTextColor(getResources().getColor(R.color.common_black));
				setText(R.string.d_install);
				break;

			case DOWNLOAD_FAILED:
				Drawable downloadFailedBG = buttonTheme.installFailedBackground();
				int downloadFailedTextColor = buttonTheme.downloadFailedTextColor();
				setBackgroundDrawable(downloadFailedBG);
				setTextColor(getResources().getColor(R.color.common_text_color));
				setText(context.getString(R.string.d_pause, ""));
				break;

			case DOWNLOAD_CANCELING:
				Drawable cancelingBG = buttonTheme.cancelingBackground();
				int cancelingTextColor = buttonTheme.cancelingTextColor();
				setBackgroundDrawable(cancelingBG);
				setTextColor(getResources().getColor(R.color.common_text_color));
				setText(R.string.d_canceling);
				break;
			// PAUSEING reuses the canceling background and shows its own label.
			case PAUSEING:
				Drawable pauseingBg = buttonTheme.cancelingBackground();
				int pauseingTextColor = buttonTheme.cancelingTextColor();
				setBackgroundDrawable(pauseingBg);
				setTextColor(getResources().getColor(R.color.common_text_color));
				setText(R.string.d_pauseing);
				break;
			default:
				break;
		}
	}

	/**
	 * Uses the current width and height, then insets each side by what DisplayUtils.dpToPx returns
	 * for 1dp. If that is 2, a 200×60 view gives bounds from (2, 2) to (198, 58).
	 */
	private void updateBounds() {
		bounds.left = 0;
		bounds.top = 0;
		bounds.right = getWidth();
		bounds.bottom = getHeight();
		bounds.inset(DisplayUtils.dpToPx(context, 1.0F), DisplayUtils.dpToPx(context, 1.0F));
	}

	/**
	 * Returns early when install-after-download is on or the dialog was shown once. On rooted
	 * devices, setInstallFirst(false) is called before the dialog shows, whichever button is pressed.
	 */
	private void showFirstInstallDialog(final BeltatoDownloadModel downloadModel) {
		final AppSettings settings = AppSettings.getInstance(context);
		if (settings.isInstallAfterDownload() || !settings.isInstallFirst()) {
			return;
		}
		if (RootChecker.isRooted()) {
			settings.setInstallFirst(false);
			CommonDialogBuilder builder = new CommonDialogBuilder(context);

			builder.setTitle(context.getString(R.string.d_first_install_title))
					.setMessage(context.getString(R.string.d_first_install_content))
					.setPositiveButton(context.getString(R.string.d_first_install_ok), new DownloadButtonSettingsClickListener(this,settings))
					.setNegativeButton(context.getString(R.string.d_first_install_no), new DownloadButtonDismissListener(this)).create().show();
		}
	}

	/**
	 * The "package" data scheme is needed because package broadcasts carry package: URIs, and a
	 * filter with no scheme would not match them.
	 */
	private void registerPackageReceiver(){
		packageReceiver = new DownloadButtonPackageReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		intentFilter.addDataScheme("package");
		context.registerReceiver(packageReceiver, intentFilter);
	}

	/**
	 * Must be paired with unregisterReceivers; onAttachedToWindow and onDetachedFromWindow do
	 * this.
	 */
	public void registerReceivers() {
		IntentFilter filter = new IntentFilter("com.zalrezo.kaopumobile.lib.download.DownloadConstant.broadcast_action_invalidate");
		context.registerReceiver(invalidateReceiver, filter);
		registerPackageReceiver();
	}
	// 同步状态
	public void syncInstallState(BeltatoDownloadModel downloadModel) {
	    // If the package is installed and the model is not an update, the state becomes INSTALLED;
	    // an update keeps its state. If the package is missing, an INSTALLED model goes back to
	    // NEW, as after an uninstall. All other states stay as they are. This changes the model
	    // that was passed in.
	    String installedVersionName = PackageUtils.getInstalledVersionName(downloadModel.getAppInfo().getPackageName(), getContext());
	    if (installedVersionName != null ) {
	        if(!downloadModel.isUpdate()){
	            downloadModel.setState(DownloadState.INSTALLED);
	        }
	    } else {
	        if (downloadModel.getState() == DownloadState.INSTALLED) {
	            downloadModel.setState(DownloadState.NEW);
	        }
	    }
	}

	/**
	 * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
	 * registered, so this must follow registerReceivers.
	 */
	public void unregisterReceivers() {
		context.unregisterReceiver(invalidateReceiver);
		context.unregisterReceiver(packageReceiver);
	}

	public ButtonTheme getButtonTheme() {
		return buttonTheme;
	}

	@Override
	public BeltatoDownloadModel getDownloadModel() {
		return model;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		registerReceivers();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		unregisterReceivers();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Bounds are computed on the first draw that sees a zero width, since the size is not
		// known earlier.
		if (bounds.width() == 0) {
			updateBounds();
		}

		// With no model set, nothing is drawn, not even the button's own text.
		if (model != null) {
			DownloadState state = model.getState();
			if (state == DownloadState.DOWNLOADING
					|| state == DownloadState.PAUSE
					|| state == DownloadState.WAIT
					|| state == DownloadState.PAUSEING) {
				// Progress exists but the clip is empty, for example because updateView ran before
				// layout. The clip is built and this frame is skipped; invalidate in
				// clipToProgress schedules the next draw.
				if (progress != 0 && clipRect.width() == 0) {
					clipToProgress(progress);
					return;
				}
				// 绘制进度条
				canvas.save();
				// Drawing the whole rounded rectangle under a clip keeps its rounded left corners
				// and cuts the right edge at the progress. restore removes the clip so the text
				// below is drawn in full.
				canvas.clipRect(clipRect);
				canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
				canvas.restore();
			}

			// 绘制原有内容
			super.onDraw(canvas);
		}
	}

	/**
	 * Takes effect at the next updateView; it does not redraw by itself.
	 */
	public void setButtonTheme(ButtonTheme buttonTheme) {
		this.buttonTheme = buttonTheme;
	}

	/**
	 * A new click listener replaces the previous one on every call.
	 */
	public void setDownloadModel(BeltatoDownloadModel downloadModel) {
		model = downloadModel;
		setOnClickListener(new DownloadClickListener(this));
		updateView(model);
	}

}
