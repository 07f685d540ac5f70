/*
 * Lays its children side by side in one horizontal row and lets the user drag between them,
 * snapping one page at a time with the container's own width as the page size.
 * onInterceptTouchEvent claims a gesture once it turns clearly horizontal. onTouchEvent then
 * follows the finger and, on release, picks a page from fling speed or the nearest page.
 * smoothScrollToPage hands that motion to a Scroller, which computeScroll replays frame by frame,
 * reporting each position and the settle to the listener set through setTab. currentItem is
 * updated when a scroll starts, not when it ends.
 */
package com.beltato.android.assistant.kitset.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 容器，具备屏幕切换功能._
 */
public class ViewPager extends ViewGroup {

    // 滚动状态
    private int touchState = 0;
    // 初始化
    private boolean firstLayout = true;
    // 当前屏幕
    protected int currentItem;

    /**
     * Drives the animated settle; its running state also decides whether an ACTION_DOWN catches a
     * page mid-scroll.
     */
    protected Scroller scroller;

    /**
     * The only scroll listener, replaced by setTab; while null, no positions are reported.
     */
    private TabScrollListener tabListener;

    /**
     * Obtained on the first touch event and recycled on up or cancel, so each gesture starts with
     * fresh samples.
     */
    private VelocityTracker velocityTracker;
    /**
     * Last touch position, shared by interception and touch handling; X is replaced on every move
     * so dragging applies per-event deltas.
     */
    private float lastMotionX;
    private float lastMotionY;
    /**
     * Platform minimum drag distance in pixels before a move can count as a horizontal swipe.
     */
    private int touchSlop;

    public ViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScroller(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    public ViewPager(Context context) {
        super(context);
        // 初始化滚动
        initScroller(context);
    }

    /**
     * Shared by all three constructors so the Scroller and slop exist before any touch or layout.
     */
    private void initScroller(Context context) {
        this.scroller = new Scroller(context);
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * 滚动到各屏幕，根据页面宽度和滚动X来判断_
     */
    public void snapToPage() {
        int width = getWidth();
        // Adding half a page before dividing rounds to the nearest page: with width 1080, scrollX
        // 700 gives (700 + 540) / 1080 = 1 and scrollX 500 gives 0. Needs a non-zero width, which
        // is the divisor.
        smoothScrollToPage((getScrollX() + width / 2) / width);
    }

    /**
     * 滑屏主逻辑，平滑滚动到指定屏（最长500毫秒）
     * 
     * @param page
     */
    public void smoothScrollToPage(int page) {
        int currX = getScrollX();
        // Clamps to valid child indexes; with no children the bounds cross and the result is 0.
        int targetPage = Math.max(0, Math.min(page, getChildCount() - 1));
        // Already exactly on the target, so there is nothing to animate and currentItem is left
        // alone.
        if (currX == getWidth() * targetPage)
            return;
        int dx = getWidth() * targetPage - getScrollX();
        // Two milliseconds per pixel, capped at 500: a 180 px move takes 360 ms, a full 1080 px
        // page takes 500 ms.
        int duration = Math.abs(dx) * 2;
        int cappedDuration = (duration <= 500) ? duration : 500;
        this.scroller.startScroll(getScrollX(), 0, dx, 0, cappedDuration);
        // Set as soon as the animation starts, so a fling during it steps from the new target.
        this.currentItem = targetPage;
        // The redraw calls computeScroll, which advances the Scroller.
        invalidate();
    }

    @Override
    public void computeScroll() {
        // The final frame still returns true with isFinished() set, which is when onScrollSettled
        // fires. An animation stopped by abortAnimation skips that frame and sends no settle.
        if (this.scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Schedules the next frame so computeScroll keeps running until the Scroller ends.
            postInvalidate();
            if (tabListener != null) {
                this.tabListener.onScrollChanged(this.scroller.getCurrX());
            }
            if (scroller.isFinished()) {
                if (this.tabListener != null) {
                    this.tabListener.onScrollSettled();
                }

            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        boolean intercept = true;
        // Once a drag is claimed (touchState 1), further moves are intercepted without
        // re-checking; every other event goes through the switch below.
        if ((action != MotionEvent.ACTION_MOVE) || (this.touchState == 0)) {
            float x = event.getX();
            float y = event.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    this.lastMotionX = x;
                    this.lastMotionY = y;
                    // A touch landing while the Scroller is still moving is claimed at once, so
                    // the user can catch the page mid-scroll.
                    touchState = (scroller.isFinished()) ? 0 : 1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int xDiff = (int) Math.abs(this.lastMotionX - x);
                    int yDiff = (int) Math.abs(this.lastMotionY - y);

                    // Claims only a clearly horizontal drag. With slop 16, a move of 30 px across
                    // and 10 px down is claimed; 30 across and 20 down stays with the child.
                    if ((xDiff > touchSlop) && (yDiff < this.touchSlop) && (xDiff > yDiff)) {
                        touchState = 1;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    touchState = 0;
            }
            // While touchState is 0 the child keeps the event stream.
            if (touchState == 0) {
                intercept = false;
            }
        }
        return intercept;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        // Children are placed left to right at their measured widths; GONE children are skipped
        // and take no space.
        int childLeft = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                int childWidth = child.getMeasuredWidth();
                child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Each child gets the container's own specs, so with an exact width every child is one
            // container wide, matching the page width used for snapping.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
        // Only on the first measure is the scroll reset to the first page.
        if (firstLayout) {
            scrollTo(0, 0);
            firstLayout = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(event);
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stopping the animation lets the finger take over from the current position.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                this.lastMotionX = x;
                this.lastMotionY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Finger moving left gives a positive delta: last X 300 and new X 280 scroll
                // content 20 px toward later pages.
                int deltaX = (int) (this.lastMotionX - x);
                this.lastMotionX = x;
                this.lastMotionY = y;
                // Not clamped while dragging, so content can be pulled past either end; the
                // release snaps back through smoothScrollToPage's clamp.
                scrollBy(deltaX, 0);
                if (this.tabListener != null) {
                    this.tabListener.onScrollChanged(this.getScrollX());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                VelocityTracker tracker = this.velocityTracker;
                // Velocity in pixels per second.
                tracker.computeCurrentVelocity(1000);
                int velocityX = (int) tracker.getXVelocity();
                // A fling faster than 600 px/s moves exactly one page from currentItem: positive
                // (finger moving right) goes back, negative goes forward. A slower release, or a
                // fling past either end, snaps to the nearest page.
                if ((velocityX > 600) && (this.currentItem > 0))
                    smoothScrollToPage(this.currentItem - 1);
                else if ((velocityX < -600) && (this.currentItem < getChildCount() - 1))
                    smoothScrollToPage(this.currentItem + 1);
                else
                    snapToPage();
                // Recycled so the next gesture obtains a fresh tracker.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                this.touchState = 0;
        }

        // Always consumes, so this view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * 滚动到当前页
     * <p>
     * 屏数会通过参数修正到(0，数量-1)
     * 
     * @param index
     *            将要显示的屏数，参数会加以纠正
     */
    public void setToScreen(int index) {
        // Jumps without animation and without notifying the tab listener; the index is clamped as
        // in smoothScrollToPage.
        this.currentItem = Math.max(0, Math.min(index, getChildCount() - 1));
        scrollTo(currentItem * getWidth(), 0);
    }

    /**
     * Registers the receiver of scroll positions and settle events; a ViewPagerTab fits here since
     * it implements the interface.
     */
    public void setTab(TabScrollListener scrollListener) {
        this.tabListener = scrollListener;
    }
}
