/*
 * An ImageView that keeps a checked flag and adds android's state_checked to its drawable state,
 * so selector drawables switch looks when setChecked or toggle changes the flag.
 */
package com.beltato.android.assistant.kitset.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

public class CheckableImageView extends ImageView implements Checkable {

    private boolean checked;

    private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked, };

    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot because CHECKED_STATE_SET holds one state, and
        // mergeDrawableStates writes it into that free space.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        // Refreshes only on a real change; refreshDrawableState leads back into
        // onCreateDrawableState.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
