/*
 * LinearLayout base that holds four child views (content, loading, load-failed and empty) and
 * shows one of them at a time by posting message ids to a LoadstateLayoutHandler. Subclasses
 * supply getContentView and onLoadFinished. initViews fetches the content view first and builds
 * the other three from it through ViewFactory with this layout's context. The show methods only
 * enqueue messages, so initViews must have produced non-null views before the handler dispatches
 * them.
 */
package com.beltato.android.assistant.global.loadstate;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.kitset.widget.ViewFactory;
import com.beltato.android.assistant.kitset.widget.viewpager.ScrollGuard;

/**
 * <b>功能描述 :</b>
 * 具有默认加载三态的界面基类, 激活时,为查询提供三个内部可见控件
 */
public abstract class LoadstateLayout
        extends LinearLayout
        implements ScrollGuard
{

    /**
     * Made in the constructor with the no-argument Handler constructor, so it is bound to the
     * looper of the thread that creates the layout.
     */
    private Handler handler;

    /**
     * 加载数据进行中的视图
     */
    View loadingView;

    /**
     * 加载失败的视图
     */
    View loadFailedView;

    /**
     * 显示的内容视图
     */
    View contentView;

    /**
     * 空视图
     */
    View emptyView;

    /**
     * Keeps initViews from replacing the views on later calls.
     */
    private boolean initialized = false;

    public LoadstateLayout(Context context) {
        super(context);
        handler = new LoadstateLayoutHandler(this);
    }

    /**
     * 数据加载完成的回调方法
     */
    public abstract void onLoadFinished();

    /**
     * 初始化控件
     */
    public void initViews(){
        if(!initialized){
            // Fetched first, because the three getters below build their views from contentView
            // and return null while it is unset.
            contentView = getContentView();
            loadingView = getLoadingView();
            loadFailedView = getLoadFailedView();
            emptyView = getEmptyView();
            initialized = true;
        }
    }
    
    /** 触发显示loading 状态页 */
    public void showLoading(){
        // The switch happens when the handler processes the message, not during this call.
        handler.sendEmptyMessage(R.id.message_id_common_loaddata_start);
    }

    /** 触发显示load failed 状态页 */
    public void showLoadFailed(){
        handler.sendEmptyMessage(R.id.message_id_common_loaddata_failed);
    }

    /** 触发显示empty 状态页 */
    public void showEmpty(){
        handler.sendEmptyMessage(R.id.message_id_common_loaddata_empty);
    }

    /** 触发显示content view */
    public void showContent(){
        // The finish message also runs onLoadFinished before the content view becomes visible.
        handler.sendEmptyMessage(R.id.message_id_common_loaddata_finish);
    }

    /** 获取内容视图 */
    public abstract View getContentView();

    /**
     * 获取空视图
     */
    public View getEmptyView()
    {
        // Returns null if called before initViews has set contentView. Because this is a public
        // getter, each call outside initViews builds a new view.
        return contentView != null
                ? ViewFactory.createEmptyView(getContext(),
                        contentView,
                        null)
                        : null;
    }

    /**
     * 创建本地load failed view
     */
    public View getLoadFailedView(){
        // Clicks on the failed view are routed back to this layout through the retry listener.
        return contentView != null
                ? ViewFactory.createLoadFailedView(getContext(), contentView,
                        new LoadstateLayoutRetryListener(this))
                        : null;
    }

    /**
     * 创建loading view
     */
    public View getLoadingView(){
        return contentView != null ? ViewFactory.createLoadingView(getContext(), contentView)
                : null;
    }
}
