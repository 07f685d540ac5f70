/*
 * Applies the show requests of a LoadstateActivity: each known message id makes one of the
 * activity's four views VISIBLE and the other three GONE, and it ignores other ids. It reads the
 * package-private view fields directly, so all four must be non-null when a known message arrives.
 */
package com.beltato.android.assistant.global.loadstate;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.beltato.android.assistant.R;

/**
 * <b>功能描述 :</b> 加载状态页回调
 */
class LoadstateHandler extends Handler {
    final LoadstateActivity activity;

    LoadstateHandler(LoadstateActivity activity) {
        this.activity = activity;
    }

    /**
     * Overriding dispatchMessage instead of handleMessage means message callbacks and any Handler
     * callback are bypassed, and every message goes through this switch.
     */
    @Override
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case R.id.message_id_common_loaddata_start:
                activity.loadingView.setVisibility(View.VISIBLE);
                activity.loadFailedView.setVisibility(View.GONE);
                activity.contentView.setVisibility(View.GONE);
                activity.emptyView.setVisibility(View.GONE);
                break;

            case R.id.message_id_common_loaddata_finish:
                // The subclass callback runs before the views switch, so the previous state is
                // still shown while it executes.
                activity.onLoadFinished();
                activity.loadingView.setVisibility(View.GONE);
                activity.loadFailedView.setVisibility(View.GONE);
                activity.contentView.setVisibility(View.VISIBLE);
                activity.emptyView.setVisibility(View.GONE);
                break;

            case R.id.message_id_common_loaddata_failed:
                activity.loadingView.setVisibility(View.GONE);
                activity.loadFailedView.setVisibility(View.VISIBLE);
                activity.contentView.setVisibility(View.GONE);
                activity.emptyView.setVisibility(View.GONE);
                break;

            case R.id.message_id_common_loaddata_empty:
                activity.loadingView.setVisibility(View.GONE);
                activity.loadFailedView.setVisibility(View.GONE);
                activity.contentView.setVisibility(View.GONE);
                activity.emptyView.setVisibility(View.VISIBLE);
                break;

            // Any other id leaves visibility unchanged.
            default:
                break;
        }
    }
}
