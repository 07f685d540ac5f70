/*
 * Lays out the PagingModel's items as pages placed side by side, each page a rows-by-columns grid
 * the size of the view, and scrolls horizontally between them. Drags move scrollX directly. On
 * release a Scroller animates to the target page, and computeScroll applies it frame by frame.
 * Every scroll change recomputes the nearest page in onScrolled, which updates currentPage and the
 * model and posts a PageChangeNotifier. setPagingModel rebuilds all children, and the next layout
 * jumps to currentPage.
 */
package com.beltato.android.assistant.kitset.widget.slidingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 横向分页滑动容器：数据来自PagingModel，每页 行数×列数 个子项（由createItemView创建），
 * 可循环滑动；翻页时通知CommonLightbar，点击子项时回调SlidingItemCallback
 */
public abstract class CommonSlidingView extends ViewGroup {

	/**
	 * Animates the settle to a page; computeScroll drives it.
	 */
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int touchSlop;
	private float lastMotionX;
	private float lastMotionY;
	// 0 静止，1 横向拖动中
	private int touchState = 0;
	/**
	 * Only setCurrentScreen reads this: out-of-range pages wrap instead of clamping. Drags stay
	 * clamped either way.
	 */
	private boolean endlessScrolling = false;
	/**
	 * When true, the next onLayout jumps straight to currentPage without animation; it is set at
	 * creation and whenever new data arrives.
	 */
	private boolean pendingScroll = true;

	private PagingModel pagingModel;
	private SlidingItemCallback itemClickListener;

	// 当前屏
	int currentPage;

	CommonLightbar lightbar;

	public CommonSlidingView(Context context) {
		super(context);
		setup(context);
	}

