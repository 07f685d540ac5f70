package com.beltato.android.assistant.content.main.activity;

import android.os.Handler;
import android.os.Message;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appmanage.bean.PkgItem;
import com.beltato.android.assistant.kitset.util.FormatUtil;

class PkgManageHandler extends Handler {
	private final PkgManageActivity activity;

	PkgManageHandler (PkgManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
			case 3: {
				activity.progressView.showComplete();

				String size = FormatUtil.formatSizeWithPrecision(activity.totalSize, 0);
				String title = activity.getString(R.string.pkg_manage_scan_result, activity.items.size(), size);
				activity.progressView.setText(title);
				break;
			}
			case 2: {
				int percent = Integer.parseInt(msg.obj.toString());
				activity.progressView.setProgress(percent);
				break;
			}
			case 1: {
				PkgItem item = (PkgItem)msg.obj;
				activity.items.add(item);
				activity.totalSize += item.getId();
				activity.adapter.notifyDataSetChanged();
				break;
			}
			case 4: {
				String status = String.valueOf(msg.obj);
				activity.progressView.setText(status);
				break;
			}
		}
	}
}
