package com.MelroVel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

// Runs the app as Android would, doing what Robolectric's host leaves out.
final class AppHost {

	// Starts the app from its launcher activity, as in a new process.
	static MainActivity startApp() {
		// Refresh threads of earlier dialers would otherwise keep running beside the new one.
		stopDialerThreads();
		// Statics outlive activities within one test process; set them back to what a new process
		// starts with.
		mTelDialerPlusActivity.firstLoadOnStartUp = true;
		mTelDialerPlusActivity.callingInterfaceshown = false;
		mTelDialerPlusActivity.iOperatorCodeType = mTelDialerPlusActivity.OPERATOR_CODE_TYPE_NOT_CHECKED;
		CallScreen.callingInterfaceshown = false;
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	// Robolectric's TabHost records the current tab but starts no activity: start it from its tab's intent.
	static Activity showCurrentTab() throws ClassNotFoundException {
		// The tab content is an intent, so the screen has to be built from it.
		ShadowTabHost tabs = Shadow.extract(MainActivity.tabHost);
		ShadowTabHost.ShadowTabSpec tab = Shadow.extract(tabs.getCurrentTabSpec());
		return start(tab.getContentAsIntent());
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
		// The intent names its screen only by class name, so load the class to build the activity.
		Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static mTelDialerPlusActivity startDialer() throws ClassNotFoundException {
		startApp();
		return (mTelDialerPlusActivity) showCurrentTab();
	}

	// A dialer registered with the core as the settings form would leave it.
	static mTelDialerPlusActivity registeredDialer() throws Exception {
		mTelDialerPlusActivity dialer = startDialer();
		mTelDialerPlusActivity.iSipUsername = "alice";
		mTelDialerPlusActivity.iSipPassword = "secret";
		dialer.ReConnect();
		// The core's answer reaches the screen through the refresh loop; 700 ms covers at least
		// one 500 ms refresh.
		run(700);
		return dialer;
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	// Lets the main looper run while the dialer's thread asks for its refresh every 500 ms.
	static void run(long millis) throws InterruptedException {
		// Real time has to pass as well as looper time, because the refresh thread sleeps on the
		// wall clock; each 50 ms sleep is matched by 50 ms of idling.
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	// In a test run one process hosts many dialers: stop the refresh threads of the earlier ones.
	static void stopDialerThreads() {
		for (Thread thread : refreshThreads()) {
			thread.interrupt();
		}
	}

	// The threads that are in a dialer's refresh loop.
	static List<Thread> refreshThreads() {
		List<Thread> threads = new ArrayList<>();
		// A thread with two such frames on its stack is listed twice; interrupting it twice does
		// no harm.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement frame : thread.getStackTrace()) {
				if (frame.getClassName().equals(mTelDialerPlusActivity.class.getName())
						&& frame.getMethodName().equals("run")) {
					threads.add(thread);
				}
			}
		}
		return threads;
	}
}
