/*
 * Lists installed apps that are checked for updates, in rows that expand on tap. canScroll is the
 * entry point. With a non-empty AppContext.cache, requestUpdate posts the installed-app JSON and a
 * digest to the server. Otherwise canScroll signals a load start on the handler and loads the app
 * list on a background thread through AppListLoadCallback. Responses go to AppUpdateCallback, and
 * the empty view's retry goes to AppUpdateRetryListener; both are given this activity. appList is
 * the list instance the adapter shows, so filling it and notifying the adapter changes what is
 * displayed.
 */
package com.beltato.android.assistant.content.main.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.netkit.http.HttpClient;
import com.netkit.http.request.RequestHandle;
import com.netkit.http.request.RequestParams;
import com.netkit.http.request.callback.ResponseHandler;
import com.netkit.http.request.method.HttpMethod;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.global.AppContext;
import com.beltato.android.assistant.global.loadstate.LoadstateActivity;
import com.beltato.android.assistant.global.protocol.parser.AppManageParser;
import com.beltato.android.assistant.kitset.digest.Md5Hex;
import com.beltato.android.assistant.kitset.util.ThreadUtil;
import com.beltato.android.assistant.kitset.widget.ViewFactory;
import com.beltato.android.assistant.kitset.widget.adapterview.ListViewWithScrollState;

import java.util.ArrayList;
import java.util.List;

public class AppUpdateActivity extends LoadstateActivity implements AdapterView.OnItemClickListener{
    
    private ListViewWithScrollState listView;
    
    /**
     * The same list object is handed to the adapter, so its contents should be replaced in place;
     * swapping the reference leaves the adapter showing the old list.
     */
    List appList = new ArrayList();
    
     AppUpdateAdapter adapter;
    
    /*跟踪app列表请求*/
    private RequestHandle updateRequest;
    
    /**
     * Built once with this activity and reused as the callback of every update request.
     */
    private ResponseHandler updateCallback = new AppUpdateCallback(this);
    
     Handler handler = new AppUpdateHandler(this);
    
    private void initListView()
    {
        listView = (ListViewWithScrollState) findViewById(R.id.activity_app_update_listview);
        listView.setOnItemClickListener(this);
        adapter = new AppUpdateAdapter(this,this,appList);
        
        listView.setAdapter(adapter);
    }

    /**
     * 刷新app列表
     */
    final void requestUpdate(){
        // With an empty cache nothing is sent; canScroll loads the cache first in that case.
        if(AppContext.cache.size() != 0){
            try{
                
                //如果依然有未完成的网络请求，需要取消它
                if(updateRequest != null){
                    // Only one update handle is kept: a new call cancels and drops the earlier one
                    // before sending.
                    updateRequest.cancel();
                    updateRequest = null;
                }
                
                
                String appsJson = AppManageParser.buildInstalledAppsJson();
                // The digest is taken over the same appsJson string that is sent as AppList, with
                // a fixed string appended, and is sent as Enc_String.
                String enc_String = Md5Hex.md5Hex((appsJson+"YOUR_API_SALT"));
                HttpClient httpClient = new HttpClient();
                RequestParams params = new RequestParams();
                params.addParameter("AppList",appsJson);
                params.addParameter("Enc_String",enc_String);

                updateRequest = httpClient.send(HttpMethod.POST, "http://webapi.example/api/MoblieApiV2/UpdateApp",params, updateCallback);
                // The handle is kept in updateRequest and is also added to the activity's request
                // registry.
                getRegistry().register(updateRequest);
            }catch(Exception e){
                // Any failure while building the JSON, the digest or the request is printed and
                // dropped, and nothing is retried.
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public boolean canScroll(){
        //如果有缓存直接更新,否则重新获取一次并通知更新
        if(AppContext.cache.size() != 0){
            requestUpdate();
        }else{
            handler.sendEmptyMessage(R.id.app_update_load_app_start);
            ThreadUtil.runAsync(new AppListLoadCallback(this));
        }
        // Always reports true, whichever branch ran.
        return true;
    }

    @Override
    public View createContentView() {
        // Returns the list built in initListView, so initListView must run before this is asked
        // for.
        return listView;
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public View createEmptyView() {
        // The empty state wraps the same listView and offers a retry handled by
        // AppUpdateRetryListener.
        return ViewFactory.createSuccessView(this,listView, new AppUpdateRetryListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_update);
        // initListView runs first so listView and adapter exist before initViews and before the
        // first load in canScroll.
        initListView();
        initViews();
        canScroll();
    }



    /**
     * 列表项外观，隐藏/显示展开区域
     * @param adapterView the AdapterView where the click happened.
     * @param view The view within the AdapterView that was clicked (this
     *            will be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id The row id of the item that was clicked.
     */
    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Only the expandable area inside the tapped row is toggled between shown and hidden.
        View hidden = view.findViewById(R.id.activity_app_update_list_item_expandable_ll);

        if(hidden.getVisibility() == View.GONE){
            hidden.setVisibility(View.VISIBLE);
        }else{
            hidden.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
