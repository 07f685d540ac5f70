/*
 * Draws a row of text tabs with dividers, a base line and a sliding indicator bar, and keeps the
 * indicator in step with a pager's scroll. setTitle must run before measurement. It measures each
 * title and records the widest, which onMeasure uses to space tabs evenly, place each text and
 * derive the ratio between pager scroll and indicator movement. As a TabScrollListener it moves
 * the indicator with each scrollX. When the scroll settles, it selects the tab whose text centre
 * lies under the indicator and notifies the OnTabChangeListener. Releasing over a tab scrolls the
 * pager set through setViewPager to that tab's index. With fewer than two tabs no geometry is
 * computed and nothing is drawn.
 */
package com.beltato.android.assistant.kitset.widget.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.kitset.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerTab extends View implements TabScrollListener
{
	/**
	 * TabItem entries in display order; a tab's index is the page index sent to the pager.
	 */
	private List tabs;
	/**
	 * One slot's width, view width divided by tab count; also the indicator width and divider
	 * spacing.
	 */
	private int tabWidth;
	private Paint textPaint;
	private Paint linePaint;
	private int indicatorX;
	private int indicatorY;
	/**
	 * Indicator left edge at scrollX 0: first tab's text centre minus half a slot.
	 */
	private int indicatorStartX;
	/**
	 * Index of the pressed tab, or -1 when none; drawn in the selected color.
	 */
	private float pressedTab;
	private int selectedTab;
	private int selectedTextColor;
	private int unselectedTextColor;
	private int selectedColor;
	private int unselectedColor;
	/**
	 * Indicator pixels moved per pixel of pager scroll.
	 */
	private float scrollScale;

	private int textSize;
	/**
	 * Padding around the text, font height minus 5 px; used for the measured height and the hit
	 * areas.
	 */
	private int textOffset;
	private int fontHeight;
	private int textBaseline;
	private int tabTop;
	private int tabBottom;

	/**
	 * Widest title width; setTitle only ever raises it.
	 */
	private float maxTabTextWidth;
	private OnTabChangeListener tabChangeListener;
	/**
	 * Current indicator bounds, also used by onScrollSettled to find the selected tab.
	 */
	private Rect indicatorRect;

	private Context context;
	private LazyViewPager viewPager;

	public ViewPagerTab(Context context)
	{
		super(context);
		this.maxTabTextWidth = 0.0F;
		this.pressedTab = -1.0F;
		this.indicatorRect = new Rect();
		this.textPaint = new Paint();
		this.linePaint = new Paint();
		this.tabs = new ArrayList();

		initView(context);
	}

	public ViewPagerTab(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.maxTabTextWidth = 0.0F;
		this.pressedTab = -1.0F;
		this.indicatorRect = new Rect();
		this.textPaint = new Paint();
		this.linePaint = new Paint();
		this.tabs = new ArrayList();

		initView(context);
	}

	public ViewPagerTab(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.maxTabTextWidth = 0.0F;
		this.pressedTab = -1.0F;
		this.indicatorRect = new Rect();
		this.textPaint = new Paint();
		this.linePaint = new Paint();
		this.tabs = new ArrayList();

		initView(context);
	}

	private TabItem getTabAt(MotionEvent event)
	{
		// The hit area spans one text width on each side of the tab's centre, and runs from font
		// height plus padding above the baseline to padding below it. The first containing tab in
		// list order wins.
		int x = Math.round(event.getX());
		int y = Math.round(event.getY());
		for (int i = 0; i < this.tabs.size(); i++) {
			TabItem item = (TabItem)this.tabs.get(i);
			Rect hitRect = new Rect((int)(item.centerX - item.textWidth), (int)(item.baseline - fontHeight - textOffset), (int)(item.centerX + item.textWidth), (int)(item.baseline + textOffset));
			if (hitRect.contains(x, y))
				return item;
		}

		return null;
	}

	private void initView(Context context)
	{
		this.textPaint.setAntiAlias(true);
		this.textSize = context.getResources().getDimensionPixelSize(R.dimen.textSize_normal_down);
		this.textPaint.setTextSize(this.textSize);
		// getFontMetricsInt(null) returns the recommended line spacing, used here as the font
		// height.
		this.fontHeight = this.textPaint.getFontMetricsInt(null);
		this.textOffset = (this.fontHeight - 5);
		this.selectedColor = context.getResources().getColor(R.color.common_viewpage_tab_selected_color);
		this.selectedTextColor = context.getResources().getColor(R.color.common_viewpage_tab_selected_text_color);
		this.unselectedColor = context.getResources().getColor(R.color.common_viewpage_tab_unselected_color);
		this.unselectedTextColor = context.getResources().getColor(R.color.common_viewpage_tab_unselected_text_color);
		this.context = context;
		this.linePaint.setStrokeWidth(DisplayUtils.dpToPx(this.context, 2.0F));
	}

	@Override
	public void onScrollSettled()
	{
		int oldTab = this.selectedTab;
		// Uses the indicator's own vertical centre so the test only asks whether a tab's text
		// centre falls horizontally inside the bar.
		int centerY = this.indicatorRect.top + (this.indicatorRect.bottom - this.indicatorRect.top) / 2;
		// The first covered tab wins; if none is covered, selectedTab keeps its value.
		for (int i = 0; i < this.tabs.size(); i++) {
			TabItem item = (TabItem)this.tabs.get(i);
			if (!(this.indicatorRect.contains((int)item.centerX, centerY)))
				continue;
			this.selectedTab = i;
			invalidate();
			break;
		}

		// Called after every settle, so oldTab can equal the new index.
		if (this.tabChangeListener != null)
			this.tabChangeListener.onTabChanged(oldTab, this.selectedTab);
	}

	@Override
	public void onScrollChanged(int scrollX)
	{
		// Linear mapping: with centres 270 px apart on a 1080 px view, scrollScale is 0.25, so one
		// 1080 px page of scroll moves the indicator 270 px, from the first slot to the second.
		this.indicatorX = (this.indicatorStartX + (int)(scrollX * this.scrollScale));
		// The bar is one slot wide and 5 dp tall, sitting at the bottom of the view.
		this.indicatorRect.set(this.indicatorX, this.indicatorY, this.indicatorX + this.tabWidth, this.indicatorY + DisplayUtils.dpToPx(this.context, 5.0F));
		invalidate();
	}

	public OnTabChangeListener getOnTabChangeListener()
	{
		return this.tabChangeListener;
	}

	public int getSelectedTab()
	{
		return this.selectedTab;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		int tabCount = this.tabs.size();
		if (tabCount > 1) {
			for (int i = 0; i < tabCount; i++) {
				TabItem item = (TabItem)this.tabs.get(i);
				// A pressed tab is highlighted like the selected one until release.
				if ((i == this.selectedTab) || (i == this.pressedTab))
					this.textPaint.setColor(this.selectedTextColor);
				else {
					this.textPaint.setColor(this.unselectedTextColor);
				}
				canvas.drawText(item.title, item.left, item.baseline, this.textPaint);
				// Dividers sit on each slot boundary between tabs, 1 dp wide, from tabTop to
				// tabBottom.
				if (i > 0) {
					this.linePaint.setColor(this.unselectedColor);
					this.linePaint.setStrokeWidth(DisplayUtils.dpToPx(this.context, 1.0F));
					canvas.drawLine(i * this.tabWidth, this.tabTop, i * this.tabWidth, this.tabBottom, this.linePaint);
				}
			}

			this.linePaint.setColor(this.unselectedColor);
			this.linePaint.setStrokeWidth(DisplayUtils.dpToPx(this.context, 2.0F));
			canvas.drawLine(0.0F, getHeight(), getWidth(), getHeight(), this.linePaint);

			this.linePaint.setColor(this.selectedColor);
			// Drawn last so the indicator covers the base line beneath it.
			canvas.drawRect(this.indicatorRect, this.linePaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int tabCount = this.tabs.size();
		if (tabCount > 1) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int height = MeasureSpec.getSize(heightMeasureSpec);
			// Any mode other than EXACTLY uses fontHeight plus padding on both sides.
			if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
				height = this.fontHeight + this.textOffset * 2;
			}
			setMeasuredDimension(width, height);
			// Integer division, so leftover pixels go unused at the right edge.
			this.tabWidth = (width / tabCount);
			// Example: fontHeight 40 gives textOffset 35 and height 110, so baseline = (110 - 150)
			// / 2 + 40 + 35 + 10 = 65.
			this.textBaseline = ((height - (this.fontHeight * 2 + this.textOffset * 2)) / 2 + this.fontHeight + this.textOffset + 10);
			this.indicatorY = (height - DisplayUtils.dpToPx(this.context, 5.0F));
			// Width left after reserving the widest title per tab, split evenly. Width 1080, 4
			// tabs, widest 120 gives gap (1080 - 480) / 4 = 150 and paddingLeft 75, making each
			// slot 270 wide.
			float gap = (width - tabCount * this.maxTabTextWidth) / tabCount;
			float paddingLeft = gap / 2.0F;
			for (int i = 0; i < tabCount; i++) {
				TabItem item = (TabItem)this.tabs.get(i);
				// Narrower titles are centred in the widest-title slot: tab 1 at width 100 starts
				// at 75 + 270 + 10 = 355, centre 405; tab 0 at width 120 has centre 135.
				item.left = (paddingLeft + i * (this.maxTabTextWidth + gap) + (this.maxTabTextWidth - item.textWidth) / 2.0F);
				item.centerX = (item.left + item.textWidth / 2.0F);
				item.baseline = this.textBaseline;
			}
			// In that example the indicator starts at 135 - 135 = 0.
			this.indicatorStartX = (int)(((TabItem)this.tabs.get(0)).centerX - this.tabWidth / 2);
			// Needs at least two tabs, guaranteed by the guard above: (405 - 135) / 1080 = 0.25.
			this.scrollScale = ((((TabItem)this.tabs.get(1)).centerX - ((TabItem)this.tabs.get(0)).centerX) / width);
			// Places the indicator under the selected tab, so a remeasure keeps it on the current
			// selection.
			this.indicatorX = (int)(((TabItem)this.tabs.get(this.selectedTab)).centerX - this.tabWidth / 2);
			this.indicatorRect.set(this.indicatorX, this.indicatorY, this.indicatorX + this.tabWidth, this.indicatorY + DisplayUtils.dpToPx(this.context, 5.0F));
			this.tabTop = getPaddingTop();
			// Dividers run three font heights down from the top padding.
			this.tabBottom = (this.tabTop + this.fontHeight * 3);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int action = event.getAction();
		// Releasing over a tab scrolls the pager to that tab's index.
		if ((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_CANCEL)) {
			TabItem item = getTabAt(event);
			if (item != null) {
				// The pager must already be set by setViewPager when a release lands on a tab.
				this.viewPager.smoothScrollToPage(this.tabs.indexOf(item));// pagerChange
			}
			// The press is cleared on every release or cancel, whether or not a tab was hit.
			this.pressedTab = -1.0F;
			invalidate();// reDraw
			return true;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			TabItem item = getTabAt(event);
			if (item != null) {
				// Set only when DOWN lands on a tab; moves don't change it.
				this.pressedTab = this.tabs.indexOf(item);
				invalidate();
			}
			return true;
		}
		// Other events are consumed too, so the view keeps the gesture until release.
		return true;
	}

	public void setOnTabChangeListener(OnTabChangeListener tabChangeListener)
	{
		this.tabChangeListener = tabChangeListener;
	}

	public void setTextSize(int size)
	{
		// Applies to titles added by later setTitle calls, whose widths are measured with this
		// paint.
		this.textPaint.setTextSize(size);
	}

	public void setTitle(String[] titles)
	{
		// Appends to any existing tabs rather than replacing them; call before measurement so
		// onMeasure sees the titles and widest width.
		for (int i = 0; i < titles.length; i++) {
			TabItem item = new TabItem(this);
			item.title = titles[i];
			item.textWidth = this.textPaint.measureText(item.title);
			this.tabs.add(item);
			float w = item.textWidth;
			if (w > this.maxTabTextWidth) {
				this.maxTabTextWidth = w;
			}
		}
		// Selection returns to the first tab.
		this.selectedTab = 0;
	}

	public void setViewPager(LazyViewPager viewPager)
	{
		// The pager that tab taps scroll.
		this.viewPager = viewPager;
	}
}
