/*
 * Binds finished downloads into sectioned rows and handles the actions on each row. getItemView
 * fills each row from its BeltatoDownloadModel and sets the operate button's label from the
 * installed-package check; onOperateClick later reads that label back to decide whether to launch,
 * install or update. Checkbox clicks flip the model's membership in DownloadedView.selectedModels,
 * which this adapter and its parent both read, and then ask the parent to refresh its bottom bar.
 * A missing APK leads to a confirm dialog whose positive button asks the parent to cancel the
 * download.
 */
package com.beltato.android.assistant.content.downloadcenter;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appcenter.bean.AppInfo;
import com.beltato.android.assistant.kitset.util.CountFormatter;
import com.beltato.android.assistant.kitset.util.DeviceUtil;
import com.beltato.android.assistant.kitset.util.MapUtil;
import com.beltato.android.assistant.kitset.util.PackageUtils;
import com.beltato.android.assistant.kitset.download.BeltatoDownloadModel;
import com.beltato.android.assistant.kitset.widget.CheckableImageView;
import com.beltato.android.assistant.kitset.widget.ViewFactory;
import com.beltato.android.assistant.kitset.widget.adapterview.PinnedHeaderTitleInfo;
import com.beltato.android.assistant.kitset.widget.adapterview.SectionedBaseAdapter;
import com.beltato.android.assistant.kitset.widget.imageview.LazyloadImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TreeMap;

/**
 * Sectioned list of finished downloads. Each key of sections is a PinnedHeaderTitleInfo mapped to
 * a List of BeltatoDownloadModel. A section index picks its key by position through
 * MapUtil.getKeyAt, so section order follows the TreeMap's key order.
 */
public class DownloadedListAdapter extends SectionedBaseAdapter {

    /**
     * Used to inflate rows and resolve strings while binding; onOperateClick and the dialog use
     * parent.context instead.
     */
    private Context context;
    /**
     * Raw TreeMap held by reference. Keys are read by position, so changes the owner makes to the
     * map show up after the next refresh.
     */
    private TreeMap sections;
    final DownloadedView parent;
    /**
     * One listener serves every row's checkbox and operate button; it tells them apart by view id
     * and reads the model from the view tag.
     */
    private View.OnClickListener clickListener = new DownloadedItemClickListener(this);

    DownloadedListAdapter(DownloadedView parent, Context context,
            TreeMap sections) {
        super();
        this.parent = parent;
        this.context = context;
        this.sections = sections;
    }

    /**
     * 按钮点击
     */
    void onOperateClick(View v, BeltatoDownloadModel model) {
        // The button label is the only state consulted here. It must match one of the three
        // strings that getItemView set, or the click does nothing; update and install take the
        // same path.
        AppInfo simpleInfo = model.getAppInfo();
        Button action = (Button) v;
        String actionText = action.getText().toString();
        if (actionText.equals(parent.context.getString(R.string.d_launch))) {// 为打开
            PackageUtils.launchApp(parent.context, simpleInfo.getPackageName());
        } else if (actionText.equals(parent.context.getString(R.string.d_update))) { // 为更新
            installOrMissingDialog(model, new File(model.getSavePath()));
        } else if (actionText.equals(parent.context.getString(R.string.d_install))) { // 为安装
            installOrMissingDialog(model, new File(model.getSavePath()));
        }
    }

    private void installOrMissingDialog(BeltatoDownloadModel model, File pkgFile) {
        // When the saved APK is gone, the user is asked to confirm, and confirming hands the model
        // to DownloadedView.cancelDownload through MissingFileDialogListener. Otherwise the
        // existing file is opened through PackageUtils.openApkFile.
        if (!pkgFile.exists()) {// 无文件
            MissingFileDialogListener positiveListener = new MissingFileDialogListener(this, model);
            String title = parent.context.getString(R.string.common_tip);
            String message = parent.context.getString(R.string.d_pkg_not_found,
                    model.getAppInfo().getAppName());
            Dialog dialog = ViewFactory.createConfirmDialog(parent.context,
                    title, message, positiveListener, true);
            dialog.show();
        } else {
            PackageUtils.openApkFile(parent.context, pkgFile);
        }
    }

    /**
     * Views that are not a CheckableImageView are ignored. The check mark is read back from the
     * list after the toggle rather than negated, so it matches selectedModels, and the parent then
     * redraws its bottom bar from the new selection.
     */
    void toggleChecked(View v, BeltatoDownloadModel model) {
        if (v instanceof CheckableImageView) {
            CheckableImageView checkBox = (CheckableImageView) v;
            if (parent.selectedModels.contains(model)) {
                parent.selectedModels.remove(model);
            } else {
                parent.selectedModels.add(model);
            }
            checkBox.setChecked(parent.selectedModels.contains(model));
            parent.updateBottomBar();
        }
    }

    @Override
    public int computeSectionCount() {
        return sections.size();
    }

