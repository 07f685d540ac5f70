/*
 * Carries out the show requests of a LoadstateLayout by making one of its four views VISIBLE and
 * the rest GONE for each known message id. Other ids are ignored. It reads the layout's
 * package-private view fields directly, so all four must be non-null when a known message is
 * dispatched.
 */
package com.beltato.android.assistant.global.loadstate;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.beltato.android.assistant.R;

class LoadstateLayoutHandler extends Handler
{
    final LoadstateLayout layout;
    
    LoadstateLayoutHandler(LoadstateLayout layout){
        this.layout = layout;
    }
    
    /**
     * Overrides dispatchMessage, so every message bypasses handleMessage and any callbacks and is
     * routed through this switch.
     */
    @Override
    public void dispatchMessage(Message msg)
    {
        switch (msg.what)
        {
            case R.id.message_id_common_loaddata_start:
                layout.loadingView.setVisibility(View.VISIBLE);
                layout.loadFailedView.setVisibility(View.GONE);
                layout.contentView.setVisibility(View.GONE);
                layout.emptyView.setVisibility(View.GONE);
                break;

            case R.id.message_id_common_loaddata_finish:
                // The callback runs while the previous state is still showing, before the content
                // view is revealed.
                layout.onLoadFinished();
                layout.loadingView.setVisibility(View.GONE);
                layout.loadFailedView.setVisibility(View.GONE);
                layout.contentView.setVisibility(View.VISIBLE);
                layout.emptyView.setVisibility(View.GONE);
                break;

            case R.id.message_id_common_loaddata_failed:
                layout.loadingView.setVisibility(View.GONE);
                layout.loadFailedView.setVisibility(View.VISIBLE);
                layout.contentView.setVisibility(View.GONE);
                layout.emptyView.setVisibility(View.GONE);
                break;

            case R.id.message_id_common_loaddata_empty:
                layout.loadingView.setVisibility(View.GONE);
                layout.loadFailedView.setVisibility(View.GONE);
                layout.contentView.setVisibility(View.GONE);
                layout.emptyView.setVisibility(View.VISIBLE);
                break;

            // Unknown ids change nothing.
            default:
                break;
        }
    }
}
