/*
 * Draws one dot per page in a centred row, with the selected page using its own drawable.
 * onPageChanged stores the count and the selection, then asks for both a new measure and a redraw,
 * because the row width depends on the page count.
 */
package com.beltato.android.assistant.kitset.widget.slidingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.beltato.android.assistant.kitset.util.DisplayUtils;

/**
 * 页码指示条：每页一个点，当前页用选中的点，居中排列
 */
public class CommonLightbar extends View {

	private Drawable normalLighter;
	private Drawable selectedLighter;
	private int pageCount;
	private int selectedPage;
	private int spacing;

	public CommonLightbar(Context context) {
		super(context);
		// Gap between dots: 6dp converted to pixels.
		spacing = DisplayUtils.dpToPx(context, 6f);
	}

	public CommonLightbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		spacing = DisplayUtils.dpToPx(context, 6f);
	}

	public void setNormalLighter(Drawable normalLighter) {
		this.normalLighter = normalLighter;
		requestLayout();
	}

	public void setSelectedLighter(Drawable selectedLighter) {
		this.selectedLighter = selectedLighter;
		requestLayout();
	}

	/**
	 * 滑动视图翻页时调用
	 */
	public void onPageChanged(int pageCount, int selectedPage) {
		this.pageCount = pageCount;
		this.selectedPage = selectedPage;
		requestLayout();
		invalidate();
	}

	/**
	 * The dot size comes from the normal drawable only; the selected drawable is drawn into the
	 * same bounds.
	 */
	private int dotWidth() {
		return normalLighter == null ? 0 : normalLighter.getIntrinsicWidth();
	}

	private int dotHeight() {
		return normalLighter == null ? 0 : normalLighter.getIntrinsicHeight();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example: 4 pages of 10px dots with 12px spacing need 40 + 36 = 76px plus padding; the
		// max keeps 0 pages at just the padding.
		int width = pageCount * dotWidth() + Math.max(0, pageCount - 1) * spacing + getPaddingLeft() + getPaddingRight();
		int height = dotHeight() + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (normalLighter == null || selectedLighter == null) {
			return;
		}
		int w = dotWidth();
		int h = dotHeight();
		// Centred in the full view width: a 100px view with a 76px row starts at x 12.
		int x = (getWidth() - (pageCount * w + Math.max(0, pageCount - 1) * spacing)) / 2;
		int y = (getHeight() - h) / 2;
		for (int i = 0; i < pageCount; i++) {
			// A selectedPage outside 0 to pageCount - 1 leaves every dot normal.
			Drawable d = (i == selectedPage) ? selectedLighter : normalLighter;
			d.setBounds(x, y, x + w, y + h);
			d.draw(canvas);
			x += w + spacing;
		}
	}
}
