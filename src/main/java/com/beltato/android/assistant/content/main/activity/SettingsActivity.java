/*
 * Settings screen with three checkboxes and two actions. onCreate points the preference manager at
 * the "beltato_mobile_name" file and loads the XML. It then sets each checkbox from AppSettings,
 * so the screen shows AppSettings values rather than whatever the preference file held. A change
 * goes through onPreferenceChange, which writes it to AppSettings and logs an analytics event.
 * Clicks on "detect_update" and "feedback" start a forced update check or open the feedback
 * screen.
 */
package com.beltato.android.assistant.content.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.settings.AppSettings;
import com.beltato.android.assistant.content.settings.activity.FeedbackConversationActivity;
import com.beltato.android.assistant.global.umeng.UmengUpdateConfig;
import com.beltato.android.assistant.kitset.basecontent.BasePreferenceActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

public class SettingsActivity extends BasePreferenceActivity implements
		Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
	private AppSettings settingsStore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		settingsStore = AppSettings.getInstance(this);

		// Must come before addPreferencesFromResource so the inflated preferences read from and
		// write to this file.
		getPreferenceManager().setSharedPreferencesName(
				"beltato_mobile_name");
		addPreferencesFromResource(R.xml.settings_preference);

		((CheckBoxPreference) findPreference("show_image_only_with_wifi"))
				.setChecked(settingsStore.isShowImageOnlyWithWifi());
		((CheckBoxPreference) findPreference("install_after_download"))
				.setChecked(settingsStore.isInstallAfterDownload());
		((CheckBoxPreference) findPreference("delete_apk_after_install"))
				.setChecked(settingsStore.isDeleteApkAfterInstall());

		findPreference("show_image_only_with_wifi")
				.setOnPreferenceChangeListener(this);
		findPreference("install_after_download")
				.setOnPreferenceChangeListener(this);
		findPreference("delete_apk_after_install")
				.setOnPreferenceChangeListener(this);

		findPreference("detect_update").setOnPreferenceClickListener(this);
		findPreference("feedback").setOnPreferenceClickListener(this);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		String key = preference.getKey();
		// Going through String.valueOf means any value other than "true" (case-insensitive)
		// becomes false.
		boolean value = Boolean.parseBoolean(String.valueOf(newValue));
		if ("show_image_only_with_wifi".equals(key)) {
			settingsStore.setShowImageOnlyWithWifi(value);
			MobclickAgent.onEvent(this,
					"V2_EVENT_SETTINGS_SHOW_IMAGE_ONLY_WITH_WIFI",
					String.valueOf(newValue));
		} else if ("install_after_download".equals(key)) {
			settingsStore.setInstallAfterDownload(value);
			MobclickAgent.onEvent(this,
					"V2_EVENT_SETTINGS_INSTALL_AFTER_DOWNLOAD",
					String.valueOf(newValue));
		} else if ("delete_apk_after_install".equals(key)) {
			MobclickAgent.onEvent(this,
					"V2_EVENT_SETTINGS_DELETE_APK_AFTER_INSTALL",
					String.valueOf(newValue));
			settingsStore.setDeleteApkAfterInstall(value);
		} else {
			// Returning false for an unknown key tells the framework not to apply the change.
			return false;
		}
		return true;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		final String key = preference.getKey();
		if ("detect_update".equals(key)) {
			UmengUpdateConfig.configureWithUpdateListener(this);
			UmengUpdateAgent.forceUpdate(this);
		} else if ("feedback".equals(key)) {
			startActivity(new Intent(this, FeedbackConversationActivity.class));
		} else {
			// Clicks on any other preference are left to default handling.
			return false;
		}
		return true;
	}
}
