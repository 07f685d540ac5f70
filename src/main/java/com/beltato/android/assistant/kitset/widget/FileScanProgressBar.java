/*
 * A one-line, fixed-height text label whose background fills from the left with a colored band to
 * show scan progress. setProgress turns a value against max into a clip rectangle sized from the
 * current width and height; onDraw paints the band through that clip before the text, until
 * stopScanning turns the band off.
 */
package com.beltato.android.assistant.kitset.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.beltato.android.assistant.kitset.util.DisplayUtils;

public class FileScanProgressBar extends TextView {
	
	private Context context;
	
	private int max = 100;
	private Rect progressRect = new Rect();
	private Rect fullRect = new Rect();
	
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	
	private int backgroundColor;
	private int progressColor;

	private boolean scanning = true;
	
	public FileScanProgressBar(Context context) {
		super(context);
		init(context);
	}
	
	public FileScanProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public FileScanProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		this.context = context;
		backgroundColor = Color.WHITE;
		progressColor = Color.parseColor("#80c269");
		int padding = DisplayUtils.dpToPx(this.context, 5);
		setPadding(padding, padding, padding, padding);
		setTextColor(Color.WHITE);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.END);
		setGravity(Gravity.CENTER_VERTICAL);
		// This second setTextColor replaces the white set a few lines above.
		setTextColor(Color.parseColor("#121212"));
		setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(this.context, 12));
		setBackgroundColor(backgroundColor);
		
		paint.setColor(progressColor);
	}
	
	public void stopScanning() {
		scanning = false;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(scanning) {
			canvas.save();
			canvas.clipRect(progressRect);
			// fullRect covers the view and progressRect limits what shows, so only the filled part
			// is painted.
			canvas.drawRect(fullRect, paint);
			canvas.restore();
		}
		// Called last so the text draws over the band.
		super.onDraw(canvas);
	}
	
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	int width = MeasureSpec.getSize(widthMeasureSpec);
    	// Height is 32dp whatever the spec mode; width takes the spec size.
    	setMeasuredDimension(width, DisplayUtils.dpToPx(context, 32));
    }
	
	public void setProgress(int progress) {
		// Reads the laid-out size, so calls before layout give zero-width rectangles until the
		// next setProgress.
		int w = getWidth();
		int h = getHeight();
		
		progressRect.left = 0;
		progressRect.top = 0;
		// Multiplies before dividing to keep integer precision: progress 25, width 400 and max 100
		// give right 100.
		progressRect.right = progress * w / max;
		progressRect.bottom = h;
		
		fullRect.left = 0;
		fullRect.top = 0;
		fullRect.right = w;
		fullRect.bottom = h;
		
		invalidate();
	}
}
