/*
 * Lays out a list of words as a grid of equal tiles, four per row, each tile a text view with a
 * background color from a fixed palette. setHotWords stores the words, computes the row count and
 * requests layout. The next onMeasure derives the tile size from the width and rebuilds the tiles
 * when the words or the size changed. onLayout then places the tiles by index, and each tile's tag
 * carries its word for the shared click listener.
 */
package com.beltato.android.assistant.content.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.kitset.widget.ViewFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SearchHotwordsBox extends ViewGroup {
    /**
     * Background colors for tiles. nextColor picks an entry at random, so neighboring tiles can
     * repeat a color.
     */
    private final static int[] COLORS = { -262162, -985089, -70684,
            -1116188, -2064, -526880, -1773332, -1705488,
            -595224, -1183749, -1641225, -656904 };

    private Context context;

    private Random random;
    private int spacing;
    private List itemViews;
    private int rowCount;
    private List hotWords;
    private int itemWidth;
    private int itemHeight;
    private OnClickListener clickListener;
    // Set by setHotWords: the next measure pass builds the tiles once for the new words.
    private boolean wordsChanged;

    public SearchHotwordsBox(Context context) {
        super(context);
        this.initResources(context);
    }

    public SearchHotwordsBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initResources(context);
    }

    public SearchHotwordsBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initResources(context);
    }

    private void initRandom() {

        // Seeds the generator with the word count, capped at the palette length, so a given count
        // yields the same color sequence on every rebuild; the tiles are then built.
        if (hotWords.size() > COLORS.length) {
            random = new Random(COLORS.length);
        } else {
            random = new Random(hotWords.size());
        }
        addHotwordViews();
    }

    private void initResources(Context context) {
        this.context = context;
        spacing = this.context.getResources().getDimensionPixelSize(
                R.dimen.searchbox_textview_margin);
    }

    /**
     * Replaces any existing tiles: old children are removed before new ones are made, and the
     * listener and tile size in effect right now are fixed into each new tile.
     */
    private void addHotwordViews() {
        if (itemViews != null) {
            removeAllViews();
            itemViews.clear();
            itemViews = null;
        }
        itemViews = new ArrayList(hotWords.size());
        for (Object hotword : hotWords) {
            String text = (String) hotword;
            int backColor = nextColor();
            View textView = ViewFactory.createTextView(context, text,
                    backColor, itemWidth, itemHeight);
            textView.setOnClickListener(clickListener);
            textView.setTag(text);
            itemViews.add(textView);
            addView(textView);

        }
    }

    /**
     * 从颜色列表中随机一个返回
     */
    private int nextColor() {
        int index = random.nextInt(COLORS.length);
        return COLORS[index];
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Tiles are placed on every pass: new tiles may come while the box's bounds stay the same.
        if (itemViews == null || itemViews.size() == 0) {
            return;
        }
        for (int i = 0; i < itemViews.size(); i++) {
            View view = (View) itemViews.get(i);
            // Maps an index to a grid cell, column i % 4 and row i / 4. For example, i = 5 lands
            // in column 1 of row 1, offset by one tile plus spacing each way.
            int left = this.getPaddingLeft() + i % 4 * (itemWidth + spacing);
            int top = this.getPaddingTop() + (i / 4) * (itemHeight + spacing);
            view.layout(left, top, left + itemWidth, top + itemHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With no words, the default measurement from super stands and no tiles are built.
        if (hotWords == null || hotWords.size() == 0) {
            return;
        }
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int lastItemWidth = itemWidth;
        // Four tiles share the width left after padding and three gaps. For example, width 1080,
        // no padding and spacing 20 give (1080 - 60) / 4 = 255 wide and 127 high.
        itemWidth = (widthSize - this.getPaddingLeft() - this
                .getPaddingRight()) - spacing * 3;
        itemWidth /= 4;
        itemHeight = itemWidth / 2;

        // The height fits every row and the gaps between them. With 6 words rowCount is 2, so the
        // height is 2 * 127 + 20 plus vertical padding.
        int maxHeight = this.rowCount * itemHeight + (this.rowCount - 1)
                * spacing + this.getPaddingTop() + this.getPaddingBottom();
        setMeasuredDimension(widthSize, maxHeight);
        // Tiles are rebuilt only for new words or a new tile size: adding views on every pass
        // would request another layout each time.
        if (wordsChanged || itemWidth != lastItemWidth) {
            wordsChanged = false;
            initRandom();
        }
    }

    /**
     * The list must not be null, since its size is read at once. The row count rounds up, so 5
     * words make 2 rows.
     */
    public void setHotWords(List hotWords) {
        this.hotWords = hotWords;
        wordsChanged = true;
        rowCount = (int) Math.ceil(this.hotWords.size() * 1.0f / 4.0f);
        this.requestLayout();
    }

    /**
     * Only tiles built after this call get the listener, because it is copied onto each tile when
     * the tiles are rebuilt.
     */
    public void setOnTextViewClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }
}
