/*
 * Shows a full-screen MarqueeViewPager that pages through the image URLs passed in the "imageurls"
 * extra. For each URL it builds a local icon path under iconDirectory, using
 * FileUtils.getFileNameWithoutExtension on the URL plus ".png". Both lists go to the pager
 * together, so the URL list and the icon-path list line up index by index.
 */
package com.beltato.android.assistant.content.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;

import com.zalrezo.mobile.imageloader.FileUtils;
import com.beltato.android.assistant.kitset.widget.MarqueeViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MarqueeLoopAcvtivity extends Activity {
	public final String iconDirectory = Environment
			.getExternalStorageDirectory()
			+ File.separator
			+ "BeltatoAssistant"
			+ File.separator + ".icon";

	MarqueeViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		int adSize = intent.getStringArrayListExtra("imageurls").size();
		List<String> iconPaths = new ArrayList<String>();
		for (int i = 0; i < adSize; i++) {
			iconPaths.add(iconDirectory
					+ File.separator
					+ FileUtils
							.getFileNameWithoutExtension(intent
									.getStringArrayListExtra("imageurls").get(
											i)) + ".png");
		}
		viewPager = new MarqueeViewPager(this);
		viewPager.setData(intent.getStringArrayListExtra("imageurls"), iconPaths);
		// Opens at the "position" extra, or at 0 when the extra is absent.
		viewPager.setCurrentItem(intent.getIntExtra("position", 0));
		setContentView(viewPager);
	}
}
