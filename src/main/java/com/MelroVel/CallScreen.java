/*
 * Shows the in-call screen. The caller name and number are set once at creation, while call
 * status, callee status and duration are copied from static fields of mTelDialerPlusActivity every
 * 500 ms. The speaker toggle and the end control act through the dialer's qDialerActivity
 * instance.
 */
package com.MelroVel;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hbtalk.dialer_app.R;

public class CallScreen extends Activity {

	public static boolean callingInterfaceshown = false;

	TextView callerNameView;
	TextView callerNumberView;
	TextView callStatusView;
	TextView calleeStatusView;
	TextView durationView;
	ImageView speakerButton;
	LinearLayout callEndLayout;

	private final Handler iRefreshHandler = new Handler();
	/**
	 * The runnable posts itself again after each run, so it repeats until onDestroy removes it.
	 */
	private Runnable iRefreshRunnable = new Runnable() {
		public void run() {
			callStatusView.setText(mTelDialerPlusActivity.callstatus);
			calleeStatusView.setText(mTelDialerPlusActivity.calleestatus);
			durationView.setText(mTelDialerPlusActivity.duration);
			iRefreshHandler.postDelayed(this, 500);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calling_form);
		callingInterfaceshown = true;

		callerNameView = (TextView) findViewById(R.id.callernameTextview);
		callerNumberView = (TextView) findViewById(R.id.callermobilenumberTextview);
		callStatusView = (TextView) findViewById(R.id.callstatus);
		calleeStatusView = (TextView) findViewById(R.id.calleestatus);
		durationView = (TextView) findViewById(R.id.duration);
		speakerButton = (ImageView) findViewById(R.id.speker_internal);
		callEndLayout = (LinearLayout) findViewById(R.id.incomingcallend);
		findViewById(R.id.incomingcallreceive).setVisibility(View.GONE);

		callerNameView.setText(mTelDialerPlusActivity.contactNameForm.getText());
		callerNumberView.setText(mTelDialerPlusActivity.lastCallNumber);

		speakerButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mTelDialerPlusActivity dialer = mTelDialerPlusActivity.qDialerActivity;
				// The new state is the inverse of what the dialer reports. The icon is then picked
				// from the state read back after the change.
				dialer.SetLoudSpeaker(!dialer.IsLoudSpeaker());
				speakerButton.setImageResource(dialer.IsLoudSpeaker() ? R.drawable.speakeron
						: R.drawable.speakeroff);
			}
		});

		callEndLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ending from this control goes through onBackPressed, so the end control and the
				// back key both end the call and close the screen.
				onBackPressed();
			}
		});

		// The first run fills the status views at once instead of after 500 ms, and it starts the
		// repeating refresh.
		iRefreshRunnable.run();
	}

	@Override
	public void onBackPressed() {
		mTelDialerPlusActivity.qDialerActivity.EndCall();
		finish();
	}

	@Override
	protected void onDestroy() {
		// Removing the pending runnable stops the loop. Without this, it would keep posting itself
		// and setting text on views of a finished activity.
		iRefreshHandler.removeCallbacks(iRefreshRunnable);
		super.onDestroy();
	}
}
