/*
 * Base activity that owns four sibling views (content, loading, load-failed and empty) and shows
 * one of them at a time by posting message ids to a LoadstateHandler. Subclasses supply the
 * content view and onLoadFinished. initViews builds the content view first and then derives the
 * other three from it through ViewFactory. The show methods only enqueue a message, so the switch
 * happens later when the handler dispatches it, and initViews must have produced four non-null
 * views by then.
 */
package com.beltato.android.assistant.global.loadstate;

import android.os.Handler;
import android.view.View;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.kitset.basecontent.BaseActivity;
import com.beltato.android.assistant.kitset.widget.ViewFactory;
import com.beltato.android.assistant.kitset.widget.viewpager.ScrollGuard;

/**
 * <b>功能描述 :</b> 具有默认加载三态的界面基类, 激活时,为查询提供三个内部可见控件
 */
public abstract class LoadstateActivity extends BaseActivity implements ScrollGuard {

    /**
     * Made in the constructor with the no-argument Handler constructor, so it is bound to the
     * looper of the thread that constructs the activity.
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
     * Guards initViews so that repeated calls keep the first set of views instead of building new
     * ones.
     */
    private boolean initialized = false;

    public LoadstateActivity(){
        handler = new LoadstateHandler(this);
    }

    /**
     * callback when 数据已读取完成
     */
    public abstract void onLoadFinished();
    
    /**
     * 创建内容视图
     */
    public abstract View createContentView();
    
    /**
     * 创建空视图
     */
    public View createEmptyView() {
        // Returns null when contentView is not set yet, which is the case if this is called before
        // initViews has assigned it.
        return contentView != null ? ViewFactory.createEmptyView(this, contentView, null)
                : null;
    }

    /**
     * 初始化控件
     */
    public void initViews() {
        if (!initialized) {
            // The content view must come first, because the three factory methods below read
            // contentView and return null without it.
            contentView = createContentView();
            loadingView = createLoadingView();
            loadFailedView = createLoadFailedView();
            emptyView = createEmptyView();
            initialized = true;
        }
    }

    /**
     * 创建loading view
     */
    public View createLoadingView() {
        return contentView != null ? ViewFactory.createLoadingView(this, contentView)
                : null;
    }

    /**
     * 创建本地load failed view
     */
    public View createLoadFailedView() {
        // The retry listener links a click on the failed view back to this activity.
        return contentView != null ? ViewFactory.createLoadFailedView(this, contentView,
                new RetryClickListener(this)) : null;
    }

    /**
     * 触发显示loading 状态页
     */
    public void showLoading() {
        // Posts instead of switching directly, so the change runs later on the handler's looper
        // thread, in queue order with other show calls.
        handler.sendEmptyMessage(R.id.message_id_common_loaddata_start);
    }

    /**
     * 触发显示load failed 状态页
     */
    public void showLoadFailed() {
        handler.sendEmptyMessage(R.id.message_id_common_loaddata_failed);
    }

    /**
     * 触发显示empty 状态页
     */
    public void showEmpty() {
        handler.sendEmptyMessage(R.id.message_id_common_loaddata_empty);
    }

    /**
     * 触发显示content view
     */
    public void showContent() {
        // The finish message also triggers onLoadFinished before the content view is made visible.
        handler.sendEmptyMessage(R.id.message_id_common_loaddata_finish);
    }
}
