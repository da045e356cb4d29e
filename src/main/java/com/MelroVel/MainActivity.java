/*
 * Builds the app's tab host with five Intent-backed screens and opens it on the dialer. It then
 * starts the splash screen on top and asks for microphone and contacts permissions when Util
 * reports that either is missing. tabHost is kept in a static field so other screens can switch
 * tabs through it.
 */
package com.MelroVel;

import android.Manifest;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import androidx.core.app.ActivityCompat;

public class MainActivity extends TabActivity {

	public static TabHost tabHost;

	public static mTelDialerPlusActivity iActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		tabHost = getTabHost();
		// The screens switch tabs by index: 0 call log, 1 settings, 2 dialer, 3 contacts, 4 about
		addTab("Call Log", CallLogActivity.class);
		addTab("Settings", SettingsActivity.class);
		addTab("Dialer", mTelDialerPlusActivity.class);
		addTab("Contacts", ContactListActivity.class);
		addTab("About", About.class);
		// Index 2 is the dialer, because of the order of the addTab calls above.
		tabHost.setCurrentTab(2);

		startActivity(new Intent(this, SplashActivity.class));

		String[] permissions = { Manifest.permission.RECORD_AUDIO,
				Manifest.permission.READ_CONTACTS };
		if (!Util.checkPermission(this, permissions)) {
			ActivityCompat.requestPermissions(this, permissions, 1);
		}
	}

	/**
	 * The label serves as both the tab's tag and its visible text. The order in which tabs are
	 * added fixes their indices.
	 */
	private void addTab(String label, Class<?> screen) {
		tabHost.addTab(tabHost.newTabSpec(label).setIndicator(label)
				.setContent(new Intent(this, screen)));
	}
}
