/*
 * Click listener that LoadstateRelativeLayout attaches to its failed view, and each click calls
 * canScroll on that layout.
 */
package com.beltato.android.assistant.global.loadstate;

import android.view.View;

class LoadstateRelativeLayoutRetryListener implements View.OnClickListener
{
    final LoadstateRelativeLayout layout;
    
    LoadstateRelativeLayoutRetryListener(LoadstateRelativeLayout layout){
        this.layout = layout;
    }
    
    @Override
    public void onClick(View v)
    {
        layout.canScroll();
    }
}
