/*
 * Renders a download as a size fraction, a percentage or a state or speed label, picked by
 * TextDisplayMode. While attached to a window the view listens for download broadcasts, handled by
 * DownloadTextViewUpdateReceiver, which swaps in a newer model for the same URL, and for package
 * broadcasts, handled by TextViewPackageReceiver, which sets the state to INSTALLED or NEW; both
 * end in updateText. setType and setDownloadModel must both come before updates arrive.
 */
package com.beltato.android.assistant.kitset.download.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.kitset.download.DownloadView;
import com.beltato.android.assistant.kitset.download.BeltatoDownloadModel;
import com.beltato.android.assistant.kitset.util.FormatUtil;

/**
 * 使用 TextView 的方式展示下载进度(百分比)
 */
public class DownloadTextView extends TextView implements DownloadView {

    /**
     * Kept from construction so registration and unregistration go through the same Context, which
     * unregisterReceiver requires.
     */
    private Context context;

    /** 当前显示文字的模式 */
    private TextDisplayMode type;

    //======================================================================
    // 广播接收器
    //======================================================================
    
    /** 下载广播接收器, 此接收器在 View 附加到窗口时注册, 从窗口分离时取消注册 */
    private BroadcastReceiver updateReceiver = new DownloadTextViewUpdateReceiver(this);
    
    /** 安装广播接收器 */
    private TextViewPackageReceiver packageReceiver;


    /** 当前 View 关联的下载模型 */
    BeltatoDownloadModel downloadModel;

    /******************************************************
     * 构造函数
     ******************************************************/
    public DownloadTextView(Context context) {
        super(context);
        setContext(context);
    }
    public DownloadTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }
    public DownloadTextView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        setContext(context);
    }

    /**
     * 设置上下文对象
     */
    private void setContext(Context context) {
        this.context = context;
    }


    //======================================================================
    // 文字的更新和格式转换
    //======================================================================

    /** 根据下载模型内的数据刷新文字内容 */
    void updateText(BeltatoDownloadModel model) {
        String text;
        // type must be set through setType before the first update, because switching on a null
        // enum throws NullPointerException.
        switch(type) {
            case SHOW_PERCENTAGE_1:
                text = formatProgressFraction(model);
                break;
            case SHOW_PERCENTAGE_2:
                text = formatPercentage(model);
                break;
            case SHOW_DOWNLOAD_STATUS:
                text = formatStatusText(model);
                break;
            // Reached only if TextDisplayMode gains a constant, since all three current constants
            // have cases; it falls back to the percentage.
            default:
                text = formatPercentage(model);
                break;
        }
        setText(text);
    }

    /**
     * 已下载大小/文件总大小
     */
    private String formatProgressFraction(BeltatoDownloadModel model) {
        long current = model.getDownloadedSize();
        long total = model.getFileSize();
        // Both sizes pass through the same formatter with precision 2 and are joined by a slash,
        // giving downloaded over total.
        return new StringBuilder()
                .append(FormatUtil.formatSizeWithPrecision(current, 2))
                .append("/")
                .append(FormatUtil.formatSizeWithPrecision(total, 2))
                .toString();
    }


    /**
     * 下载百分比
     */
    private String formatPercentage(BeltatoDownloadModel model) {
        // Sizes are widened to float so the division is fractional: 2,500,000 of 10,000,000 bytes
        // gives 25.0 for formatPercent. A zero file size yields NaN or Infinity instead of an
        // ArithmeticException.
        float current = model.getDownloadedSize();
        float total = model.getFileSize();
        return FormatUtil.formatPercent(current * 100.0F / total);
    }

    //======================================================================
    // 注册广播接收者
    //======================================================================

    /**
     * 注册安装广播接收器
     */
    private void registerPackageReceiver() {
        // A fresh receiver is created on every registration and replaces the field, so
        // unregisterReceivers removes the one from the latest attach.
        packageReceiver = new TextViewPackageReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry package: URIs, and an IntentFilter with these actions but no
        // data scheme would not match them.
        filter.addDataScheme("package");
        context.registerReceiver(packageReceiver, filter);
    }




    //======================================================================
    // 下载状态格式转换
    //======================================================================
    
    private String formatStatusText(BeltatoDownloadModel model) {
        String text;
        // Known states map to fixed strings; any other state shows getDownloadSpeed formatted as a
        // size with a "/s" suffix.
        switch(model.getState()) {
            case NEW:
                text = getResources().getString(R.string.d_download);
                break;
            case DOWNLOAD_FAILED:
                text = getResources().getString(R.string.d_failed);
                break;
            case INSTALLING:
                text = getResources().getString(R.string.d_installing);
                break;
            case PAUSE:
                text = getResources().getString(R.string.d_pause_2);
                break;
            case WAIT:
                text = getResources().getString(R.string.d_wait);
                break;
            case DOWNLOAD_CANCELING:
                text = getResources().getString(R.string.d_canceling);
                break;
            case PAUSEING:
                text = getResources().getString(R.string.d_pauseing);
                break;
            default:
                text = FormatUtil.formatSizeWithPrecision(model.getDownloadSpeed(), 2) + "/s";
                break;
        }
        return text;
    }

    //======================================================================
    // View 生命周期回调
    //======================================================================
    /**
     * 注册接收器.
     */
    public void registerReceivers() {
        // The action string must match what the download side broadcasts; matching by URL then
        // happens inside DownloadTextViewUpdateReceiver.
        IntentFilter filter = new IntentFilter("com.zalrezo.kaopumobile.lib.download.DownloadConstant.broadcast_action_invalidate");
        context.registerReceiver(updateReceiver, filter);
        registerPackageReceiver();
    }

    /**
     * 取消广播接收器
     */
    public void unregisterReceivers() {
        // Both receivers must have been registered first; the platform throws
        // IllegalArgumentException when unregistering a receiver that is not registered, so calls
        // must stay paired with registerReceivers.
        context.unregisterReceiver(updateReceiver);
        context.unregisterReceiver(packageReceiver);
    }

    //======================================================================
    // 工具方法
    //======================================================================

    @Override
    public BeltatoDownloadModel getDownloadModel() {
        return downloadModel;
    }

    public TextDisplayMode getType() {
        return type;
    }

    //======================================================================
    // 数据处理、事件处理
    //======================================================================
    
    @Override
    protected void onAttachedToWindow() {
        // Registration is tied to attachment so broadcasts reach the view only while it is in a
        // window; onDetachedFromWindow undoes it, keeping each register matched by one unregister.
        registerReceivers();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        unregisterReceivers();
        super.onDetachedFromWindow();
    }
    
    /**
     * The stored model is what both receivers compare against and mutate, so download broadcasts
     * arriving before this call are dropped; the text is drawn at once, which also needs type to
     * be set.
     */
    public void setDownloadModel(BeltatoDownloadModel model) {
        downloadModel = model;
        updateText(model);
    }

    /**
     * Only delegates to TextView; this class adds no click behavior of its own.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
    }

    /**
     * Changing the mode does not redraw; the new mode applies at the next updateText.
     */
    public void setType(TextDisplayMode type) {
        this.type = type;
    }


}
