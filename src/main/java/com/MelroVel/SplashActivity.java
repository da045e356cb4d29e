/*
 * Shows the splash_view layout, sleeps three seconds on a background thread, and then posts finish
 * through a Handler created on the UI thread.
 */
package com.MelroVel;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.hbtalk.dialer_app.R;

public class SplashActivity extends Activity implements Runnable{
	private final Handler iRefreshFromThreadHandler = new Handler();
	private Runnable iRefreshRunnable = new Runnable() {
		public void run() {
			finish();
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_view);
		Thread t = new Thread(this);
		t.start();
	}
	
	public void run(){
		try{
			Thread.sleep(3*1000);
		}catch(Exception e){}
		iRefreshFromThreadHandler.post(iRefreshRunnable);
	}
}
