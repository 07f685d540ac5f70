/*
 * Single click handler shared by the downloaded page's select-all checkbox, batch delete button
 * and the two popup buttons. It dispatches on the clicked view's id. It works directly on the
 * owner's three package-private lists. Because groupedModels maps the section titles to those same
 * list objects, removing a model from them changes what the adapter shows.
 */
package com.beltato.android.assistant.content.downloadcenter;

import android.content.Intent;
import android.view.View;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appcenter.activity.AppDetailInfoActivity;
import com.beltato.android.assistant.kitset.download.BeltatoDownloadModel;
import com.beltato.android.assistant.kitset.util.FileUtils;
import com.beltato.android.assistant.kitset.util.FormatUtil;
import com.beltato.android.assistant.kitset.util.ToastUtil;
import com.beltato.android.assistant.kitset.download.launcher.DownloadLauncher;

class DownloadedClickListener implements View.OnClickListener {
	final DownloadedView owner;

	DownloadedClickListener(DownloadedView owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// An id not matched below does nothing.
		switch (v.getId()) {
		case R.id.activity_download_downloaded_all_selected_checkbox:
			// 全选和全不选事件的处理
			if (owner.selectedModels.size() != owner.uninstalledModels.size()+owner.installedModels.size()) {
			    // Example: 3 uninstalled and 2 installed models with 4 selected gives 4 != 5, so
			    // all 5 become selected; a further click finds 5 == 5 and clears them.
			    owner.selectedModels.clear();
			    owner.selectedModels.addAll(owner.uninstalledModels);
			    owner.selectedModels.addAll(owner.installedModels);
			} else {
			    owner.selectedModels.clear();
			}
			owner.adapter.notifyDataSetChanged();
			owner.updateBottomBar();
			break;
		case R.id.activity_download_downloaded_onekey_delete:
			// 删除文件
			long totalSize = 0;
			// Pressing delete with nothing selected changes nothing and shows no toast.
			if (owner.selectedModels.size() != 0) {
				for (int i = 0; i < owner.selectedModels.size(); i++) {
				    BeltatoDownloadModel model = (BeltatoDownloadModel) owner.selectedModels.get(i);
				    totalSize = totalSize + model.getFileSize();
				    // 删除数据库和文件
				    owner.downloadManager.delete(model);
					// The database record goes first, then the file at the model's save path.
					FileUtils.deleteFile(model.getSavePath());
					// The model is removed from both sections, since it may be in either one.
					owner.uninstalledModels.remove(model);
					owner.installedModels.remove(model);
					// Sends each deleted model as a download_cancel request through
					// DownloadLauncher.
					DownloadLauncher.startDownload(owner.context, model, "download_cancel");
				}
				// Sizes are summed before formatting, for example 1,048,576 plus 524,288 bytes
				// gives one total formatted to 2 decimals.
				String releasesize = FormatUtil.formatSizeWithPrecision(totalSize,2);
				// The count is read before selectedModels is cleared on the next line; reversing
				// them would show 0.
				ToastUtil.showToast(owner.context.getString(R.string.pkg_manager_delete_result, owner.selectedModels.size(),releasesize));
				owner.selectedModels.clear();
				owner.adapter.notifyDataSetChanged();
				owner.updateBottomBar();
			}
			break;
		// The popup buttons carry the model as their tag, set by ItemClickListener when the row
		// was tapped.
		case R.id.activity_d_center_popwindow_detail:
			BeltatoDownloadModel model = (BeltatoDownloadModel) v.getTag();
			Intent intent = new Intent(owner.getContext(), AppDetailInfoActivity.class);
			// Here the model's AppInfo is passed as app_simple_info to the detail activity.
			intent.putExtra("app_simple_info", model.getAppInfo());
			owner.getContext().startActivity(intent);
			owner.popupWindow.dismiss();
			break;
		case R.id.activity_d_center_popwindow_cencel:
			// Delete from the popup uses DownloadedView.cancelDownload for the one tagged model.
			BeltatoDownloadModel cancelModel = (BeltatoDownloadModel) v.getTag();
			owner.cancelDownload(cancelModel);
			owner.popupWindow.dismiss();
			break;
		}
	}
}
