/*
 * Draws a thin horizontal bar: a divider-colored line across the whole width, overlaid from the
 * left by a progress-colored line whose length is progress over max. Colors and a 3dp stroke are
 * set once in init; setProgress stores the value and invalidates, and onDraw reads progress, max
 * and the colors on each pass.
 */
package com.beltato.android.assistant.kitset.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.kitset.util.DisplayUtils;

public class CommonHorizontalProgressBar extends View {

    private Paint paint = new Paint();

    private int progress;

    private int max = 100;

    private int dividerColor;
    private int progressColor;

    public CommonHorizontalProgressBar(Context context) {
        super(context);
        init(context);
    }

    public CommonHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonHorizontalProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The stroke width applies to both lines drawn in onDraw, each centered vertically at half
        // the view height.
        paint.setStrokeWidth(DisplayUtils.dpToPx(context, 3f));
        dividerColor = context.getResources().getColor(R.color.common_divider_color);
        progressColor = context.getResources().getColor(R.color.common_orange_dark);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(dividerColor);
        canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, paint);
        paint.setColor(progressColor);
        // The 1f makes the division float, so width 300, progress 40 and max 100 end the line at x
        // 120.
        canvas.drawLine(0, getHeight() / 2, getWidth() * progress * 1f / max, getHeight() / 2, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Determine the width
        int width;
        // With no width limit from the parent the bar takes 200dp; AT_MOST and EXACTLY both use
        // the full offered size.
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            width = DisplayUtils.dpToPx(getContext(), 200);
        } else {
            width = widthSize;
        }
        // Determine the height
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            // Parent has told us how big to be. So be it.
            height = heightSize;
        } else {
            // Wrap-content or unspecified height falls back to 4dp, just above the 3dp stroke.
            height = DisplayUtils.dpToPx(getContext(), 4);
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Does not invalidate; the new max shows on the next draw, such as after setProgress.
     */
    public void setMax(int max) {
        this.max = max;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Also no invalidate; the new color appears on the next redraw.
     */
    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

}
