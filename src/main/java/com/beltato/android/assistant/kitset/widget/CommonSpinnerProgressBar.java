/*
 * A spinner that draws a fixed bitmap rotated a little further on each frame. The bitmap is
 * decoded once in init, which also fixes the rotation pivot at its center; onMeasure sizes the
 * view to the bitmap, and each draw while visible advances the angle and invalidates, so drawing
 * keeps itself going.
 */
package com.beltato.android.assistant.kitset.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.kitset.util.BitmapUtils;

public class CommonSpinnerProgressBar extends View {

    private Bitmap spinnerBitmap;

    private float pivotX;
    private float pivotY;

    private int rotation = 0;
    private int rotationStep = 8;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public CommonSpinnerProgressBar(Context context) {
        super(context);
        init();
    }

    public CommonSpinnerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonSpinnerProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        spinnerBitmap = BitmapUtils.decodeResource(getContext(), R.drawable.common_circle_progress);
        // Integer halves: a 45px wide bitmap pivots at x 22.
        pivotX = spinnerBitmap.getWidth() / 2;
        pivotY = spinnerBitmap.getHeight() / 2;
        requestLayout();
    }

    private void drawSpinner(Canvas canvas) {
        canvas.save();
        canvas.rotate(rotation, pivotX, pivotY);
        canvas.drawBitmap(spinnerBitmap, 0, 0, paint);
        canvas.restore();
        // Only a visible view schedules the next frame; once hidden the loop stops, and a later
        // redraw resumes from the stored angle.
        if (getVisibility() == View.VISIBLE) {
            rotation += rotationStep;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawSpinner(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and takes the bitmap's size.
        setMeasuredDimension(spinnerBitmap.getWidth(), spinnerBitmap.getHeight());
    }

}
