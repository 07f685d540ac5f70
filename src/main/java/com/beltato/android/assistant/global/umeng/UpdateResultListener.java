/*
 * Turns an update check result into a toast: a null response shows the detection-failed message,
 * and a response without an update shows the no-update message.
 */
package com.beltato.android.assistant.global.umeng;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.kitset.util.ToastUtil;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * <b>功能描述 :</b> 更新结果监听器
 */
final class UpdateResultListener implements UmengUpdateListener {

    @Override
    public void onUpdateReturned(int result, UpdateResponse resp) {
        if (resp == null) {
            ToastUtil.showToastResource(R.string.settings_detect_update_failed);
        } else {
            // When an update exists, this listener shows nothing.
            if (!resp.hasUpdate) {
                ToastUtil.showToastResource(R.string.settings_detect_no_update);
            }
        }
    }
}
