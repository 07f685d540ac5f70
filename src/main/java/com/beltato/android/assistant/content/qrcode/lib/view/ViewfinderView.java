/*
 * Strokes one centred square over the preview, five eighths of the view's shorter side.
 */
package com.beltato.android.assistant.content.qrcode.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drawn over the camera preview: a square frame in the middle that shows where to hold the code.
 */
public final class ViewfinderView extends View {

	private final Paint paint = new Paint();

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		// The 4px stroke straddles the edges of the rectangle.
		paint.setStrokeWidth(4);
		paint.setColor(0xFF2B7BD6);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Multiplying before dividing keeps precision: a 720x1280 view gives side 450, left 135
		// and top 415.
		int side = Math.min(getWidth(), getHeight()) * 5 / 8;
		int left = (getWidth() - side) / 2;
		int top = (getHeight() - side) / 2;
		canvas.drawRect(left, top, left + side, top + side, paint);
	}
}
