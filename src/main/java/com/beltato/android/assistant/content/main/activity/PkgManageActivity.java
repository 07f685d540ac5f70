/*
 * Lists APK files found by an ApkScanner and lets the user select and delete them. onCreate wires
 * the views and then calls loadPackages, which runs ScanRunnable on a background thread; the
 * scanner reports through PkgManageHandler into the shared packages list and totalSize.
 * selectedPackages is the chosen subset of packages, and every change to it is followed by
 * notifyDataSetChanged and updateButtons, so the select-all checkbox and the delete-button count
 * stay in step. Deletion asks for confirmation in a dialog first.
 */
package com.beltato.android.assistant.content.main.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appmanage.bean.AppManageInfo;
import com.beltato.android.assistant.kitset.basecontent.BaseActivity;
import com.beltato.android.assistant.kitset.download.DownloadDao;
import com.beltato.android.assistant.kitset.download.BeltatoDownloadModel;
import com.beltato.android.assistant.kitset.util.ApkScanner;
import com.beltato.android.assistant.kitset.util.FileUtils;
import com.beltato.android.assistant.kitset.util.FormatUtil;
import com.beltato.android.assistant.kitset.util.ThreadUtil;
import com.beltato.android.assistant.kitset.util.ToastUtil;
import com.beltato.android.assistant.kitset.download.launcher.DownloadLauncher;
import com.beltato.android.assistant.kitset.widget.CheckableImageView;
import com.beltato.android.assistant.kitset.widget.FileScanProgressBar;
import com.beltato.android.assistant.kitset.widget.ViewFactory;
import com.beltato.android.assistant.kitset.widget.adapterview.ListViewWithScrollState;

import java.util.ArrayList;
import java.util.List;

public class PkgManageActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private ListViewWithScrollState listView;
	private Button deleteButton;
	private CheckableImageView selectAllCheckbox;
	private View bottomLayout;
	private DownloadDao downloadManager;

	/**
	 * Holds references taken from packages, so packages.remove(info) in deleteSelected finds the
	 * same objects.
	 */
	List selectedPackages = new ArrayList();
	List packages = new ArrayList();
	long totalSize;

	PkgManageAdapter adapter;
	FileScanProgressBar scanProgressBar;
	ApkScanner packageScanner;

	private void initViews() {
		listView = (ListViewWithScrollState) findViewById(R.id.activity_pkg_manager_listview);
		deleteButton = (Button) findViewById(R.id.activity_pkg_manager_onekey_delete);
		selectAllCheckbox = (CheckableImageView) findViewById(R.id.activity_pkg_manager_all_selected_checkbox);
		bottomLayout = findViewById(R.id.activity_pkg_manager_bottom_ll);
		scanProgressBar = (FileScanProgressBar) findViewById(R.id.activity_pkg_manager_scan_pb);

		adapter = new PkgManageAdapter(this, this, packages);
		listView.setAdapter(adapter);

		deleteButton.setOnClickListener(this);
		selectAllCheckbox.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	private void loadPackages() {
		// Clearing first means a rescan replaces the list instead of appending duplicates to it.
		packages.clear();
		totalSize = 0;
		// A new scanner is made on each load and bound to handler; the handler field is set when
		// the activity is constructed, so it already exists here.
		packageScanner = new ApkScanner(this, handler);
		ThreadUtil.runAsync(new ScanRunnable(this));
	}

	private Handler handler = new PkgManageHandler(this);

	final void updateButtons() {
		// 根据是否全选情况更新“全选”按钮
		if (packages.size() == 0) {
			selectAllCheckbox.setChecked(false);
		} else {
			selectAllCheckbox.setChecked((selectedPackages.size() == packages
					.size()));
		}

		// 根据“安装包”列表中是否有选中了得内容，显示不同的按钮文本
		if (selectedPackages.size() != 0) {
			// With 2 selected the label becomes the delete text followed by "(2)".
			deleteButton.setText(getString(R.string.pkg_manager_delete_package)
					+ "(" + selectedPackages.size() + ")");
		} else {
			deleteButton.setText(R.string.pkg_manager_delete_package);
		}
	}

	final void deleteSelected() {
		// Sums the sizes of the removed files so the toast can report how much space was freed.
		long releasedSize = 0;
		for (int i = 0; i < selectedPackages.size(); ++i) {
			AppManageInfo info = (AppManageInfo) selectedPackages.get(i);
			releasedSize += info.getSize();
			FileUtils.deleteFile(info.getPath());
			packages.remove(info);
			// If a download record exists for the same package name, "download_cancel" is sent for
			// it through DownloadLauncher.
			BeltatoDownloadModel downloadModel = downloadManager
					.queryByPackage(info.getPackageName());
			if (downloadModel != null) {
				DownloadLauncher.startDownload(this, downloadModel,
						"download_cancel");
			}
		}

		String strSize = FormatUtil.formatSizeWithPrecision(releasedSize, 2);
		// The count is read before selectedPackages is cleared on the next line, so these two
		// steps must stay in this order.
		ToastUtil.showToast(getString(R.string.pkg_manager_delete_result,
				selectedPackages.size(), strSize));
		selectedPackages.clear();
		adapter.notifyDataSetChanged();
		updateButtons();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_pkg_manager_all_selected_checkbox: {
			// Acts as a toggle: with some or none selected it selects everything, and with all
			// selected it clears the selection. With an empty list the sizes are equal, so it only
			// clears.
			if (selectedPackages.size() != packages.size()) {
				selectedPackages.clear();
				selectedPackages.addAll(packages);
			} else {
				selectedPackages.clear();
			}
			adapter.notifyDataSetChanged();
			updateButtons();
			break;
		}
		case R.id.activity_pkg_manager_onekey_delete: {
			// At least one package must be selected before the confirmation dialog is shown.
			if (selectedPackages.size() == 0) {
				ToastUtil
						.showToastResource(R.string.pkg_manager_please_choose_atleast_one);
			} else {
				ViewFactory
						.createDialog(
								this,
								getString(R.string.common_tip),
								getString(R.string.pkg_manager_delete_check,
										selectedPackages.size()),
								new ConfirmClickListener(this)).show();
			}
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pkg_manager);
		// downloadManager must be set before deleteSelected can run, because it is queried there
		// for each deleted package.
		downloadManager = DownloadDao.getInstance(this);
		initViews();
		loadPackages();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A tap anywhere on a row is forwarded to that row's checkbox, so it toggles the selection
		// the same way the checkbox does.
		view.findViewById(R.id.activity_pkg_manager_item_checkbox)
				.performClick();
	}
}
