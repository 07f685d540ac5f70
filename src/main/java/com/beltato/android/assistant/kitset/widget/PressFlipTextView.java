/*
 * Draws a text view whose background and text shrink when pressed in the middle, or tilt in 3D
 * toward the pressed edge, and then ease back on release. onTouchEvent records the press point and
 * a TouchState. Each onDraw then runs one animation step through dispatchTouchState, and every
 * step that changes the matrix calls invalidate, so drawing repeats until a step limit is reached.
 * The shared matrix is applied to the canvas before the background drawable and the text are
 * drawn. Releasing unwinds the effect chosen at press time, because the touch coordinates are only
 * read on ACTION_DOWN.
 */
package com.beltato.android.assistant.kitset.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 文字控件,按下有纸张翻转效果. <p>
 * 请自定义 backgroundDrawable 充当文字的背景.
 *	注意:此控件从不处理 ACTION_MOVE 消息,请自行处理
 */
public class PressFlipTextView extends TextView {
	private Camera camera;
	/**
	 * Holds the current transform; each step rebuilds it from scratch.
	 */
	private Matrix matrix;

	/**
	 * Tilt in degrees, moving in steps of 2 between 0 and 10.
	 */
	private int tiltAngle = 0;
	/**
	 * Zoom factor and the number of zoom steps taken (0 to 4); after four steps the factor is
	 * 0.95.
	 */
	private float zoomScale = 1;
	private int zoomSteps = 0;

	/**
	 * Turns on anti-aliasing and bitmap filtering so rotated and scaled edges are drawn smoothly.
	 */
	private final DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private Drawable drawable;

	private TouchState touchState = TouchState.NOT_TOUCH;
	/**
	 * Press point from ACTION_DOWN, also used by the release animation.
	 */
	private float touchX, touchY;

	public PressFlipTextView(Context context) {
		super(context);
		init();
	}

	private void init() {
		// Needed so onDraw runs; being clickable makes the view receive the events that follow
		// ACTION_DOWN.
		setWillNotDraw(false);
		setClickable(true);
		camera = new Camera();
		matrix = new Matrix();
	}

	private void dispatchTouchState() {
		switch (touchState) {
		case NOT_TOUCH:
			break;
		case TOUCH_DOWN:
			stepTouchDown();
			break;
		case TOUCH_UP:
			stepTouchUp();
		default:
			break;
		}
	}

	private void stepTouchDown() {
		// Edge bands are the outer 33% on each side: for a 300 px wide view, x < 99 is left and x
		// > 201 is right. The check order below makes corners tilt horizontally.
		boolean inLeftEdge = touchX < getWidth() * 0.33f;
		boolean inRightEdge = touchX > getWidth() - getWidth() * 0.33f;
		boolean inTopEdge = touchY < getHeight() * 0.33f;
		boolean inBottomEdge = touchY > getHeight() - getHeight() * 0.33f;

		boolean inCenter = !(inLeftEdge || inRightEdge || inTopEdge || inBottomEdge);

		if (inCenter) {
			if (zoomSteps < 4) {
				++zoomSteps;
				// Each step multiplies by the fourth root of 0.95 (about 0.987), so four steps
				// reach 0.95; at the limit no invalidate is issued, so drawing stops.
				zoomScale = (float) (zoomScale * Math.sqrt(Math.sqrt(0.95f)));
				applyZoom();
			}

		} else if (tiltAngle < 10) {

			// 2, 4, 6, 8, 10: five frames to full tilt.
			tiltAngle += 2;

			if (inLeftEdge) {
				tiltFromRight();
			} else if (inRightEdge) {
				tiltFromLeft();
			} else if (inTopEdge) {
				tiltFromBottom();
			} else if (inBottomEdge) {
				tiltFromTop();
			}
		}
	}