    @Override
    public int computeItemCount(int section) {
        PinnedHeaderTitleInfo title = (PinnedHeaderTitleInfo) MapUtil
                .getKeyAt(sections, section);
        // A section index with no key gives zero rows instead of failing.
        return title == null ? 0 : ((List) sections.get(title)).size();
    }

    @Override
    public View getSectionView(int section, View item, ViewGroup parent) {
        // Inflates only when no recycled header is offered. The inflated root is cast to TextView,
        // so that layout needs a TextView at its root.
        if (item == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            item = inflater
                    .inflate(
                            R.layout.activity_d_center_downloaded_pinned_header_view,
                            null);
        }
        TextView header = (TextView) item;
        header.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        PinnedHeaderTitleInfo title = (PinnedHeaderTitleInfo) MapUtil
                .getKeyAt(sections, section);
        int itemCount = computeItemCount(section);
        // The title string is used as a format pattern with the section's row count as its only
        // argument. A pattern holding %d therefore shows the count, for example 3 for a section
        // with 3 rows.
        header.setText(String.format(title.getTitle(), itemCount));
        header.setVisibility(View.VISIBLE);
        return item;
    }

    @Override
    public View getItemView(int section, int item, View convertView,
            ViewGroup parent) {
        DownloadedViewHolder holder = null;
        // Holder pattern: views are looked up once per inflated row and cached in the tag.
        // Recycled rows reuse the holder, so every field below must be rebound for each position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activity_d_center_downloaded_item_view, null);
            holder = new DownloadedViewHolder(this);

            holder.timeView = (TextView) convertView
                    .findViewById(R.id.activity_download_downloaed_item_downloaded_time);
            holder.icon = (LazyloadImageView) convertView
                    .findViewById(R.id.activity_download_downloaded_item_icon);
            holder.operateButton = (Button) convertView
                    .findViewById(R.id.activity_download_downloaded_item_opeart_btn);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.activity_download_downloaed_item_title);
            holder.versionView = (TextView) convertView
                    .findViewById(R.id.activity_download_downloaed_item_version_name);
            holder.installInfoView = (TextView) convertView
                    .findViewById(R.id.activity_download_downloaed_item_install_info);
            holder.checkBox = (CheckableImageView) convertView
                    .findViewById(R.id.activity_download_downloaded_item_item_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (DownloadedViewHolder) convertView.getTag();
        }
        BeltatoDownloadModel model = (BeltatoDownloadModel) getChildItem(section,
                item);
        AppInfo simpleInfo = model.getAppInfo();
        // A new formatter is made for each row bind and passed, with the model's downloaded time,
        // to CountFormatter.formatDate.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = CountFormatter.formatDate(model.getDownloadedTime(), sdf);
        String version = context.getString(R.string.app_detail_version_name,
                simpleInfo.getAppVersionName());
        holder.timeView.setText(context.getString(R.string.d_downloaded_time,
                date));
        // Tags and the shared listener are reset on every bind because a recycled row may still
        // carry the previous model.
        holder.operateButton.setTag(model);
        holder.operateButton.setOnClickListener(clickListener);
        holder.icon.setImageUrl(simpleInfo.getIconUrl());
        holder.titleView.setText(simpleInfo.getAppName());
        holder.versionView.setText(version);

        holder.checkBox.setTag(model);
        holder.checkBox.setOnClickListener(clickListener);// 选择框
        // The checkbox state comes from the parent's selection, so a recycled row does not keep
        // the tick of its earlier model.
        holder.checkBox.setChecked(this.parent.selectedModels.contains(model));

        // The installed version decides the button label that onOperateClick reads back. Null
        // means the app is not installed, which gives Install; true from
        // DeviceUtil.isVersionOlder(downloaded version name, installed version name) gives Update;
        // anything else gives Launch.
        String installedVersion = PackageUtils.getInstalledVersionName(
                simpleInfo.getPackageName(), context);
        if (installedVersion == null) {//未安装
            holder.operateButton.setText(R.string.d_install);
            holder.installInfoView.setText(R.string.d_havnt_installed);
        } else if (DeviceUtil.isVersionOlder(simpleInfo.getAppVersionName(),
                installedVersion)) {//可以升级
            holder.operateButton.setText(R.string.d_update);
            holder.installInfoView.setText(R.string.d_can_update);
        } else {//可以打开
            holder.operateButton.setText(R.string.d_launch);
            holder.installInfoView.setText(R.string.d_has_installed);
        }

        return convertView;
    }

    @Override
    public Object getChildItem(int section, int position) {
        Object model = null;
        // Returns null when the map is absent, when the section index is past the end, or when no
        // key is found at that position. The row index goes straight to List.get.
        if (sections != null && sections.size() > section) {
            PinnedHeaderTitleInfo title = (PinnedHeaderTitleInfo) MapUtil
                    .getKeyAt(sections, section);
            model = title == null ? null : ((List) sections.get(title))
                    .get(position);
        }
        return model;
    }

    @Override
    public long getChildItemId(int section, int item) {
        // The id is the bitwise AND of the two indexes: section 2 with item 3 gives 2, and section
        // 1 with item 2 gives 0.
        return section & item;
    }

}
