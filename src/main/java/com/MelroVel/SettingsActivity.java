/*
 * Edits the SIP username, password and phone number that are held in static fields of
 * mTelDialerPlusActivity. The fields are refilled from those statics on every resume. Save writes
 * the trimmed inputs back, asks the dialer to save them and reconnect, then returns to the dialer
 * tab.
 */
package com.MelroVel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.hbtalk.dialer_app.R;

public class SettingsActivity extends Activity {

	EditText usernameEdit;
	EditText passwordEdit;
	EditText phoneNoEdit;
	Button saveButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_form);

		usernameEdit = (EditText) findViewById(R.id.username);
		passwordEdit = (EditText) findViewById(R.id.password);
		phoneNoEdit = (EditText) findViewById(R.id.phoneno);
		saveButton = (Button) findViewById(R.id.save);
		saveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Surrounding spaces are dropped, so " alice " is stored as "alice".
				mTelDialerPlusActivity.iSipUsername = usernameEdit.getText().toString().trim();
				mTelDialerPlusActivity.iSipPassword = passwordEdit.getText().toString().trim();
				mTelDialerPlusActivity.iSipPhoneNo = phoneNoEdit.getText().toString().trim();
				// The statics are assigned before SaveSettings and ReConnect are called, so both
				// calls run with the new values.
				mTelDialerPlusActivity.qDialerActivity.SaveSettings();
				mTelDialerPlusActivity.qDialerActivity.ReConnect();
				MainActivity.tabHost.setCurrentTab(2);
			}
		});
	}

	@Override
	protected void onResume() {
		// Refilling here rather than in onCreate means returning to the tab shows the stored
		// values and drops any unsaved edits.
		super.onResume();
		usernameEdit.setText(mTelDialerPlusActivity.iSipUsername);
		passwordEdit.setText(mTelDialerPlusActivity.iSipPassword);
		phoneNoEdit.setText(mTelDialerPlusActivity.iSipPhoneNo);
	}
}
