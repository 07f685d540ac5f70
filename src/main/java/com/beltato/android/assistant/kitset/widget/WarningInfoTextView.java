/*
 * A TextView that shows a warning with animated dots after it. showWarning stores the text and
 * clears the saved width; the next dispatchDraw widens the view to fit the text plus room for dots
 * and records the height, and later draws paint the current dots and post the animator once, after
 * 500ms.
 */
package com.beltato.android.assistant.kitset.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class WarningInfoTextView extends TextView {

	private String text;
	private String dots = "";
	private int dotCount = 0;

	private int viewWidth;
	private int viewHeight;
	private boolean running = false;

	public WarningInfoTextView(Context context) {
		super(context);
		init(context);
	}

	public WarningInfoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {

	}

	private float getTextHeight(Paint p) {
		Paint.FontMetrics fm = p.getFontMetrics();
		// Ascent is negative, so descent minus ascent is the full line height, rounded up.
		return (float) Math.ceil(fm.descent - fm.ascent);
	}

	private float getTextWidth(Paint p, String s) {
		return p.measureText(s);
	}

	private void advanceDots() {
		// Cycles four frames: counts 0 to 3 draw no dots, then one, two and three, and a count of
		// 4 resets to 0.
		if (dotCount >= 4) {
			dotCount = 0;
		}
		updateDots();
		dotCount++;
	}

	private void updateDots() {
		if (dotCount == 0) {
			dots = "";
		} else {
			dots = dots + ".";
		}
	}

	public void showWarning(String text) {
		this.text = text;
		// The next draw sizes the view and places the dots again for this text.
		viewWidth = 0;
		running = true;
		this.setText(text);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (!running || text == null) {
			return;
		}
		if (viewHeight > 0 && viewWidth > 0) {
			advanceDots();
			canvas.save();
			float textWidth = getTextWidth(getPaint(), text);
			float y = (getTextHeight(getPaint()) + viewHeight) / 2;
			float xOffset = (viewWidth - textWidth) / 2;
			// Starts 2px after the right edge of the centered text: text 100 wide in a 160 view
			// gives x 132.
			float x = textWidth + (viewWidth - textWidth) / 2 + 2;
			canvas.drawText(dots, x, y, getPaint());
			canvas.restore();

			// The flag keeps repeated draws from posting the animator more than once.
			if (!scheduled) {
				scheduled = true;
				postDelayed(animator, 500);
			}

		} else {
			// first pass: reserve room for the trailing dots
			float textWidth = getTextWidth(getPaint(), text);
			float dotsWidth = getTextWidth(getPaint(), "...");
			// Reserves twice the width of three dots beyond the text.
			viewWidth = (int) (textWidth + dotsWidth * 2);
			setWidth(viewWidth);
			viewHeight = this.getHeight();
		}
	}

	boolean scheduled = false;

	long lastTick = 0;

	private Runnable animator = new PostInvalidateRunnable(this);
}