	private void stepTouchUp() {
		boolean inLeftEdge = touchX < getWidth() * 0.33f;
		boolean inRightEdge = touchX > getWidth() - getWidth() * 0.33f;
		boolean inTopEdge = touchY < getHeight() * 0.33f;
		boolean inBottomEdge = touchY > getHeight() - getHeight() * 0.33f;

		boolean inCenter = !(inLeftEdge || inRightEdge || inTopEdge || inBottomEdge);

		if (inCenter) {
			if (zoomSteps > 0) {
				--zoomSteps;
				// Inverse factor, so four steps bring the scale back to about 1.
				zoomScale = (float) (zoomScale * Math.sqrt(Math.sqrt(1.0f / 0.95f)));
				applyZoom();
			}else {
				// Fully unwound, so later draws take no more steps.
				touchState = TouchState.NOT_TOUCH;
			}
			
		} else {

			if (tiltAngle > 0) {
				tiltAngle -= 2;
				if (inLeftEdge) {
					tiltFromRight();
				} else if (inRightEdge) {
					tiltFromLeft();
				} else if (inTopEdge) {
					tiltFromBottom();
				} else if (inBottomEdge) {
					tiltFromTop();
				}

			}else{
				touchState = TouchState.NOT_TOUCH;
			}
		}
	}

	/** 以控件中心为基点缩放 */
	private void applyZoom() {
		// Resetting drops any tilt, so zoom and tilt never combine.
		matrix.reset();
		matrix.postScale(zoomScale, zoomScale, getWidth() / 2, getHeight() / 2);
		invalidate();
	}

	/** 以上边为轴翻转,按在下边缘时使用 */
	private void tiltFromTop() {
		matrix.reset();
		camera.save();
		camera.rotateX(-tiltAngle);
		camera.getMatrix(matrix);
		camera.restore();
		// The camera rotates about the origin; moving the top-edge midpoint to the origin first
		// and back afterwards makes the top edge the hinge.
		matrix.preTranslate(-getWidth() / 2, 0);
		matrix.postTranslate(getWidth() / 2, 0);
		invalidate();
	}

	/** 以下边为轴翻转,按在上边缘时使用 */
	private void tiltFromBottom() {
		matrix.reset();
		camera.save();
		camera.rotateX(tiltAngle);
		camera.getMatrix(matrix);
		camera.restore();
		// The pivot is the bottom-edge midpoint (w/2, h).
		matrix.preTranslate(-getWidth() / 2, -getHeight());
		matrix.postTranslate(getWidth() / 2, getHeight());
		invalidate();
	}

	/** 以左边为轴翻转,按在右边缘时使用 */
	private void tiltFromLeft() {
		matrix.reset();
		camera.save();
		camera.rotateY(tiltAngle);
		camera.getMatrix(matrix);
		camera.restore();
		// The pivot is the left-edge midpoint (0, h/2).
		matrix.preTranslate(0, -getHeight() / 2);
		matrix.postTranslate(0, getHeight() / 2);
		invalidate();
	}

	/** 以右边为轴翻转,按在左边缘时使用 */
	private void tiltFromRight() {
		matrix.reset();
		camera.save();
		camera.rotateY(-tiltAngle);
		camera.getMatrix(matrix);
		camera.restore();
		// The pivot is the right-edge midpoint (w, h/2).
		matrix.preTranslate(-getWidth(), -getHeight() / 2);
		matrix.postTranslate(getWidth(), getHeight() / 2);
		invalidate();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The drawable must be set through setBackgroundDrawable before the view is attached; the
		// callback lets it request redraws of this view.
		drawable.setCallback(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		drawable.setCallback(null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.setDrawFilter(drawFilter);

		// Applied before the background and the text so both move together.
		canvas.concat(matrix);

		drawable.setBounds(0, 0, getWidth(), getHeight());
		drawable.draw(canvas);

		super.onDraw(canvas);
		
		// Runs after drawing; a step that changes the matrix invalidates the view, which schedules
		// the next frame.
		dispatchTouchState();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			touchX = event.getX();
			touchY = event.getY();
			touchState = TouchState.TOUCH_DOWN;
			// Takes the first step at once instead of waiting for a draw.
			dispatchTouchState();
			// Keeps the parent from taking over the gesture, for example to scroll, while the view
			// is pressed.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A cancel unwinds the effect just as a release does.
			touchState = TouchState.TOUCH_UP;
			dispatchTouchState();
			getParent().requestDisallowInterceptTouchEvent(false);
		default:
			break;
		}

		// The base class still handles clicks.
		return super.onTouchEvent(event);
	}

	@Override
	public void setBackgroundDrawable(Drawable background) {
		// Stored only, not passed to super, so the view has no platform background; onDraw paints
		// it under the matrix so it transforms with the text.
		if (background != drawable) {
			drawable = background;
		}
	}

}
