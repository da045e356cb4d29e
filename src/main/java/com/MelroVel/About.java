package com.MelroVel;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

public class About extends Activity {

	TextView versionText;

	private final Handler iRefreshFromThreadHandler = new Handler();

	void bindViews() {
		versionText = (TextView) findViewById(com.hbtalk.dialer_app.R.id.versioncode);
	}

	@Override
	public void onBackPressed() {
		// Finishing alone is not enough here; MainActivity.tabHost must already be set for the
		// switch to tab 2.
		finish();
		MainActivity.tabHost.setCurrentTab(2);
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(com.hbtalk.dialer_app.R.layout.details);
		bindViews();


		PackageInfo pInfo = null;

		try {
			// If the package lookup fails, versionText keeps whatever the layout gave it.
			pInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if(pInfo != null){

			String version = pInfo.versionName;

			versionText.setText(version);
		}



	}

}
