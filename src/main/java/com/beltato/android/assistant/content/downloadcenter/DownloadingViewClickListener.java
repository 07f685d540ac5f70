/*
 * Handles, by view id, the downloading screen's select-all box, its batch cancel button and the
 * two popup entries. Select-all and batch cancel edit DownloadingView's shared lists and then
 * refresh the adapter and the bottom bar. The popup entries act on the model that
 * DownloadingItemClickListener placed in their tags.
 */
package com.beltato.android.assistant.content.downloadcenter;

import android.content.Intent;
import android.view.View;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appcenter.activity.AppDetailInfoActivity;
import com.beltato.android.assistant.kitset.util.FileUtils;
import com.beltato.android.assistant.kitset.util.ToastUtil;
import com.beltato.android.assistant.kitset.download.launcher.DownloadLauncher;
import com.beltato.android.assistant.kitset.download.BeltatoDownloadModel;

class DownloadingViewClickListener implements View.OnClickListener {

    final DownloadingView outer ;
    
    
     
    DownloadingViewClickListener(DownloadingView outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.activity_d_center_downloading_all_selected_checkbox:// 全选框
            // Select-all toggles: a partial or empty selection becomes the whole list, and a full
            // selection is cleared. For example, 2 of 5 becomes 5, and 5 of 5 becomes 0.
            if (outer.selectedList.size() != outer.downloadingList
                    .size()) {
                outer.selectedList.clear();
                outer.selectedList.addAll(outer.downloadingList);
            } else {
                outer.selectedList.clear();
            }
            outer.adapter.notifyDataSetChanged();
            outer.updateBottomBar();
            break;
        case R.id.activity_d_center_downloading_onekey_delete:// 一键清除
            if (outer.selectedList.size() != 0) {
                // For each selected model, the stored record and the saved file are deleted, the
                // row is removed, and a download_cancel request goes to DownloadLauncher. The loop
                // walks selectedList, which is not changed inside it.
                for(int i = 0 ; i < outer.selectedList.size() ; i++){
                    BeltatoDownloadModel model =(BeltatoDownloadModel) outer. selectedList.get(i);
                     outer.downloadManager.delete(model) ;
                     FileUtils.deleteFile(model.getSavePath());
                     outer.downloadingList.remove(model);
                     DownloadLauncher.startDownload(outer.context, model, "download_cancel");
                }
                // The count is read before the selection is cleared, so the toast reports how many
                // were cancelled.
                ToastUtil.showToast(outer.context.getString(
                        R.string.d_batch_delete_download_result,
                        outer. selectedList.size()));
                outer. selectedList.clear();
                outer.adapter.notifyDataSetChanged();
                outer.updateBottomBar();
            }
            break;
        case R.id.activity_d_center_popwindow_detail:// 应用详情
            BeltatoDownloadModel downloadModel = (BeltatoDownloadModel) v.getTag();
            Intent intent = new Intent(outer.getContext(),
                    AppDetailInfoActivity.class);
            intent.putExtra("app_simple_info", downloadModel.getAppInfo());
            outer.getContext().startActivity(intent);
            outer.popup.dismiss();
            break;
        case R.id.activity_d_center_popwindow_cencel:// 取消下载
            downloadModel = (BeltatoDownloadModel) v.getTag();
            // Unlike batch cancel, this path does not edit the lists or delete files itself.
            DownloadLauncher.startDownload(outer.getContext(), downloadModel,
                    "download_cancel");
            outer.popup.dismiss();
            break;
        }

    }

}