	public CommonSlidingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}

	public CommonSlidingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setup(context);
	}

	private void setup(Context context) {
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * 子类在构造时调用，保存自己需要的context等
	 */
	protected void init(Context context) {
	}

	/**
	 * 创建第position项的视图
	 */
	public abstract View createItemView(PagingModel pagingModel, int position);

	/**
	 * 滑动时回调：pageIndex 为离当前位置最近的页，shift 为相对该页的偏移像素
	 */
	public void onScrolled(int pageIndex, int shift) {
		// Example: width 720 and scrollX 1000 give pageIndex 1 and shift 280; scrollX 1100 gives
		// pageIndex 2 and shift -340.
		pagingModel.setScrollOffset(shift);
		if (pageIndex != currentPage && pageIndex >= 0 && pageIndex < getPageCount()) {
			currentPage = pageIndex;
			pagingModel.setCurrentPage(pageIndex);
			// Posted rather than run here, so it runs later on the UI thread, outside the scroll
			// callback.
			post(new PageChangeNotifier(this));
		}
	}

	public void setData(PagingModel pagingModel) {
		setPagingModel(pagingModel, 0);
	}

	/**
	 * 设置数据并显示第page页
	 */
	public void setPagingModel(PagingModel pagingModel, int page) {
		this.pagingModel = pagingModel;
		// The old children are dropped and one child is created per item, each with a listener
		// that remembers its index.
		removeAllViews();
		for (int i = 0; i < pagingModel.getItems().size(); i++) {
			View view = createItemView(pagingModel, i);
			view.setOnClickListener(new ItemClickListener(i));
			addView(view);
		}
		// Example: page 5 with 3 pages becomes 2; with no pages it becomes 0.
		currentPage = Math.max(0, Math.min(page, getPageCount() - 1));
		pagingModel.setCurrentPage(currentPage);
		// Stops any settle animation so it cannot pull scrollX away from the new page.
		scroller.forceFinished(true);
		pendingScroll = true;
		requestLayout();
		post(new PageChangeNotifier(this));
	}

	public void setCommonLightbar(CommonLightbar lightbar) {
		this.lightbar = lightbar;
		post(new PageChangeNotifier(this));
	}

	public void setEndlessScrolling(boolean endlessScrolling) {
		this.endlessScrolling = endlessScrolling;
	}

	public void setOnItemClickListener(SlidingItemCallback itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public int getPageCount() {
		return pagingModel == null ? 0 : pagingModel.getPageCount();
	}

	public int getCurrentScreen() {
		return currentPage;
	}

	/**
	 * 平滑滚动到第page屏；循环滑动时超出两端的页回到另一端，否则停在两端
	 */
	public void setCurrentScreen(int page) {
		int count = getPageCount();
		if (count == 0) {
			return;
		}
		if (endlessScrolling) {
			// Example with 3 pages: -1 becomes 2 and 3 becomes 0.
			page = (page % count + count) % count;
		} else {
			page = Math.max(0, Math.min(page, count - 1));
		}
		int dx = page * getWidth() - getScrollX();
		// The duration is twice the distance in ms, capped at 500: 100px takes 200 ms and a 720px
		// page takes 500 ms.
		scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx) * 2, 500));
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			// Invalidating again keeps computeScroll being called until the Scroller finishes.
			postInvalidate();
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		int width = getWidth();
		if (width > 0 && pagingModel != null) {
			// Adding half a width rounds to the nearest page instead of rounding down.
			int pageIndex = (l + width / 2) / width;
			onScrolled(pageIndex, l - pageIndex * width);
		}
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		// MATCH_PARENT is negative, so children with these params fill their cell in onMeasure.
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	/**
	 * 子项默认占满自己的格子；给出固定尺寸的子项按其尺寸居中
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Without a model, one row and one column keep the divisions below from dividing by zero.
		int rows = pagingModel == null ? 1 : pagingModel.getRowCount();
		int columns = pagingModel == null ? 1 : pagingModel.getColumnCount();
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
			// Example: with a spec that is not exact, 4 columns of 80px items give a width of 320.
			width = pagingModel == null ? 0 : columns * pagingModel.getItemWidth();
		}
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			height = pagingModel == null ? 0 : rows * pagingModel.getItemHeight();
		}
		setMeasuredDimension(width, height);
		int cellWidth = width / columns;
		int cellHeight = height / rows;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = child.getLayoutParams();
			// Only a positive fixed size is kept; MATCH_PARENT and WRAP_CONTENT are negative, so
			// those children get the whole cell.
			child.measure(MeasureSpec.makeMeasureSpec(lp.width > 0 ? lp.width : cellWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(lp.height > 0 ? lp.height : cellHeight, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (pagingModel == null) {
			return;
		}
		int rows = pagingModel.getRowCount();
		int columns = pagingModel.getColumnCount();
		int pageWidth = r - l;
		int cellWidth = pageWidth / columns;
		int cellHeight = (b - t) / rows;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Example with 2 rows and 4 columns: child 13 is on page 1, row 1, column 1, so its x
			// starts one page width plus one cell from the left.
			int page = i / (rows * columns);
			int row = (i % (rows * columns)) / columns;
			int column = i % columns;
			int x = page * pageWidth + column * cellWidth + (cellWidth - child.getMeasuredWidth()) / 2;
			int y = row * cellHeight + (cellHeight - child.getMeasuredHeight()) / 2;
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
		}
		if (pendingScroll || changed) {
			// Layout is the first point where the page width is known, and a size change would
			// leave the old page offset wrong.
			scrollTo(currentPage * pageWidth, 0);
			pendingScroll = false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastMotionX = x;
				lastMotionY = y;
				// A touch during a settle animation is claimed at once, so the drag can catch the
				// moving content.
				touchState = scroller.isFinished() ? 0 : 1;
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = Math.abs(x - lastMotionX);
				float dy = Math.abs(y - lastMotionY);
				// Only a mostly horizontal move past the slop is claimed; vertical moves stay with
				// the children.
				if (dx > touchSlop && dx > dy) {
					touchState = 1;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				touchState = 0;
				break;
		}
		// Returning true takes the rest of the gesture from the children and sends it to
		// onTouchEvent.
		return touchState == 1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			// Obtained lazily and recycled on up or cancel, so each gesture gets a fresh tracker.
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		float x = event.getX();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
				}
				lastMotionX = x;
				break;
			case MotionEvent.ACTION_MOVE:
				// Example: 3 pages of 720px allow scrollX from 0 to 1440.
				int maxScroll = Math.max(0, (getPageCount() - 1) * getWidth());
				// Moving the finger left raises scrollX, which shows later pages.
				int scrollX = getScrollX() + (int) (lastMotionX - x);
				lastMotionX = x;
				scrollTo(Math.max(0, Math.min(scrollX, maxScroll)), 0);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				velocityTracker.computeCurrentVelocity(1000);
				int velocity = (int) velocityTracker.getXVelocity();
				// 快速滑动翻到手指方向的下一页，否则回到最近的页
				if (velocity > 600) {
					// A positive velocity is a finger moving right, toward earlier pages. The
					// target is ceiling(scrollX / width) - 1: with width 720, scrollX 800 goes to
					// page 1 and scrollX 720 goes to page 0.
					setCurrentScreen((getScrollX() + getWidth() - 1) / getWidth() - 1);
				} else if (velocity < -600) {
					// A leftward fling goes to floor(scrollX / width) + 1, so scrollX 800 goes to
					// page 2.
					setCurrentScreen(getScrollX() / getWidth() + 1);
				} else {
					// A slow release returns to currentPage, which onScrolled already keeps as the
					// nearest page.
					setCurrentScreen(currentPage);
				}
				velocityTracker.recycle();
				velocityTracker = null;
				touchState = 0;
				break;
		}
		// Always consumes, so this view keeps the whole gesture once it has it.
		return true;
	}

	/**
	 * 子项点击：回调 位置、列、行
	 */
	private class ItemClickListener implements OnClickListener {
		private final int position;

		ItemClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (itemClickListener != null) {
				// Example with 2 rows and 4 columns: position 13 reports column 1 and row 1, the
				// row being counted within its page.
				int perPage = pagingModel.getRowCount() * pagingModel.getColumnCount();
				itemClickListener.onItemClick(v, position, position % pagingModel.getColumnCount(),
						(position % perPage) / pagingModel.getColumnCount(), pagingModel);
			}
		}
	}
}
