/*
 * Draws a two-state switch. The on or off bitmap fills a centred background rectangle fitted to
 * the view, and the slip bitmap is drawn at slipRect, both scaled by the same factor. onMeasure
 * sets the view size and calls updateLayout, which computes the scale and bgRect and places the
 * slip; moveSlip clamps and positions the slip, then redraws. A touch drags the slip when the
 * press starts at its resting end. On release it either toggles (tap) or snaps to the nearer end,
 * and it tells the listener only when the state changes.
 */
package com.beltato.android.assistant.kitset.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.kitset.util.BitmapUtils;

/**
 * Toggle switch built from on and off background bitmaps with a slip bitmap drawn on top. Tapping
 * or dragging changes the state.
 */
public class IphoneCheckBox extends View {

    private Context context;

    /**
     * Told of every state change made by a tap or a drag release; setChecked does not call it.
     */
    private OnIphoneCheckedChangeListener listener;

    // 画bitmap的画笔
    private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private Bitmap slipBitmap;
    private Bitmap onBitmap;
    private Bitmap offBitmap;

    /**
     * Destination of the slip bitmap in view coordinates, rebuilt by moveSlip.
     */
    private Rect slipRect = new Rect();
    /**
     * Destination of the background bitmap, rebuilt by updateLayout on every measure.
     */
    private RectF bgRect = new RectF();
    /**
     * Scratch rect reused in onDraw for the source bounds of both bitmaps.
     */
    private Rect srcRect = new Rect();

    // 滑块状态
    private boolean checked = false;

    // 按住时的横坐标
    private float downX = 0;
    // 按住时的开始时间
    private long downTime = 0;
    // 松开后滑块的目标横坐标
    private int targetX = 0;
    private int dragOffset = 0;

    // 判断是否是拖动
    private boolean dragged = false;

    /**
     * Factor that fits the on bitmap inside the view. It is set in updateLayout and stays 0 until
     * the first measure.
     */
    private float scale;

    /**
     * Every constructor loads the bitmaps, so their sizes are known before the first measure.
     */
    public IphoneCheckBox(Context context) {
        super(context);
        loadResources(context, null);
    }

