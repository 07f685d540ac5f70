/*
 * Shows a looping banner of recommendation images that advances itself through a broadcast
 * scheduled on AlarmManager three seconds ahead. init sets up the alarm service and the intent
 * filter and schedules the first broadcast. AutoScrollReceiver is registered only while the view
 * is attached to a window. Every touch that ends reschedules the alarm, so the three-second wait
 * starts again after the user lets go. Taps are routed by the item's type id to the app detail
 * screen, a browser or an activity page, and every tap is logged as an analytics event.
 */
package com.beltato.android.assistant.content.appcenter.view;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appcenter.activity.AppDetailInfoActivity;
import com.beltato.android.assistant.content.appcenter.bean.RecommendItem;
import com.beltato.android.assistant.global.protocol.JumpType;
import com.beltato.android.assistant.kitset.widget.imageview.LazyloadImageView;
import com.beltato.android.assistant.kitset.widget.slidingview.CommonSlidingView;
import com.beltato.android.assistant.kitset.widget.slidingview.PagingModel;
import com.beltato.android.assistant.kitset.widget.slidingview.SlidingItemCallback;
import com.beltato.assitant.active.ActivePrames;
import com.beltato.assitant.active.MainActive;
import com.umeng.analytics.MobclickAgent;

public class AppMainPageSlidingHeaderView extends CommonSlidingView implements SlidingItemCallback {

    protected Context context;
    /**
     * This action string is shared by the scheduled Intent and the IntentFilter, so the receiver
     * only hears this view's own alarm.
     */
    private String autoSlideAction;
    private BroadcastReceiver autoSlideReceiver = new AutoScrollReceiver(this);
    private IntentFilter intentFilter;
    private AlarmManager alarmManager;
    
    public AppMainPageSlidingHeaderView(Context context) {
        super(context);
        init(context);
    }

    public AppMainPageSlidingHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AppMainPageSlidingHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 跳转到应用详情
     */
    private void openAppDetail(RecommendItem item) {
        // The item's content id is passed under the same "app_id" extra that the ranking lists
        // use.
        Intent i = new Intent(this.getContext(), AppDetailInfoActivity.class);
        i.putExtra("app_id", item.getContentId());
        context.startActivity(i);
    }

    /**
     * 跳转到Web页面
     */
    private void openWebUrl(RecommendItem item) {
        String url = item.getLinkUrl();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        if(!url.startsWith("http://")) {
        	url = "http://" + url;
        }
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        context.startActivity(intent);
    }
    /**
     * 跳转到活动页面
     */
	private void openActive(RecommendItem item) {
		String activeUrl = item.getLinkUrl();
		// Activity links get the same prefix rule as web links before being handed to MainActive.
		if(!activeUrl.startsWith("http://")) {
			activeUrl = "http://" + activeUrl;
		}
		ActivePrames params = new ActivePrames();
		params.setActive_url(activeUrl);
		MainActive active = new MainActive(params);
		active.startToActiveActivity(this.getContext());
	}

    @Override
    public View createItemView(PagingModel pagingModel, int pos) {
        // pos indexes the paging model's items directly, and onItemClick reads them the same way.
        RecommendItem item = (RecommendItem) pagingModel.getItems().get(pos);
        LazyloadImageView convertView = new LazyloadImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.MATCH_PARENT,
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        convertView.setLayoutParams(params);
        // The loading placeholder is also used as the failure image, so a failed download looks
        // like one that is still loading.
        convertView.setDefaultImageResId(R.drawable.common_icon_image_large_loading);
        convertView.setLoadFailedImageResId(R.drawable.common_icon_image_large_loading);
        convertView.setEconomizeResId(R.drawable.common_icon_economize_large);
        convertView.setScaleType(ImageView.ScaleType.FIT_XY);
        convertView.setImageUrl(item.getImageUrl());
        return convertView;
    }

    // 3秒后发出自动滑动的广播
    protected void scheduleAutoSlide() {
		Intent intent = new Intent(autoSlideAction);
        // Request code 1 with FLAG_UPDATE_CURRENT makes every call reuse the same PendingIntent. A
        // new schedule therefore replaces the pending alarm instead of adding another. RTC uses
        // wall-clock time and does not wake the device.
        PendingIntent source = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 3000L, source);
	}

	@Override
    protected void init(Context context) {
        this.context = context;
        this.autoSlideAction = "com.beltato.android.assistant.content.appcenter.view.RecommondSlidingView.auto_sliding";
        this.intentFilter = new IntentFilter(autoSlideAction);
        // Endless scrolling lets the banner wrap from the last image back to the first.
        setEndlessScrolling(true);
        setOnItemClickListener(this);
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        scheduleAutoSlide();
    }

    @Override
    public void onItemClick(View view, int pos, int startPos, int endPos, PagingModel pagingModel) {
        RecommendItem item = (RecommendItem) pagingModel.getItems().get(pos);
        // A type code that is not one of the three handled types falls to default, so the click is
        // only logged.
        switch(JumpType.fromCode(item.getTypeId())) {
        case APP_DETAIL:
            openAppDetail(item);
            break;
        case WEB:
            openWebUrl(item);
            break;
        case ACTIVE:
        	openActive(item);
        	break;
        default:
            break;
        }
        MobclickAgent.onEvent(getContext(), "V2_EVENT_CLICK_RECOMMOND_SLIDE");
    }
    
    @Override
    protected void onAttachedToWindow() {
        // Registration is paired with onDetachedFromWindow, so the receiver lives only while the
        // view is on screen.
        context.registerReceiver(autoSlideReceiver, intentFilter);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        context.unregisterReceiver(autoSlideReceiver);
        super.onDetachedFromWindow();
    }

    /**
     * Set to false while a finger is down or moving, and back to true on any other touch action.
     */
    boolean isIdle = true;
    
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// The parent is asked not to intercept during down and move events, so an enclosing
			// scrolling container does not take over a horizontal swipe.
			getParent().requestDisallowInterceptTouchEvent(true);
			isIdle = false;
			break;
		default:
			// Any other action, such as up or cancel, restarts the three-second countdown to the
			// next automatic slide.
			isIdle = true;
			AppMainPageSlidingHeaderView.this.scheduleAutoSlide();
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The same handling is repeated here because an event may reach onTouchEvent without
		// passing through onInterceptTouchEvent.
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			getParent().requestDisallowInterceptTouchEvent(true);
			isIdle = false;
			break;
		default:
			isIdle = true;
			AppMainPageSlidingHeaderView.this.scheduleAutoSlide();
		}
		return super.onTouchEvent(event);
	}

}
