/*
 * Shows downloaded apps in a pinned-header list split into an installed and an uninstalled
 * section. It has a select-all and batch-delete bottom bar and a per-row popup offering details or
 * delete. reload clears the grouped map and passes a ReloadTask to ThreadUtil.runAsync. That task
 * calls loadModels, which refills installedModels and uninstalledModels and maps two new title
 * objects to those same lists. The listeners and receivers in this package take this view as
 * owner, change its package-private lists directly, then call adapter.notifyDataSetChanged.
 */
package com.beltato.android.assistant.content.downloadcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.global.loadstate.LoadstateLayout;
import com.beltato.android.assistant.kitset.download.DownloadDao;
import com.beltato.android.assistant.kitset.download.DownloadState;
import com.beltato.android.assistant.kitset.download.BeltatoDownloadModel;
import com.beltato.android.assistant.kitset.download.task.DownloadRegistry;
import com.beltato.android.assistant.kitset.util.Comparators;
import com.beltato.android.assistant.kitset.util.FileUtils;
import com.beltato.android.assistant.kitset.util.PackageUtils;
import com.beltato.android.assistant.kitset.util.ThreadUtil;
import com.beltato.android.assistant.kitset.download.launcher.DownloadLauncher;
import com.beltato.android.assistant.kitset.widget.CheckableImageView;
import com.beltato.android.assistant.kitset.widget.adapterview.PinnedHeaderListView;
import com.beltato.android.assistant.kitset.widget.adapterview.PinnedHeaderTitleInfo;
import com.beltato.android.assistant.kitset.widget.adapterview.SectionItemClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public class DownloadedView extends LoadstateLayout {

	private PinnedHeaderListView listView;
	// 装有所有的model的一个map
	TreeMap groupedModels = new TreeMap(Comparators.<PinnedHeaderTitleInfo> createComparator());
    /**
     * The same list object is the installed section's value in groupedModels, so changes here show
     * up in the adapter.
     */
    List installedModels = new ArrayList();
    /**
     * Null until loadModels runs; DownloadStackReceiver checks this before touching sections.
     */
    PinnedHeaderTitleInfo installedTitle;
    List uninstalledModels = new ArrayList();
    PinnedHeaderTitleInfo uninstalledTitle;
	/**
	 * Selected models from either section; select-all compares its size with the sum of both
	 * sections.
	 */
	List selectedModels = new ArrayList();
	/**
	 * One DownloadedClickListener instance serves the checkbox, the delete button and both popup
	 * buttons.
	 */
	private View.OnClickListener clickListener = new DownloadedClickListener(this);

	private PackageChangeReceiver packageReceiver;
	private CheckableImageView selectAllCheckbox;
	private Button deleteButton;
	private View bottomBar;
	DownloadDao downloadManager;
	Context context;
	DownloadedListAdapter adapter;
	private SectionItemClickListener itemClickListener = new ItemClickListener(this);
	/**
	 * One popup reused for every row; ItemClickListener re-tags its buttons and positions it each
	 * time.
	 */
	PopupWindow popupWindow;
	TextView detailView, cancelView;
	/**
	 * Measured width of the popup content, used by ItemClickListener to center the popup
	 * horizontally.
	 */
	int popupWidth;
	public DownloadedView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(
				R.layout.activity_d_center_downloaded_listview, this);
		listView = (PinnedHeaderListView) this
				.findViewById(R.id.activity_download_downloaded_listview);
		selectAllCheckbox = (CheckableImageView) this
				.findViewById(R.id.activity_download_downloaded_all_selected_checkbox);
		deleteButton = (Button) this
				.findViewById(R.id.activity_download_downloaded_onekey_delete);
		bottomBar = this.findViewById(R.id.activity_download_downloaded_bottom_ll);
		// 这个底部的bottomBar默认是隐藏的
		bottomBar.setVisibility(View.GONE);
		selectAllCheckbox.setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);
		// The adapter gets the groupedModels map itself, so later changes to the map are what it
		// shows.
		this.adapter = new DownloadedListAdapter(this,context,groupedModels);
		this.listView.setAdapter(adapter);
		initViews();
		listView.setOnItemClickListener(itemClickListener);
		// The same DownloadDao that the delete paths use to remove records.
		downloadManager = DownloadDao.getInstance(context);
		// 初始化popupwindow
				popupWindow = new PopupWindow(context);
				View view = LayoutInflater.from(context).inflate(R.layout.activity_d_center_popwindow, null);
				// Measured with unspecified size so the content reports its natural width before
				// the popup has ever been shown.
				view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				popupWidth = view.getMeasuredWidth();
				popupWindow.setContentView(view);
				// The popup sizes itself to its content; popupWidth is only used for the x offset.
				popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
				popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
				// Setting a background lets the outside-touch and back-key dismissal set on the
				// next lines take effect.
				ColorDrawable background = new ColorDrawable(Color.TRANSPARENT);
				popupWindow.setBackgroundDrawable(background);
				popupWindow.setOutsideTouchable(true);
				// Focusable so the popup takes key events, letting the back key close it.
				popupWindow.setFocusable(true);
				// 初始化popupwindow中的2个按钮
				detailView = (TextView) view.findViewById(R.id.activity_d_center_popwindow_detail);
				cancelView = (TextView) view.findViewById(R.id.activity_d_center_popwindow_cencel);
				// Both popup buttons share the page's click listener, which reads the target model
				// from the button's tag.
				detailView.setOnClickListener(clickListener);
				cancelView.setOnClickListener(clickListener);
				// The cancel button is given the delete text.
				cancelView.setText(R.string.d_pop_app_delete);
	}

	/**
	 * Deletes one model: the database record and saved file, then both section lists, then the
	 * adapter refresh, then a download_cancel request through DownloadLauncher.
	 */
	void cancelDownload(BeltatoDownloadModel model){
		// 删除数据库和文件
		downloadManager.delete(model);
		FileUtils.deleteFile(model.getSavePath());
		uninstalledModels.remove(model);
		installedModels.remove(model);
		adapter.notifyDataSetChanged();
		DownloadLauncher.startDownload(context, model, "download_cancel");
	}
	
	/***
	 * this method used to control the bottom bar's showing.
	 */
    final void updateBottomBar() {
        // Syncs the select-all checkbox and bottom bar with the current selection. With both
        // sections empty, 0 selected equals a total of 0, which would mark the box checked; this
        // branch keeps it unchecked.
        if (uninstalledModels.size() == 0&&installedModels.size() == 0) {
            selectAllCheckbox.setChecked(false);
        } else {
            // Example: 2 installed plus 3 uninstalled with 5 selected checks the box; 4 selected
            // unchecks it.
            selectAllCheckbox.setChecked(selectedModels.size() == uninstalledModels.size() + installedModels.size());
        }

        if (selectedModels.size() != 0) {
            // The slide-in runs only when the bar was hidden, so repeated selections do not
            // restart it.
            if (bottomBar.getVisibility() != VISIBLE) {
                bottomBar.setVisibility(VISIBLE);
                final Animation animation = AnimationUtils.loadAnimation(context,
                        R.anim.footerview_slide_in_from_bottom);
                bottomBar.startAnimation(animation);
            }
            // Label gets the count appended, for example the delete text followed by (3) for three
            // selections.
            deleteButton.setText(context.getString(R.string.pkg_manager_onekey_delete)
                    + "(" + selectedModels.size() + ")");
        } else {
            if (bottomBar.getVisibility() != GONE) {
                final Animation animation = AnimationUtils.loadAnimation(context,
                        R.anim.footerview_slide_out_to_bottom);
                // The slide-out starts before the bar is set to GONE.
                bottomBar.startAnimation(animation);
                bottomBar.setVisibility(GONE);
            }
            deleteButton.setText(R.string.pkg_manager_onekey_delete);
        }

    }
    
    /**
     * this method used to sort the downloaded models into installed and uninstalled lists.
     */
	final void loadModels() {
		// Only INSTALLED or DOWNLOADED models are listed. Each is sorted by whether a version name
		// is found for the app info's getPackageName.
		Collection queuedModels = DownloadRegistry.getQueuedModels();
		// Both lists are cleared and refilled in place, keeping the same objects that
		// groupedModels and the listeners hold.
		uninstalledModels.clear();
		installedModels.clear();
		for (Iterator iterator = queuedModels.iterator(); iterator.hasNext();) {
			BeltatoDownloadModel model = (BeltatoDownloadModel) iterator.next();
			// Models in any other state are skipped.
			if (!(model.getState() == DownloadState.INSTALLED) && !(model.getState() == DownloadState.DOWNLOADED)) {
				continue;
			}
			String pkgName = model.getAppInfo().getPackageName();
			if (PackageUtils.getInstalledVersionName(pkgName, context) == null) {
				uninstalledModels.add(model);
			} else {
				installedModels.add(model);
			}
		}

		// New title objects are made on each call. Through reload, the map has just been cleared,
		// so it ends with only these two keys.
		installedTitle = new PinnedHeaderTitleInfo();
		installedTitle.setTitleAndCount(context.getString(R.string.d_downloaded_pkg_installed),2);
		uninstalledTitle = new PinnedHeaderTitleInfo();
		uninstalledTitle.setTitleAndCount(context.getString(R.string.d_downloaded_pkg_uninstalled),1);

		groupedModels.put(installedTitle, installedModels);
		groupedModels.put(uninstalledTitle, uninstalledModels);
	}

	/**
	 * A new PackageChangeReceiver is created on each registration, and detach unregisters it.
	 */
	private void registerPackageReceiver() {
		packageReceiver = new PackageChangeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		// Package broadcasts carry a package: URI, so the filter needs this data scheme to match
		// them.
		filter.addDataScheme("package");
		context.registerReceiver(packageReceiver, filter);
	}

	@Override
	public boolean canScroll() {
		return false;
	}

	/**
	 * Refreshes the list from the current groupedModels.
	 */
	@Override
	public void onLoadFinished() {
		adapter.notifyDataSetChanged();
	}

	public void reload(){
		// The map is emptied on the calling thread before the task refills it, so the section
		// lists drop out of the map until loadModels puts them back.
		this.groupedModels.clear();
		ThreadUtil.runAsync(new ReloadTask(this));
	}

	@Override
	public View getContentView() {
		return listView;
	}
	
	/**
	 * Created once with the view; the same instance is registered on every attach.
	 */
	private BroadcastReceiver downloadReceiver = new DownloadStackReceiver(this);
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registered on attach and unregistered on detach, so download updates and package changes are
		// handled only while the view is in a window.
		IntentFilter filter = new IntentFilter("com.beltato.android.assistant.kitset.download.service.BeltatoDownloadService.download_stack_changed");
        // Listens for the download service's stack-changed action.
        context.registerReceiver(downloadReceiver, filter);
		// 注册安装和卸载的广播
		registerPackageReceiver();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Unregisters both receivers registered in onAttachedToWindow.
		context.unregisterReceiver(downloadReceiver);
		context.unregisterReceiver(packageReceiver);
	}
	
	
	
	
}
