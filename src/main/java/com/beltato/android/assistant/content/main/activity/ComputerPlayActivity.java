/*
 * Walks the user through five pages in a ViewPager and shows whether a USB link is marked as
 * connected. A page change can come from a swipe, a tap on a numbered icon or the next button.
 * Each one ends in a select method, which updates the pager, currentPage, the next label and the
 * highlighted icon together. The connected state is read from the "usb_config" preference at start
 * and can be switched off by the disconnect button. A UsbConnectReceiver is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.beltato.android.assistant.content.main.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.main.receiver.BroadcastReceiver;
import com.beltato.android.assistant.content.main.export.DownloadPauser;
import com.beltato.android.assistant.kitset.basecontent.BaseActivity;

import java.util.ArrayList;

public class ComputerPlayActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
	  private LinearLayout nextLayout;
	 
	  TextView firstPageIcon;
	  TextView secondPageIcon;
	  TextView thirdPageIcon;
	  TextView fourthPageIcon;
	  TextView fifthPageIcon;
	  TextView nextText;
	  
	  /**
	   * These positions must match both the order in which initPages adds layouts and the cases in
	   * onPageSelected.
	   */
	  final int firstPageIndex = 0;
	  final int secondPageIndex = 1;
	  final int thirdPageIndex = 2;
	  final int fourthPageIndex = 3;
	  final int fifthPageIndex = 4;
	  
	  /**
	   * Position the next button steps from; each select method keeps it in step with the pager.
	   */
	  int currentPage = 0;
	  /**
	   * Index of the final page; when the pager is on it, the next button wraps to the first page.
	   */
	  int lastPage = 4;
	  
	  
	  private Button disconnectButton;
	  private LinearLayout disconnectLayout;
	  private LinearLayout  connectLayout;
	  /**
	   * Holds the five inflated page views in display order, with index 0 as the first page.
	   */
	  private ArrayList pages = new ArrayList();

	  ViewPager pager;
    
    private void initPages(){
    	pager = (ViewPager)findViewById(R.id.vPager);
    	//初始化页面
    	pages.add( LayoutInflater.from(this).inflate( R.layout.activity_pc_play_first_page, null ) );
    	pages.add( LayoutInflater.from(this).inflate( R.layout.activity_pc_play_second_page, null ) );
    	pages.add( LayoutInflater.from(this).inflate( R.layout.activity_pc_play_third_page, null ) );
    	pages.add( LayoutInflater.from(this).inflate( R.layout.activity_pc_play_fourth_page, null ) );
    	pages.add( LayoutInflater.from(this).inflate( R.layout.activity_pc_play_fifth_page, null ) );
    	
    	// The adapter receives this same list, so all five pages must be added before this line.
    	pager.setAdapter(new PcPlayPagerAdapter(this,pages));
    	// Swipes reach onPageSelected, which repeats the icon and label update that a tap
    	// performs.
    	pager.setOnPageChangeListener(this);
    }
    
    /**
     * Each select method moves the pager, records the index and resets all five icons so that
     * exactly one shows its selected drawable; adding a page means editing every one of these
     * methods.
     */
    private void selectFirstPage(){
   	 pager.setCurrentItem(firstPageIndex);
   	 currentPage = firstPageIndex;
   	 nextText.setText(getResources().getString(R.string.next_tx));
   	 firstPageIcon.setBackgroundResource(R.drawable.pc_play_one_num_select);
   	 secondPageIcon.setBackgroundResource(R.drawable.pc_play_two_num);
   	 thirdPageIcon.setBackgroundResource(R.drawable.pc_play_three_num);
   	 fourthPageIcon.setBackgroundResource(R.drawable.pc_play_four_num);
   	 fifthPageIcon.setBackgroundResource(R.drawable.pc_play_five_num);
    }
    
    private void selectSecondPage(){
   	 pager.setCurrentItem(secondPageIndex);
   	 currentPage = secondPageIndex;
   	 nextText.setText(getResources().getString(R.string.next_tx));
   	 firstPageIcon.setBackgroundResource(R.drawable.pc_play_one_num);
   	 secondPageIcon.setBackgroundResource(R.drawable.pc_play_two_select_num);
   	 thirdPageIcon.setBackgroundResource(R.drawable.pc_play_three_num);
   	 fourthPageIcon.setBackgroundResource(R.drawable.pc_play_four_num);
   	 fifthPageIcon.setBackgroundResource(R.drawable.pc_play_five_num);
    }
    
    private void selectThirdPage(){
   	 pager.setCurrentItem(thirdPageIndex);
   	 currentPage = thirdPageIndex;
   	 nextText.setText(getResources().getString(R.string.next_tx));
   	 firstPageIcon.setBackgroundResource(R.drawable.pc_play_one_num);
   	 secondPageIcon.setBackgroundResource(R.drawable.pc_play_two_num);
   	 thirdPageIcon.setBackgroundResource(R.drawable.pc_play_three_select_num);
   	 fourthPageIcon.setBackgroundResource(R.drawable.pc_play_four_num);
   	 fifthPageIcon.setBackgroundResource(R.drawable.pc_play_five_num);
    }
    
    private void selectFourthPage(){
   	 pager.setCurrentItem(fourthPageIndex);
   	 currentPage = fourthPageIndex;
   	 nextText.setText(getResources().getString(R.string.next_tx));
   	 firstPageIcon.setBackgroundResource(R.drawable.pc_play_one_num);
   	 secondPageIcon.setBackgroundResource(R.drawable.pc_play_two_num);
   	 thirdPageIcon.setBackgroundResource(R.drawable.pc_play_three_num);
   	 fourthPageIcon.setBackgroundResource(R.drawable.pc_play_four_select_num);
   	 fifthPageIcon.setBackgroundResource(R.drawable.pc_play_five_num);
    }
    
    private void selectFifthPage(){
   	 pager.setCurrentItem(fifthPageIndex);
   	 currentPage = fifthPageIndex;
   	 // Only the final page labels the button with next_back, matching the wrap to the first page
   	 // on the next tap.
   	 nextText.setText(getResources().getString(R.string.next_back));
   	 firstPageIcon.setBackgroundResource(R.drawable.pc_play_one_num);
   	 secondPageIcon.setBackgroundResource(R.drawable.pc_play_two_num);
   	 thirdPageIcon.setBackgroundResource(R.drawable.pc_play_three_num);
   	 fourthPageIcon.setBackgroundResource(R.drawable.pc_play_four_num);
   	 fifthPageIcon.setBackgroundResource(R.drawable.pc_play_five_select_num);
    }
    /**
     * Created with this activity, registered in registerUsbReceiver and released in onDestroy.
     */
    BroadcastReceiver usbReceiver = new UsbConnectReceiver(this);

    public void registerUsbReceiver()
    {
        // The filter holds a single custom action, so only broadcasts with that action reach
        // usbReceiver.
        IntentFilter usbFilter = new IntentFilter("USB_IS_CONNECT_ACTION");
        usbReceiver.register(this, usbFilter);
    }
    
    /**
     * The two layouts are always switched as a pair, so exactly one of them is visible.
     */
    public void showConnected(){
    	connectLayout.setVisibility(View.VISIBLE);
    	disconnectLayout.setVisibility(View.GONE);
    }
    
    public void showDisconnected(){
    	connectLayout.setVisibility(View.GONE);
    	disconnectLayout.setVisibility(View.VISIBLE);
    }
    
    @Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.first_page_ico:
			selectFirstPage();
			break;
		case R.id.second_page_ico:
			selectSecondPage();
			break;
		case R.id.third_page_ico:
			selectThirdPage();
			break;
		case R.id.fourth_page_ico:
			selectFourthPage();
			break;
		case R.id.fifth_page_ico:
			selectFifthPage();
			break;
		case R.id.next_ly:
			// Compares against the pager's own position. Example: on the fifth page
			// getCurrentItem() is 4, which equals lastPage, so selectFirstPage runs. On the third
			// page, currentPage instead goes from 2 to 3.
			if(lastPage == pager.getCurrentItem()){
				selectFirstPage();
			}else{
				currentPage ++;
				// Only the pager moves here; the icons and label change when the pager calls
				// onPageSelected with the new position.
				pager.setCurrentItem(currentPage);
			}
			break;
		case R.id.disconnect_bt:
			// Storing "0" makes the next onCreate open in the disconnected layout, since only "1"
			// counts as connected.
			SharedPreferences settings = getSharedPreferences("usb_config", MODE_PRIVATE);
			SharedPreferences.Editor usbEditor = settings.edit();
			usbEditor.putString("usb_config", "0");
			// commit writes synchronously, so the value is stored before the pauser starts.
			usbEditor.commit();
			// The pauser is built with this activity and 1, then started; the layout switches to
			// disconnected without waiting for it.
			DownloadPauser pauser = new DownloadPauser(this, 1);
			pauser.start();
			showDisconnected();
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pc_play);
        // Layouts, icons and nextText are looked up before showConnected, showDisconnected or any
        // select method can run, since those methods use them.
        disconnectLayout  = (LinearLayout)findViewById(R.id.disconnect_layout);
        connectLayout  = (LinearLayout)findViewById(R.id.connect_layout);
		nextLayout = (LinearLayout)findViewById(R.id.next_ly);
		firstPageIcon = (TextView)findViewById(R.id.first_page_ico);
		secondPageIcon = (TextView)findViewById(R.id.second_page_ico);
		thirdPageIcon = (TextView)findViewById(R.id.third_page_ico);
		fourthPageIcon = (TextView)findViewById(R.id.fourth_page_ico);
		fifthPageIcon = (TextView)findViewById(R.id.fifth_page_ico);
		nextText = (TextView)findViewById(R.id.next_tx);
		nextText.setText(getResources().getString(R.string.next_tx));
		disconnectButton = (Button)findViewById(R.id.disconnect_bt);
		
		disconnectButton.setOnClickListener(this);
		
		nextLayout.setOnClickListener(this);
		firstPageIcon.setOnClickListener(this);
		secondPageIcon.setOnClickListener(this);
		thirdPageIcon.setOnClickListener(this);
		fourthPageIcon.setOnClickListener(this);
		fifthPageIcon.setOnClickListener(this);
		
        SharedPreferences settings = getSharedPreferences("usb_config", MODE_PRIVATE);
        // Falls back to "0" when the key is unset, so a first run shows the disconnected layout.
        String isConnect = settings.getString("usb_config", "0");
        if(isConnect.equals("1")){
        	showConnected();
        }else{
        	showDisconnected();
        }
		// initPages follows the view lookups because page selection callbacks touch the icons and
		// nextText.
		initPages();
		// Registered after every view is in place; this registration is paired with the unregister
		// in onDestroy.
		registerUsbReceiver();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.wifi_help_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_wifi_help) {
			// Opens the Wi-Fi help screen, and the item is still passed on to the superclass.
			startActivity(new Intent(this, WifiHelpActivity.class));
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
	
		// Unregisters before super.onDestroy so the receiver is released while the activity still
		// exists.
		usbReceiver.unregister();
		super.onDestroy();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Positions outside 0 to 4 match no case and leave icons and label unchanged.
		switch(position){
		case firstPageIndex:
			selectFirstPage();
			break;
		case secondPageIndex:
			selectSecondPage();
			break;
		case thirdPageIndex:
			selectThirdPage();
			break;
		case fourthPageIndex:
			selectFourthPage();
			break;
		case fifthPageIndex:
			selectFifthPage();
			break;
		}
	}

}