    public IphoneCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadResources(context, attrs);
    }

    public IphoneCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadResources(context, attrs);
    }

    /**
     * 设置滑块的状态
     * 
     * @param checked
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Does not notify the listener. Before the first measure the slip lands at 0; onMeasure
        // later places it from checked.
        this.moveSlip(checked ? (int) (viewWidth - slipWidth * scale) : 0);
    }

    /**
     * Unscaled bitmap sizes, read once in loadResources; multiply by scale to get the drawn sizes.
     */
    private int slipWidth = 0;
    private int slipHeight = 0;
    private int onWidth = 0;
    private int onHeight = 0;

    /**
     * Measured size of the view, set in onMeasure; zero until the first measure.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;

    // 计算位图的缩放尺寸
    // 计算bgRect，滑动只需要改变slipX即可
    private void updateLayout() {
        // 计算位图的缩放因子
        float scaleWidth = (float) (viewWidth * 1.0 / onWidth);
        // Fit-inside scale, using the smaller ratio. For example, a 120x60 view and a 100x40
        // bitmap give 1.2 and 1.5, so scale is 1.2, the drawn height is 48 and the vertical offset
        // is 6.
        float scaleHeight = (float) (viewHeight * 1.0 / onHeight);
        // 长高缩放比中较小的缩放比
        scale = (scaleWidth < scaleHeight) ? scaleWidth : scaleHeight;
        // 实际Y偏移量
        int offsetY = (viewHeight > onHeight * scale) ? (int) ((viewHeight - onHeight * scale) / 2f) : 0;
        // 实际X偏移量
        int offsetX = (viewWidth > onWidth * scale) ? (int) ((viewWidth - onWidth * scale) / 2f) : 0;

        // 设置位图大小
        bgRect.left = offsetX;
        bgRect.top = offsetY;
        bgRect.right = bgRect.left + onWidth * scale;
        bgRect.bottom = bgRect.top + onHeight * scale;
        // viewWidth overshoots on purpose; moveSlip clamps it to the right end.
        moveSlip(checked ? viewWidth : 0);
    }

    /**
     * 移动滑块
     * 
     * @param slipX
     *            滑块的横坐标
     */
    private void moveSlip(int slipX) {
        // Keep the slip inside [0, scaled background width - scaled slip width]. slipX is relative
        // to bgRect.left.
        if (slipX + (slipWidth * scale) >= bgRect.width()) {
            // Example: a 120-wide background and a 40-wide slip at scale 1.2 (48 drawn) cap slipX
            // at 72.
            slipX = (int) (bgRect.width() - slipWidth * scale);
        } else if (slipX <= 0) {
            slipX = 0;
        }
        slipRect.left = (int) bgRect.left + slipX;
        slipRect.top = (int) bgRect.top;
        slipRect.right = (int) (slipRect.left + slipWidth * scale);
        // The slip uses the same scale as the background, so the two stay in proportion.
        slipRect.bottom = (int) (slipRect.top + slipHeight * scale);
        invalidate();
    }

    private void loadResources(Context context, AttributeSet attrs) {
        this.context = context;

        maskPaint.setColor(Color.parseColor("#ffffffff"));
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        // The sizes read below come from these decoded bitmaps, so the layout follows their pixel
        // dimensions.
        onBitmap = BitmapUtils.decodeResource(context, R.drawable.toggle_checkbox_on);
        slipBitmap = BitmapUtils.decodeResource(context, R.drawable.toggle_checkbox_slip);
        offBitmap = BitmapUtils.decodeResource(context, R.drawable.toggle_checkbox_off);

        slipWidth = slipBitmap.getWidth();
        slipHeight = slipBitmap.getHeight();
        onWidth = onBitmap.getWidth();
        // onWidth and onHeight are divisors in updateLayout.
        onHeight = onBitmap.getHeight();
    }

    /**
     * 取消事件
     * 
     * @param event
     */
    private void cancelTouch(MotionEvent event) {
        // A cancel copy lets View's default handling clear the pressed state. The obtained copy
        // must be recycled.
        MotionEvent cancel = MotionEvent.obtain(event);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 资源bitmap
        Bitmap bgBitmap = (checked) ? onBitmap : offBitmap;
        // The source rect spans the whole bitmap, so drawBitmap scales all of it into bgRect.
        srcRect.left = 0;
        srcRect.top = 0;
        srcRect.right = bgBitmap.getWidth();
        srcRect.bottom = bgBitmap.getHeight();
        // 绘制背景图
        canvas.drawBitmap(bgBitmap, srcRect, bgRect, bitmapPaint);
        // The slip is drawn after the background, so it sits on top.
        srcRect.left = 0;
        srcRect.top = 0;
        srcRect.right = slipBitmap.getWidth();
        srcRect.bottom = slipBitmap.getHeight();
        // 绘制滑块
        canvas.drawBitmap(slipBitmap, srcRect, slipRect, bitmapPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 设置宽度
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // 设置高度
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        // Specs that are not exact fall back to the on bitmap width and the slip height, which
        // keeps scale near 1 for wrap_content.
        if (widthSpecMode != MeasureSpec.EXACTLY) {
            // Example: a 100x40 on bitmap with a 36-tall slip gives a 100x36 view and a scale of
            // min(1.0, 0.9) = 0.9.
            viewWidth = onWidth;
        }
        if (heightSpecMode != MeasureSpec.EXACTLY) {
            viewHeight = slipHeight;
        }
        setMeasuredDimension(viewWidth, viewHeight);
        // Layout is redone on every measure, so scale, bgRect and the slip position always follow
        // the latest size and checked state.
        updateLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        // Down only records the press; nothing moves until a move or an up.
        case MotionEvent.ACTION_DOWN: {
            // 初始状态
            dragged = false;
            // 记录按住点的坐标
            downX = event.getX();
            // 记录点击的开始时间
            downTime = System.currentTimeMillis();
        }
            break;
        case MotionEvent.ACTION_MOVE: {
            // Once the finger moves, stop parents from intercepting the drag.
            getParent().requestDisallowInterceptTouchEvent(true);

            // Finger delta plus the slip's resting x: 0 when off, the right end when checked.
            float moveX = event.getX() - downX + (checked ? viewWidth - slipWidth * scale : 0f);
            // A drag counts only if the press began over the slip's resting end: the left end when
            // off, the right end when checked.
            boolean downOnLeftEnd = downX >= 0 && downX <= slipWidth * scale;
            // downX is in view coordinates, so both ends are measured from the view's left edge,
            // not from bgRect.
            boolean downOnRightEnd = downX >= (viewWidth - slipWidth * scale) && downX <= viewWidth;
            if (!checked && downOnLeftEnd || checked && downOnRightEnd) {
                dragged = true;
                // Only the slip moves here; checked keeps its value until the finger lifts.
                this.moveSlip((int) moveX);
            }
        }
            break;
        case MotionEvent.ACTION_UP:
        // Cancel follows the same path as up, but is never a tap.
        case MotionEvent.ACTION_CANCEL: {
            // Movement is measured from the press point, so a finger that wanders away and comes
            // back reads as a tap.
            float moveX = event.getX() - downX;
            // Movement within 10px counts as a tap, which flips the state whatever the drag
            // showed.
            if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(moveX) <= 10) {
                // A tap always notifies the listener, because it always changes the state.
                checked = !checked;
                targetX = checked ? (int) (viewWidth - slipWidth * scale) : 0;
                if (null != listener) {
                    listener.onCheckChanged(this, checked);
                }
                this.moveSlip(targetX);
            } else if (dragged) {
                boolean newState;
                // Adding the slip's starting position turns the finger delta back into a slip
                // position.
                float restingX = (checked) ? viewWidth - slipWidth * scale : 0f;
                // Snap rule: past half the slip's travel means on. For example, with travel 60 the
                // threshold is 30, so dragging 35 from off turns it on.
                if ((moveX + restingX) >= (viewWidth - slipWidth * scale) / 2f) {
                    newState = true;
                } else {
                    newState = false;
                }
                // The listener hears only real changes; a drag that ends on the same side just
                // snaps back.
                if (newState != checked) {
                    checked = newState;
                    if (null != listener) {
                        listener.onCheckChanged(this, checked);
                    }
                }
                targetX = checked ? (int) (viewWidth - slipWidth * scale) : 0;
                // moveSlip also invalidates, so the snapped slip and any new background are drawn.
                this.moveSlip(targetX);
            }
            // Every up or cancel ends by sending a cancel to the default handling.
            this.cancelTouch(event);
        }
            break;
        }
        // Always consumes, so this view receives the whole gesture.
        return true;
    }

    public void setOnIphoneCheckBoxStateChangeListener(OnIphoneCheckedChangeListener changeListener) {
        // Replaces any earlier listener; null stops notifications.
        this.listener = changeListener;

    }

}
