/*
 * Applies scan events to the package manage screen by message id: 1 adds a found package, adds its
 * size to the total and refreshes the list; 2 sets the progress; 4 shows a status text; 3 stops
 * the scan bar and shows the package count and total size.
 */
package com.beltato.android.assistant.content.main.activity;

import android.os.Handler;
import android.os.Message;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appmanage.bean.AppManageInfo;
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
				activity.scanProgressBar.stopScanning();

				// Precision 0 shows the total without decimals in the summary.
				String size = FormatUtil.formatSizeWithPrecision(activity.totalSize, 0);
				String title = activity.getString(R.string.pkg_manage_scan_result, activity.packages.size(), size);
				activity.scanProgressBar.setText(title);
				break;
			}
			case 2: {
				// msg.obj goes through toString, so an Integer or a numeric String both work; any
				// other text throws NumberFormatException.
				int percent = Integer.parseInt(msg.obj.toString());
				activity.scanProgressBar.setProgress(percent);
				break;
			}
			case 1: {
				AppManageInfo item = (AppManageInfo)msg.obj;
				activity.packages.add(item);
				activity.totalSize += item.getSize();
				activity.adapter.notifyDataSetChanged();
				break;
			}
			case 4: {
				String status = String.valueOf(msg.obj);
				activity.scanProgressBar.setText(status);
				break;
			}
		}
	}
}
