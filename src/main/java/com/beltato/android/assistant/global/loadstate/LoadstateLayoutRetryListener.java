/*
 * Click listener for the failed view built by LoadstateLayout, and each click calls canScroll on
 * that layout.
 */
package com.beltato.android.assistant.global.loadstate;

import android.view.View;

class LoadstateLayoutRetryListener implements View.OnClickListener
{
    final LoadstateLayout layout;
    
    LoadstateLayoutRetryListener(LoadstateLayout layout){
        this.layout = layout;
    }
    
    @Override
    public void onClick(View v)
    {
        layout.canScroll();
    }
}
