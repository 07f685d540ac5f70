/*
 * Main screen. It shows AppMainPageView as content, puts a tappable search bar in the action bar,
 * and at start checks for updates and reports the launch to the server. Search taps go to
 * SearchBoxClickListener and SearchIconClickListener. Drawer open and close go to the MainDrawer
 * callbacks, and the OpenStart response goes to OpenStartCallback, each given this activity.
 * onPrepareOptionsMenu uses useSearchActionBar to choose between the search bar and the regular
 * menu.
 */
package com.beltato.android.assistant.content.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.actionbarsherlock.view.Menu;
import com.netkit.http.HttpClient;
import com.netkit.http.request.RequestHandle;
import com.netkit.http.request.RequestParams;
import com.netkit.http.request.method.HttpMethod;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appcenter.view.AppMainPageView;
import com.beltato.android.assistant.content.main.service.AppUpdateSearch;
import com.beltato.android.assistant.global.umeng.UmengUpdateConfig;
import com.beltato.android.assistant.kitset.basecontent.BaseFragmentActivity;
import com.beltato.android.assistant.kitset.digest.Md5Hex;
import com.beltato.android.assistant.kitset.util.DeviceUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

public class MMainUIActivity extends BaseFragmentActivity {
    /**
     * Starts true; while it stays true, every menu preparation rebuilds the search bar instead of
     * showing the main menu.
     */
    boolean useSearchActionBar = true;

    private RequestHandle openStartRequest;

    private void initUpdate(){
        UmengUpdateConfig.configure(this);
        UmengUpdateAgent.update(MMainUIActivity.this);
        // Starts AppUpdateSearch as a service, in addition to the Umeng update check.
        startService(new Intent(this, AppUpdateSearch.class));
    }

    private View searchOverlay;

    /**
     * 初始化用于搜索的菜单条
     */
    private void initSearchBar(){
        //加载菜单视图
        View searchBar = LayoutInflater.from(this).inflate(R.layout.actionbar_search, null);
        ImageView searchButton = (ImageView)searchBar.findViewById(R.id.activity_seach_btn);
        EditText searchBox = (EditText)searchBar.findViewById(R.id.search_et);
        //不可获取焦点，点击搜索栏时触发事件
        searchBox.setFocusable(false);
        // The box is passed to its listener along with the activity, and the icon's listener below
        // gets the same box.
        searchBox.setOnClickListener(new SearchBoxClickListener(this,searchBox));
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        // Each call inflates a new bar and replaces the current custom view with it.
        getSupportActionBar().setCustomView(searchBar);

        /*搜索按钮响应*/
        searchButton.setOnClickListener(new SearchIconClickListener(this,searchBox));
    }


    /**
     * 到OpenStart的网络请求
     */
    private void sendOpenStart() {
        MobclickAgent.onEvent(this, "V2_EVENT_VISIT_MAIN_UI");
        //先取消之前的请求
        if(openStartRequest != null){
            // Any earlier OpenStart request is cancelled and dropped before a new one is built.
            openStartRequest.cancel();
            openStartRequest = null;
        }

        final HttpClient httpClient = new HttpClient();
        String versionCode = String.valueOf(DeviceUtil
                .getVersionCode(this));
        String imeil = DeviceUtil.getDeviceId(this);
        String softappId = "YOUR_SOFT_APP_ID";
        String packageName = getPackageName();
        // The digest joins version code, device id, app id, package name and a fixed string in
        // exactly this order; each part except the fixed string is also sent as its own parameter.
        String enc_String = Md5Hex.md5Hex((versionCode + imeil + softappId + packageName + "YOUR_API_SALT"));

        RequestParams params = new RequestParams();

        params.addParameter("VersionCode",versionCode);
        params.addParameter("IMEI",imeil);
        params.addParameter("SoftAppID",softappId);
        params.addParameter("packageName",packageName);
        params.addParameter("Enc_String",enc_String);

        // The handle is held only in openStartRequest, where a later call can cancel it.
        openStartRequest = httpClient.send(HttpMethod.POST,"http://webapi.example/api/MoblieApiV2/OpenStart",
                params, new OpenStartCallback(this));
    }
    
    public void setupDrawerCallbacks()
    {
        getNavDrawer().setOpenCallback(new MainDrawerOpenCallback(this));
        getNavDrawer().setCloseCallback(new MainDrawerCloseCallback(this));
    }
    
    public void setupOptionsMenu( Menu menu )
    {
        // called each time the menu is prepared: the entries of the last showing go first
        menu.clear();
        // Because the menu was cleared first, it holds only the main_ui_menu entries, minus the
        // items removed below.
        getSupportMenuInflater().inflate(R.menu.main_ui_menu, menu);
        
        menu.removeItem(R.menu.search_open_menu);
        
        // Turns off the custom search view so the plain menu shows in the action bar.
        getSupportActionBar().setDisplayShowCustomEnabled(false);
        
		menu.removeItem(R.id.menu_qrcode);
		menu.removeItem(R.id.menu_computer_play);
    }

    @Override
	public void onBackPressed() {
		// While the overlay is visible, back hides it and removes it from the window instead of
		// leaving the screen.
		if(searchOverlay != null && searchOverlay.getVisibility() == View.VISIBLE){
			searchOverlay.setVisibility(View.GONE);
            WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(searchOverlay);
		}else{
			super.onBackPressed();
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppMainPageView mainPageView = new AppMainPageView(this);
        setContentView(mainPageView);
        //加载
        mainPageView.canScroll();
        initSearchBar();
        initUpdate();
        /*Open Start*/
        sendOpenStart();
        setupDrawerCallbacks();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.search_open_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
		// Returns true on both paths, so the menu is always shown.
		if(useSearchActionBar){
        	initSearchBar();
        }else{
        	setupOptionsMenu(menu);
        }
        
        return true;
	}
}
