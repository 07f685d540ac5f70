/*
 * Shows the queue of unfinished downloads with multi-select, a bottom bar that slides in for batch
 * cancel, and a popup for details or cancel on a single row. downloadingList and selectedList live
 * here and are edited by the adapter, the click listeners and the broadcast receiver; each of them
 * then refreshes the adapter, and selection changes also call updateBottomBar. reloadDownloading
 * refills the list from DownloadRegistry. The receiver is registered only while the view is
 * attached and applies later add and remove events.
 */
package com.beltato.android.assistant.content.downloadcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.global.loadstate.LoadstateLayout;
import com.beltato.android.assistant.kitset.download.DownloadDao;
import com.beltato.android.assistant.kitset.download.DownloadModelUtil;
import com.beltato.android.assistant.kitset.download.task.DownloadRegistry;
import com.beltato.android.assistant.kitset.widget.CheckableImageView;
import com.beltato.android.assistant.kitset.widget.adapterview.ListViewWithScrollState;

import java.util.ArrayList;
import java.util.List;

public class DownloadingView extends LoadstateLayout {

    DownloadingListAdapter adapter;
    PopupWindow popup;
    TextView detailView;
    TextView cancelView;
    DownloadDao downloadManager;
    Context context;
    /**
     * The rows shown by the adapter. The adapter holds this same instance, so the list must be
     * cleared and refilled in place rather than replaced.
     */
    List downloadingList = new ArrayList();
    /**
     * Models the user has ticked. Its size compared with downloadingList decides the select-all
     * tick.
     */
    List selectedList = new ArrayList();
    private ListViewWithScrollState listView;
    private View bottomBar;
    private CheckableImageView selectAllCheckBox;
    private Button deleteButton;
    /**
     * Measured width of the popup content, used by the item click listener to centre the popup
     * horizontally.
     */
    int popupWidth ;
    private View.OnClickListener clickListener = new DownloadingViewClickListener(this);
    private AdapterView.OnItemClickListener  itemClickListener = new DownloadingItemClickListener( this);
    private BroadcastReceiver receiver = new DownloadActionReceiver(this);

    public DownloadingView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        downloadManager = DownloadDao.getInstance(this.context);
        LayoutInflater.from(context).inflate(
                R.layout.activity_d_center_downloading_listview, this);
        listView = (ListViewWithScrollState) findViewById(R.id.activity_d_center_downloading_listview);
        selectAllCheckBox = (CheckableImageView) findViewById(R.id.activity_d_center_downloading_all_selected_checkbox);
        deleteButton = (Button) findViewById(R.id.activity_d_center_downloading_onekey_delete);
        bottomBar = findViewById(R.id.activity_d_center_downloading_bottom_ll);
        // The bar starts hidden and is shown by updateBottomBar once something is selected.
        bottomBar.setVisibility(View.GONE);
        selectAllCheckBox.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        adapter = new DownloadingListAdapter(this, context,
                downloadingList);
        listView.setAdapter(adapter);

        initViews();

        listView.setOnItemClickListener(itemClickListener);
       
        popup = new PopupWindow(context);
        View popupView = LayoutInflater.from(context).inflate(
                R.layout.activity_d_center_popwindow, null);
        // The popup content is measured with unspecified specs before it is ever shown, so its
        // width is known for centring.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        popupView.measure(widthSpec, heightSpec);
        popupWidth  = popupView.getMeasuredWidth();
        popup.setContentView(popupView);
        popup.setWidth(LayoutParams.WRAP_CONTENT);
        popup.setHeight(LayoutParams.WRAP_CONTENT);
        ColorDrawable background = new ColorDrawable(Color.TRANSPARENT);
        popup.setBackgroundDrawable(background);
        // With a background drawable set, an outside touch or the back key dismisses the popup.
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        detailView = (TextView) popupView
                .findViewById(R.id.activity_d_center_popwindow_detail);
        cancelView = (TextView) popupView
                .findViewById(R.id.activity_d_center_popwindow_cencel);
        detailView.setOnClickListener(clickListener);
        cancelView.setOnClickListener(clickListener);
    }

    /**
     * Select-all is ticked when the selection size equals the list size, for example 3 of 3. An
     * empty list always clears the tick.
     */
    final void updateBottomBar() {
        if (downloadingList.size() == 0) {
            selectAllCheckBox.setChecked(false);
        } else {
            selectAllCheckBox.setChecked(selectedList.size() == downloadingList
                    .size());
        }

        // The animations run only when the visibility actually changes, so repeated calls in the
        // same state do not replay them. The delete label carries the count: 2 selected gives the
        // cancel text followed by (2).
        if (selectedList.size() != 0) {// 如果选中项不为0， 显示 按钮
            if (bottomBar.getVisibility() != View.VISIBLE) {
                bottomBar.setVisibility(View.VISIBLE);
                bottomBar.startAnimation(AnimationUtils.loadAnimation(context,
                        R.anim.footerview_slide_in_from_bottom));
            }
            deleteButton.setText(context.getString(R.string.d_pop_app_cancel)
                    + "(" + selectedList.size() + ")");
        } else {
            if (bottomBar.getVisibility() != View.GONE) {
                bottomBar.startAnimation(AnimationUtils.loadAnimation(context,
                        R.anim.footerview_slide_out_to_bottom));
                bottomBar.setVisibility(View.GONE);
            }
            deleteButton.setText(R.string.d_pop_app_cancel);
        }
    }

    @Override
    public boolean canScroll() {
        return false;
    }

    /**
     * Finishing a load only redraws from the current list; it does not refill it.
     */
    @Override
    public void onLoadFinished() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Refills the list in place so the adapter's shared reference stays valid. The queued models
     * are ordered by DownloadModelUtil.getPendingSorted, and selectedList is left untouched.
     */
    public void reloadDownloading() {
        downloadingList.clear();
        List orderedList = DownloadModelUtil.getPendingSorted(DownloadRegistry.getQueuedModels());
        downloadingList.addAll( orderedList);
         adapter.notifyDataSetChanged();
    }

    @Override
    public View getContentView() {
        return listView;
    }

    /**
     * Registration is tied to attach and detach, so the receiver edits the list only while the
     * view is in a window. Each unregister needs a matching earlier register, or
     * unregisterReceiver throws.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter(
                "com.beltato.android.assistant.kitset.download.service.BeltatoDownloadService.download_stack_changed");
        getContext().registerReceiver(receiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(receiver);
    }
}
