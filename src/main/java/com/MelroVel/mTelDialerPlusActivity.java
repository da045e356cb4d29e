/*
 * Drives a dialer screen whose call signalling and audio run in native code. Java gathers typed,
 * picked or logged numbers, passes them to native calls, and shows the state the native side
 * reports back. A background thread started in onCreate wakes every 500 ms and posts a refresh to
 * the main thread. That refresh pulls a newline-separated screen description from native code, and
 * SetScreenTexts spreads it across the views, the running-state bits, settings persistence and the
 * call log. Account settings, the call log and the dial log are stored in one shared preferences
 * file as newline-joined text, loaded at creation and rewritten whenever they change. Many public
 * static fields carry the current instance, contact and call status to other screens.
 */
package com.MelroVel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioRecord;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hbtalk.dialer_app.R;
import com.model.VersionCodeResponse;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Also acts as the proximity sensor listener, the keypad touch listener, and the Runnable for the
 * refresh thread.
 */
public class mTelDialerPlusActivity extends Activity implements Runnable,
		OnTouchListener, SensorEventListener {

	public static boolean ArrowsActivityLoadFirst = true;
	public static boolean InCallingActivity = true;
	TextView statusView;
	TextView titleView;
	TextView footerView;
	TextView durationView;
	TextView lastCallDurationView;
	TextView subStatusView;

	ImageView speakerButton;
	ImageView microphoneButton;
	ImageView dialpadButton;
	View callingView;
	PowerManager powerManager;
	TelephonyManager telephonyManager;
	AlertDialog callDialog;
	Context context;
	AlertDialog altDialog;
	private Sensor mProximity;
	private PowerManager.WakeLock wakeLock;
	/**
	 * Wake lock level passed to newWakeLock. onCreate replaces it with the platform's proximity
	 * screen-off constant when reflection finds one, and keeps this initial value otherwise.
	 */
	private int field = 0x00000020;
	private boolean isInBackground = false;
	/**
	 * Counter shown while dialing. initializeTimerTask resets it and iDurationRunnable advances
	 * it.
	 */
	int tickCount = 0;
	Timer timer = null;
	Handler handler = new Handler();
	TimerTask timerTask;
	/**
	 * Last two values of the status line from SetScreenTexts. currentState drives the dialing
	 * counter and the proximity wake lock.
	 */
	String previousState = "";
	private String currentState = "";

	/**
	 * Starts true, and the delete key sets it back to true. onCreate only reconnects or shows
	 * settings while it is true; otherwise it refills the contact fields from conName and
	 * conMobileno.
	 */
	public static boolean firstLoadOnStartUp = true;

	static {
		// firstLoadOnStartUp is declared before this block, so the flag is already true when the
		// block runs at class load, and both libraries behind the native methods below are loaded.
		try {
			if (mTelDialerPlusActivity.firstLoadOnStartUp) {
				System.loadLibrary("g729");
				System.loadLibrary("CoreStack");

			}
		} catch (Exception e) {
		}
	}

	public native int InitDialerJNI();

	public native int OnRecordJNI(byte[] arg1, int arg2);

	public native int OnEchoPlayedJNI(byte[] arg1, int arg2);

	public native String GetCurrentViewStrJNI();

	public native String GetCurrentLogStrJNI();

	public native String GetAddCallTimeJNI();

	public native boolean OnDialerExitJNI();

	public native void ReConnectJNI(byte[] arg, int arg_len);

	public native int GetPlayBufferJNI(byte[] arg);

	private native void CallJNI(String arg);

	private native void EndCallJNI();

	private static native String GetSMSURLJNI();

	private static native String GetIVRNoJNI();

	/**
	 * Fetches the SMS address from native code on every call and also caches it in the static
	 * SMSUrl field.
	 */
	public static String SMSUrl() {
		SMSUrl = GetSMSURLJNI();
		return SMSUrl;
	}

	private native void SendDTMFJNI(String arg);

	/**
	 * A negative value means no operator code; SaveSettings and ReConnect then send an empty first
	 * line.
	 */
	public static long iOperatorCode = -1;
	public final int MAX_CALL_LOG = 30;
	/**
	 * Set from bits 8 and 9 of an authentication callback in SetScreenTexts. It stays NOT_CHECKED
	 * until the native side reports a type, and while it does, ShowSettingsForm asks for an
	 * operator code.
	 */
	public static long iOperatorCodeType = mTelDialerPlusActivity.OPERATOR_CODE_TYPE_NOT_CHECKED;
	public static final long OPERATOR_CODE_TYPE_NORMAL = 0;
	public static final long OPERATOR_CODE_TYPE_FIXED = 1;
	public static final long OPERATOR_CODE_TYPE_TEST = 2;
	public static final long OPERATOR_CODE_TYPE_NOT_CHECKED = 3;
	public static String iSipPhoneNo = "";
	public static String iSipPassword = "";
	public static String iSipIP = "";
	public static String iSipPort = "5060";
	public static String iSipUsername = "";
	public static String iSipBalanceUrl = "";
	public static String SMSUrl = "";
	/**
	 * Null until onCreate obtains it from QAudioHandler.getInstance. The speaker helpers do
	 * nothing, or report false, while it is null.
	 */
	QAudioHandler iAudioPlayer = null;
	private Thread thread;
	/**
	 * Static handle to the live instance, set in onCreate so other screens can call back into it.
	 */
	public static mTelDialerPlusActivity qDialerActivity = null;
	private final int PICK_CONTACT = 1;
	/**
	 * Last name and number taken from the contact picker or from a log line.
	 */
	public String iContactNameCache = "";
	public String iContactNoCache = "";
	public static String contactNO = "";
	public static String conName = "";
	public static String conMobileno = "";
	public static boolean showDialpadInternal;

	EditText iOperatorCodeEdit = null;
	/**
	 * Newest entry sits at index 0. Both arrays hold at most MAX_CALL_LOG entries and are shifted
	 * down by one on each insert, which drops the oldest.
	 */
	public String[] iCallLogStr = new String[MAX_CALL_LOG];
	public String[] iDialLogStr = new String[MAX_CALL_LOG];

	static int loadAttempts = 3;
	static int loadAttemptLimit = loadAttempts;
	LinearLayout callLayout;
	LinearLayout callReceiveLayout;
	LinearLayout callEndLayout;
	LinearLayout deleteLayout;
	LinearLayout keyOneLayout;
	LinearLayout keyTwoLayout;
	LinearLayout keyThreeLayout;
	LinearLayout keyFourLayout;
	LinearLayout keyFiveLayout;
	LinearLayout keySixLayout;
	LinearLayout keySevenLayout;
	LinearLayout keyEightLayout;
	LinearLayout keyNineLayout;
	LinearLayout keyStarLayout;
	LinearLayout keyZeroLayout;
	LinearLayout keyHashLayout;
	LinearLayout addContactLayout;
	TextView balanceView;
	/**
	 * Static, so other classes can reach the number and name fields through the class itself.
	 */
	public static TextView contactNameForm;
	public static EditText contactNumber;
	public static Bitmap conImage;
	public static String status = "";
	/**
	 * Text of the call being placed, in the form name@number@time. Call builds it and AddCallLog
	 * appends it when the native side reports completion. It stays empty for IVR calls, so those
	 * are never added to the call log.
	 */
	public static String iCallLogCurrent = "";
	public static boolean callingInterfaceshown = false;
	/**
	 * Elapsed-time text from GetAddCallTimeJNI, refreshed every 500 ms and copied into each call
	 * log entry.
	 */
	public static String duration = "0.0";
	public static String callstatus="";
	public static String calleestatus="";
	public static String companyinfo="";
	public static String lastCallNumber = "";
	public static String lastduration = "";
	ImageView contactImage;
	private SensorManager mSensorManager;

	public static final int QUERY_DEFAULT = 0;
	public static final int QUERY_MAIN_EXIT = 1;

	/**
	 * Bit flags combined in iRunningState. The native core sends the combined value as one digit,
	 * so 3 means audio plus ringing.
	 */
	public static final int RUNNING_STATE_AUDIO = 0x01;
	public static final int RUNNING_STATE_RINGING = 0x02;
	public static final int RUNNING_STATE_AUDIO_SETTINGS = 0x04;

	private int iRunningState = 0;

	/**
	 * Called from the refresh thread. Posting to a handler created along with the activity moves
	 * the redraw onto the thread that owns the views.
	 */
	public void RedrawRequestFromThread() {
		iRefreshFromThreadHandler.post(iRefreshRunnable);
	}

	private final Handler iRefreshFromThreadHandler = new Handler();
	private final Handler iDurationThreadHandler = new Handler();
	/**
	 * The low four bits of the command number in the first screen line select which callback event
	 * it is.
	 */
	private final int CALLBACK_EVENT_AUTHENTICATION_COMPLETE = 1;
	private final int CALLBACK_EVENT_CALL_COMPLETE = 2;

	/**
	 * Pulls the screen text and elapsed call time from native code and applies them. The
	 * call-dialog views are only written once incomingCallingInterface has created them and the
	 * status reads Connected.
	 */
	private Runnable iRefreshRunnable = new Runnable() {

		public void run() {

			String text = GetCurrentViewStrJNI();
			duration = GetAddCallTimeJNI();

			SetScreenTexts(text);
			if (callingInterfaceshown) {
				if(callstatus.equalsIgnoreCase("Connected")){
					durationView.setText(duration);
					statusView.setText(callstatus);
					subStatusView.setText(calleestatus);
				}
			}

		}

	};

	/**
	 * Counts ticks while the status is Dialing. Each run of the task made by initializeTimerTask
	 * posts it to the main thread.
	 */
	private Runnable iDurationRunnable = new Runnable() {

		public void run() {

			if (currentState.equalsIgnoreCase("Dialing")) {
				tickCount++;
				durationView.setText("" + tickCount);
			}

		}

	};

	public static boolean isSettingsShow = false;

	/**
	 * Writes seven newline-terminated lines in a fixed order: operator code, username, password,
	 * phone number, IP, port and balance URL. LoadSettings reads them back by position, and commit
	 * writes synchronously.
	 */
	public void SaveSettings() {
		String iPersistentStr = "";

		if (iOperatorCode >= 0) {
			iPersistentStr = iPersistentStr + String.valueOf(iOperatorCode);
		}
		iPersistentStr = iPersistentStr + "\n";

		iPersistentStr = iPersistentStr + iSipUsername + "\n";
		iPersistentStr = iPersistentStr + iSipPassword + "\n";
		iPersistentStr = iPersistentStr + iSipPhoneNo + "\n";
		iPersistentStr = iPersistentStr + iSipIP + "\n";
		iPersistentStr = iPersistentStr + iSipPort + "\n";
		iPersistentStr = iPersistentStr + iSipBalanceUrl + "\n";

		getSharedPreferences("QTelDialer", MODE_PRIVATE).edit()
				.putString("dialer_settings", iPersistentStr).commit();
	}

	// Reads the stored settings, one value per line in the order written by SaveSettings.
	private void LoadSettings() {
		// Defaults are set first, so a missing or short stored string leaves each remaining value
		// at its default. A platinum user's configured code always overrides the stored one.
		iOperatorCode = GlobalConfiguration.isPlutinumUser ? GlobalConfiguration.operatorCode
				: -1;
		iSipPhoneNo = "";
		iSipUsername = "";
		iSipPassword = "";
		iSipIP = "";
		iSipPort = "5060";
		iSipBalanceUrl = "";

		String iPersistentStr = getSharedPreferences("QTelDialer", MODE_PRIVATE)
				.getString("dialer_settings", "");

		if (iPersistentStr != null && iPersistentStr.length() > 0) {
			int start_indx = 0;
			int indx = 0;
			int line_indx = 0;
			// The appended newline gives the last line a separator, so the loop below processes it
			// too.
			iPersistentStr = iPersistentStr + "\n";
			for (indx = 0; indx < iPersistentStr.length(); indx++) {
				if (iPersistentStr.charAt(indx) == '\n') {
					String tmpStr = iPersistentStr.substring(start_indx,
							indx);
					if (tmpStr == null)
						tmpStr = "";

					tmpStr = tmpStr.trim();

					start_indx = indx + 1;
					long tempVal = 0;
					int i;
					// Keeps only decimal digits, so " 50a60" becomes 5060 and an empty line
					// becomes 0. Only the operator code and port use this number.
					for (i = 0; i < tmpStr.length(); i++) {
						if (tmpStr.charAt(i) >= '0'
								&& tmpStr.charAt(i) <= '9')
							tempVal = tempVal * 10 + tmpStr.charAt(i)
									- '0';
					}
					if (line_indx == 0) {
						if (GlobalConfiguration.isPlutinumUser)
							tempVal = GlobalConfiguration.operatorCode;

						// An empty first line, which is what gets saved when the code was
						// negative, loads as 0 rather than -1.
						iOperatorCode = tempVal;
					} else if (line_indx == 1)
						iSipUsername = tmpStr;
					else if (line_indx == 2) {
						iSipPassword = tmpStr;
					} else if (line_indx == 3){
						iSipPhoneNo = tmpStr;
					}
					else if (line_indx == 4)
						iSipIP = tmpStr;
					else if (line_indx == 5){
						// The port is rebuilt from its digits, so an empty stored port line loads
						// as "0" rather than the 5060 default.
						iSipPort = String.valueOf(tempVal);
					}
					else if (line_indx == 6)
						iSipBalanceUrl = tmpStr;
					line_indx++;
				}
			}
		}

	}

	/**
	 * Returns str without the character at index n. StringBuilder.deleteCharAt throws for an index
	 * outside the string.
	 */
	public String RemoveChar(int n, String str) {
		StringBuilder tmpbuff = new StringBuilder(str);
		tmpbuff.deleteCharAt(n);
		str = tmpbuff.toString();
		return str;
	}

	/**
	 * Runs when SetScreenTexts sees a call-complete event. It adds nothing when no log text is
	 * pending or the duration is not positive.
	 */
	public void AddCallLog(int call_duration) {
		if (iCallLogCurrent.length() <= 0) {
			return;
		}
		if (call_duration <= 0) {
			return;
		}

		try {
			int indx = 0;

			// Shifts down from the end so each entry moves before it is overwritten; the entry at
			// the last index is dropped.
			for (indx = MAX_CALL_LOG - 1; indx > 0; indx--) {
				iCallLogStr[indx] = iCallLogStr[indx - 1];
			}
			int val = 0;
			int val_hr = 0;
			int val_mnt = 0;
			int val_sec = 0;

			val = call_duration / 3600;
			val_hr = val;

			val = call_duration % 3600;
			val = val / 60;
			val_mnt = val;

			val = call_duration % 60;
			val_sec = val;

			String tmpStr = "";

			if (val_hr > 0) {
				tmpStr = tmpStr + String.valueOf(val_hr) + " H:";
			}
			if (val_mnt < 10) {
				tmpStr = tmpStr + "0";
			}
			tmpStr = tmpStr + String.valueOf(val_mnt) + " M:";
			if (val_sec < 10) {
				tmpStr = tmpStr + "0";
			}
			tmpStr = tmpStr + String.valueOf(val_sec) + " S";
			// The stored entry takes the native elapsed-time string from the latest refresh, not
			// call_duration.
			lastduration = duration;
			iCallLogStr[0] = iCallLogCurrent+" "+duration;
			String str = "";

			// Only non-empty slots are joined, newest first, and saved under call_log for
			// LoadCallAndDialLog.
			for (indx = 0; indx < MAX_CALL_LOG; indx++) {
				if (iCallLogStr[indx] != null && iCallLogStr[indx].length() > 0)
					str = str + iCallLogStr[indx] + "\n";
			}
			getSharedPreferences("QTelDialer", MODE_PRIVATE).edit()
					.putString("call_log", str).commit();
		} catch (Exception ex) {
		}
	}

	/**
	 * Stops audio and the native core, pauses one second, then ends the whole process rather than
	 * just finishing the activity.
	 */
	public void ExitApp() {
		iAudioPlayer.Stop();
		OnDialerExitJNI();
		try {
			Thread.sleep(1000);
		} catch (Exception ex) {

		}

		System.runFinalizersOnExit(true);
		System.exit(1);
	}

	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before init looks up views, and settings are loaded before the first
		// ReConnect sends them. The audio handler is obtained after InitDialerJNI.
		super.onCreate(savedInstanceState);
		new CallScreen();

		setContentView(R.layout.qdialer_final);
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

		mProximity = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

		try {
			// Reflection reads the proximity screen-off wake lock constant. If the lookup fails,
			// the exception is ignored and field keeps its initial value.
			field = PowerManager.class.getField(
					"PROXIMITY_SCREEN_OFF_WAKE_LOCK").getInt(null);
		} catch (Throwable ignored) {
		}

		wakeLock = powerManager.newWakeLock(field, getLocalClassName());


		context = this;
		qDialerActivity = this;
		init();
		int mRetVal = 0;

		try {
			LoadSettings();
			LoadCallAndDialLog();

		} catch (Exception ex) {
		}

		mRetVal = InitDialerJNI();

		Log.e("mmm", "mmm val-> " + mRetVal);

		iAudioPlayer = QAudioHandler.getInstance(this, getApplicationContext());

		Log.e("mmm", "mmm-> " + firstLoadOnStartUp);
		Log.e("mmm", "mmm-> " + iOperatorCode);
		
		// On first start, an operator code above zero is enough to connect with the stored
		// settings; otherwise the settings or operator form is shown. On a later start, the
		// contact fields are refilled from the static copies instead.
		if (firstLoadOnStartUp) {
			
			if (iOperatorCode > 0) {
				isSettingsShow = false;
				ReConnect();
			} else {
				isSettingsShow = true;
				ShowSettingsForm();
			}
		} else {
			contactNameForm.setText(conName);
			contactNumber.setText(conMobileno);
		}

		// The refresh loop thread. onDestroy interrupts it, which ends run.
		thread = new Thread(this);
		thread.start();

		ShowCallLog(true);

	}

	
	/**
	 * Binds the keypad and text views. Most keys report through onTouch; the zero and delete keys
	 * use click and long-click listeners instead.
	 */
	private void init() {

		this.getWindowManager().getDefaultDisplay().getWidth();
		int height = this.getWindowManager().getDefaultDisplay().getHeight();

		contactNumber = (EditText) findViewById(R.id.contactNo);
		contactNumber.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				contactNumber.selectAll();
			}
		});
		// Screens taller than 600 pixels get a larger 25sp number field.
		if (height > 600) {
			contactNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
		}
		balanceView = (TextView) findViewById(R.id.balance);


		statusView = (TextView) findViewById(R.id.status);
		titleView = (TextView) findViewById(R.id.title);
		footerView = (TextView) findViewById(R.id.footer);
		contactNameForm = (TextView) findViewById(R.id.contactName);
		lastCallDurationView = (TextView) findViewById(R.id.lastCallDuration);
		subStatusView = (TextView) findViewById(R.id.subStatus);
		keyOneLayout = (LinearLayout) findViewById(R.id.one);
		keyOneLayout.setOnTouchListener(this);
		keyTwoLayout = (LinearLayout) findViewById(R.id.two);
		keyTwoLayout.setOnTouchListener(this);
		keyThreeLayout = (LinearLayout) findViewById(R.id.three);
		keyThreeLayout.setOnTouchListener(this);
		keyFourLayout = (LinearLayout) findViewById(R.id.four);
		keyFourLayout.setOnTouchListener(this);
		keyFiveLayout = (LinearLayout) findViewById(R.id.five);
		keyFiveLayout.setOnTouchListener(this);
		keySixLayout = (LinearLayout) findViewById(R.id.six);
		keySixLayout.setOnTouchListener(this);
		keySevenLayout = (LinearLayout) findViewById(R.id.seven);
		keySevenLayout.setOnTouchListener(this);
		keyEightLayout = (LinearLayout) findViewById(R.id.eight);
		keyEightLayout.setOnTouchListener(this);
		keyNineLayout = (LinearLayout) findViewById(R.id.nine);
		keyNineLayout.setOnTouchListener(this);
		keyStarLayout = (LinearLayout) findViewById(R.id.star);
		keyStarLayout.setOnTouchListener(this);
		keyZeroLayout = (LinearLayout) findViewById(R.id.zero);
		keyHashLayout = (LinearLayout) findViewById(R.id.hash);
		keyHashLayout.setOnTouchListener(this);
		addContactLayout = (LinearLayout) findViewById(R.id.add);
		addContactLayout.setOnTouchListener(mTelDialerPlusActivity.this);
		callLayout = (LinearLayout) findViewById(R.id.call);
		callLayout.setOnTouchListener(mTelDialerPlusActivity.this);
		deleteLayout = (LinearLayout) findViewById(R.id.delete);
		keyZeroLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				contactNumber.getText().insert(
						contactNumber.getSelectionStart(), "0");
			}
		});

		// A long press on zero inserts a plus sign at the cursor.
		keyZeroLayout.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				contactNumber.getText().insert(
						contactNumber.getSelectionStart(), "+");
				return true;
			}
		});

		// Clears the contact name and image only when onCreate refilled them from the static
		// fields. It then drops the last character and sets the flag back to true.
		deleteLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(firstLoadOnStartUp == false){
					contactNameForm.setText("");
					conImage = null;
				}
				deleteLayout.setBackgroundResource(R.drawable.button_default);
				contactNumber.setText(removeLastChar(contactNumber.getText()
						.toString()));
				firstLoadOnStartUp = true;
			}
		});

		// A long press empties the number field.
		deleteLayout.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				contactNumber.setText("");
				return true;
			}
		});

	}

	/**
	 * Offers to open the app's store page through a market: link; No just dismisses the dialog.
	 */
	private void showUpdateAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		builder.setTitle("Update is available");
		builder.setIcon(R.drawable.icon);
		builder.setInverseBackgroundForced(true);
		builder.setMessage("A new update is available in play store. Do you want to update?");
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + getPackageName())));
			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	private void handleErrorResponse(Throwable e) {
	}

	/**
	 * Only logs the response when one arrives.
	 */
	private void handleSuccessResponse(VersionCodeResponse response) {
		if (response != null) {
			Log.e("TAG", "version code:::::: " + response);
		}
	}

	/**
	 * Resets the dialing counter and creates a fresh task, since a TimerTask cannot be scheduled
	 * again once it has been used.
	 */
	public void initializeTimerTask() {
		tickCount = 0;
		timerTask = new TimerTask() {
			@Override
			public void run() {
				iDurationThreadHandler.post(iDurationRunnable);
			}
		};
	}

	/**
	 * Null or empty input comes back unchanged, so deleting from an empty field does nothing.
	 */
	public String removeLastChar(String s) {
		if (s == null || s.length() == 0) {
			return s;
		}
		return s.substring(0, s.length() - 1);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Interrupting the sleep makes run break out of its loop.
		thread.interrupt();
	}

	@Override
	protected void onPause() {
		super.onPause();
		isInBackground = true;
		// The sensor listener is only registered while the activity is in the foreground.
		mSensorManager.unregisterListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isInBackground = false;
		mSensorManager.registerListener(this, mProximity,
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
			// Readings from -4 to 4 count as near. The wake lock is only taken during a connected
			// call, with a 600000 ms (ten minute) timeout; any other reading releases it.
			if (event.values[0] >= -4 && event.values[0] <= 4) {
				// near
				if (currentState.equalsIgnoreCase("Connected")
						|| currentState
								.equalsIgnoreCase("Incoming Connected..")) {
					if (wakeLock != null && !wakeLock.isHeld()) {
						wakeLock.acquire(600000);
					}
				}
			} else {
				// away
				if (wakeLock != null && wakeLock.isHeld()) {
					wakeLock.release();
				}
			}
		}

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is cleared and rebuilt each time it opens. The item ids 1000, 1001 and 1005 are
		// matched in onOptionsItemSelected.
		super.onPrepareOptionsMenu(menu);
		menu.clear();
		MenuItem item1 = menu.add(1, 1000, 0, "Settings");
		{
			item1.setIcon(R.drawable.settings_option);
		}

		MenuItem item2 = menu.add(2, 1001, 0, "Reconnect");
		{
			item2.setIcon(R.drawable.reconnect_option);
		}

		MenuItem item3 = menu.add(1, 1005, 0, "Exit");
		{
			item3.setIcon(R.drawable.exit_option);
		}

		return true;
	}

	/**
	 * Example: val 3 sets the ringing and audio bits. If no dialog is showing, the ringtone
	 * service starts and the incoming call dialog opens, then audio is enabled. The flag stops
	 * later refreshes with the same state from opening a second dialog.
	 */
	public void SetRunningState(int val) {
		iRunningState = val;
		if ((iRunningState & RUNNING_STATE_RINGING) != 0 && !callingInterfaceshown) {
			callingInterfaceshown = true;
			startService(new Intent(this, RingtonePlayingService.class));
			incomingCallingInterface();
		}
		if (iAudioPlayer != null)
			iAudioPlayer
					.EnableAudio((iRunningState & RUNNING_STATE_AUDIO) == RUNNING_STATE_AUDIO);
	}

	public int GetRunningState() {
		return iRunningState;
	}

	// Applies the newline-separated screen lines reported by the native core:
	// command, running state, title, status, sub status, balance, unused, footer.
	public void SetScreenTexts(String str) {
		// Lines are split at newlines and trimmed. An empty line still advances the index, so
		// every field keeps its fixed position.
		str = str + "\n";
		int str_start = 0;
		int indx = 0;
		int line_indx = 0;
		String tmpStr;

		for (indx = 0; indx < str.length(); indx++) {
			if (str.charAt(indx) == '\n') {
				if (indx > str_start)
					tmpStr = str.substring(str_start, indx).trim();
				else
					tmpStr = "";
				str_start = indx + 1;

				if (line_indx == 0) {
					if (tmpStr.length() > 0) {
						// Non-digits are skipped, so the command arrives as a decimal number whose
						// bits are read below.
						long cmnd_val = 0;
						int i;
						for (i = 0; i < tmpStr.length(); i++) {
							if (tmpStr.charAt(i) >= '0'
									&& tmpStr.charAt(i) <= '9')
								cmnd_val = cmnd_val * 10 + tmpStr.charAt(i)
										- '0';
						}

						// Example: 273 is 256+16+1. That gives type 1 (authentication) and
						// operator code type 1 from bits 8 and 9. Bit 0x20 is clear, so no form is
						// shown, and bit 0x10 is set, so settings are saved.
						long cmnd_type = cmnd_val & 0x0F;
						if (cmnd_type == CALLBACK_EVENT_AUTHENTICATION_COMPLETE) {
							iOperatorCodeType = ((cmnd_val >> 8) & 0x03);
							if ((cmnd_val & 0x20) != 0)
								ShowSettingsForm();
							if ((cmnd_val & 0x10) != 0)
								SaveSettings();

						} else if (cmnd_type == CALLBACK_EVENT_CALL_COMPLETE) {
							int call_duration = 0;
							// Example: 32002 is 125*256+2. That gives type 2 and a 125 second
							// duration in bits 8 to 29, which goes to AddCallLog.
							call_duration = (int) ((cmnd_val >> 8) & 0x003FFFFF);
							AddCallLog(call_duration);
						}
					}
				} else if (line_indx == 1) {
					if (tmpStr.length() > 0) {
						// Only the first character is read, as a single digit of running-state
						// flags.
						SetRunningState(tmpStr.charAt(0) - '0');
					}
				} else if (line_indx == 2) {
					titleView.setText(tmpStr);

				} else if (line_indx == 3) {

					// The status arrives with '#' in place of dots. This value also feeds the
					// Connected and Dialing checks.
					tmpStr = tmpStr.replace("#", "..");
					statusView.setText(tmpStr);
					previousState = currentState;
					currentState = tmpStr;
					status=tmpStr;
					callstatus=currentState;

				} else if (line_indx == 4) {
					// A literal backslash followed by n becomes a real line break, because real
					// newlines would split the screen text.
					tmpStr = tmpStr.replace("\\n", "\n");
					subStatusView.setText(tmpStr);
					calleestatus=tmpStr;
				} else if (line_indx == 5) {

					balanceView.setText(tmpStr);

				} else if (line_indx == 6) {

				} else if (line_indx == 7) {
					footerView.setText(tmpStr);
					companyinfo = tmpStr;

				}
				line_indx++;
			}
		}
	}
	
	/**
	 * Empties both arrays, then refills them from the call_log and dial_log strings. Blank lines
	 * are skipped, and filling stops after MAX_CALL_LOG entries.
	 */
	private void LoadCallAndDialLog() {
		int indx = 0;

		for (indx = 0; indx < MAX_CALL_LOG; indx++) {
			iCallLogStr[indx] = "";
		}
		for (indx = 0; indx < MAX_CALL_LOG; indx++) {
			iDialLogStr[indx] = "";
		}

		String iCallLog = getSharedPreferences("QTelDialer", MODE_PRIVATE).getString(
				"call_log", "");

		if (iCallLog != null && iCallLog.length() > 0) {

			String tmpStr = "";

			int start_indx = 0;
			int indx2 = 0;
			tmpStr = iCallLog + "\n";
			for (indx = 0; indx < tmpStr.length() && indx2 < MAX_CALL_LOG; indx++) {
				if (tmpStr.charAt(indx) == '\n') {
					String tmpStr2 = tmpStr.substring(start_indx, indx).trim();

					if (tmpStr2.length() > 0) {
						iCallLogStr[indx2] = tmpStr2;
						indx2++;

					}
					start_indx = indx + 1;
				}
			}
		}

		String iDialLog = getSharedPreferences("QTelDialer", MODE_PRIVATE).getString(
				"dial_log", "");

		if (iDialLog != null && iDialLog.length() > 0) {

			String tmpStr = "";

			int start_indx = 0;
			int indx2 = 0;
			tmpStr = iDialLog + "\n";
			for (indx = 0; indx < tmpStr.length() && indx2 < MAX_CALL_LOG; indx++) {
				if (tmpStr.charAt(indx) == '\n') {
					String tmpStr2 = tmpStr.substring(start_indx, indx).trim();

					if (tmpStr2.length() > 0) {
						iDialLogStr[indx2] = tmpStr2;
						indx2++;

					}
					start_indx = indx + 1;
				}
			}
		}

	}

	/**
	 * The speaker methods pass through to the audio handler and do nothing, or report false,
	 * before it exists.
	 */
	public void SetLoudSpeaker(boolean bLoudSpeakerOn) {
		if (iAudioPlayer != null) {
			iAudioPlayer.SetLoudSpeaker(bLoudSpeakerOn);
		}
	}

	public boolean IsLoudSpeaker() {
		if (iAudioPlayer != null) {
			return iAudioPlayer.IsLoudSpeaker();
		}
		return false;
	}

	public void SetBluetoothSpeaker(boolean bBTSpeakerOn) {
		if (iAudioPlayer != null) {
			iAudioPlayer.SetBluetoothSpeaker(bBTSpeakerOn);
		}
	}

	public boolean IsBluetoothSpeaker() {
		if (iAudioPlayer != null) {
			return iAudioPlayer.IsBluetoothSpeaker();
		}
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Ids match those added in onPrepareOptionsMenu. Any id other than 1000 and 1001,
		// including Exit's 1005, shuts the app down.
		if (item.getItemId() == 1000) {
			ShowSettingsForm();
			return true;
		} else if (item.getItemId() == 1001) {
			ReConnect();
		} else {
			// When the native exit reports true, the app waits half a second before ExitApp, which
			// calls OnDialerExitJNI again.
			if (OnDialerExitJNI()) {
				try {
					Thread.sleep(500, 0);
				} catch (Exception ex) {

				}
			}
			ExitApp();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Sends the native core the same seven-line settings text that SaveSettings stores, as bytes
	 * in the platform default charset.
	 */
	public void ReConnect() {

		String settings_str = "";

		if (iOperatorCode >= 0) {
			settings_str = String.valueOf(iOperatorCode);

		}

		settings_str = settings_str + "\n";
		settings_str = settings_str + iSipUsername + "\n";
		settings_str = settings_str + iSipPassword + "\n";
		settings_str = settings_str + iSipPhoneNo + "\n";
		settings_str = settings_str + iSipIP + "\n";
		settings_str = settings_str + iSipPort + "\n";
		settings_str = settings_str + iSipBalanceUrl + "\n";

		Log.e("qqqq", "qqqq-> settings ---- " + settings_str.length());
		byte[] settings_bytes = settings_str.getBytes();
		ReConnectJNI(settings_bytes, settings_bytes.length);
	}

	/**
	 * Dials the number the native core reports for IVR. Call leaves such calls out of both logs.
	 */
	public void CallIVR() {
		Call(GetIVRNoJNI());
	}
	public static boolean  onCall =false;
	/**
	 * Empty input only calls ShowCallLog and places no call. The native call is made after the
	 * dial log is saved, and the call screen opens only if CallScreen reports none showing.
	 */
	public void Call(String numberToCall) {
		if (numberToCall.length() <= 0) {
			ShowCallLog(false);

			return;
		}
		iCallLogCurrent = "";
		try {
			// Entries take the form name@number@time, with Unknown used when the name field is
			// empty.
			if (numberToCall.compareTo(GetIVRNoJNI()) != 0) {
				if (contactNameForm.getText().toString().length() > 0)
					iCallLogCurrent += contactNameForm.getText().toString()
							+ "@";
				else {
					iCallLogCurrent += "Unknown@";
				}

				iCallLogCurrent += numberToCall + "@";
				iCallLogCurrent += DateFormat.format("dd MMM hh:mm A",
						(new Date()).getTime()).toString();

				// Same shift as AddCallLog: newest at index 0, the oldest beyond MAX_CALL_LOG
				// dropped. The result is then saved under dial_log.
				for (int indx = MAX_CALL_LOG - 1; indx > 0; indx--) {
					iDialLogStr[indx] = iDialLogStr[indx - 1];
				}
				
				iDialLogStr[0] = iCallLogCurrent;

				String str = "";

				for (int indx = 0; indx < MAX_CALL_LOG; indx++) {
					if (iDialLogStr[indx] != null && iDialLogStr[indx].length() > 0)
						str = str + iDialLogStr[indx] + "\n";
				}

				getSharedPreferences("QTelDialer", MODE_PRIVATE).edit()
						.putString("dial_log", str).commit();

			}
		} catch (Exception e) {
		}
		// Each outgoing call starts on the earpiece.
		if (iAudioPlayer != null)
			iAudioPlayer.SetLoudSpeaker(false);
		lastCallNumber = numberToCall;
		CallJNI(numberToCall);
		if(!CallScreen.callingInterfaceshown){
			CallingInterface();	
		}
		
	}

	public void CallingInterface() {

		Intent in = new Intent(getApplicationContext(), CallScreen.class);
		startActivity(in);

	}

	/**
	 * Parses a log line that ends in a newline. The text after the last space before that newline
	 * is the number, and everything earlier is the name. Example: "Office 12345\n" gives Office
	 * and 12345. A line without a newline or without a number is ignored.
	 */
	public void CallFromLog(String line) {

		int indx = 0;
		String name = "";
		String phoneno = "";
		if (line.length() <= 0)
			return;

		int line_pos = 0;
		line_pos = line.indexOf('\n');

		if (line_pos < 0)
			return;
		line_pos--;

		for (indx = line_pos; indx >= 0; indx--) {
			if (line.charAt(indx) == ' ') {
				break;
			} else {
				phoneno = line.charAt(indx) + phoneno;
			}
		}
		phoneno = phoneno.trim();
		// indx still points at the space, so starting one before it leaves the space out of the
		// name. With no space, indx is already -1 and the name stays empty.
		for (indx--; indx >= 0; indx--) {
			name = line.charAt(indx) + name;
		}
		name = name.trim();
		if (phoneno.length() <= 0)
			return;

		iContactNameCache = name;
		iContactNoCache = phoneno;

		contactNameForm.setText(iContactNameCache);
		contactNumber.setText(iContactNoCache);

	}

	/**
	 * Asks for an operator code when none is set or its type is unchecked, unless the user is
	 * platinum. Otherwise it registers this instance with MainActivity and switches its tabs to
	 * index 1.
	 */
	public void ShowSettingsForm() {
		if ((iOperatorCode <= 0 || iOperatorCodeType == OPERATOR_CODE_TYPE_NOT_CHECKED) && !GlobalConfiguration.isPlutinumUser) {
			ShowOperatorForm();
		} else {
			Log.e("mmm","mmm-> settings form set");
			MainActivity.iActivity=this;
			MainActivity.tabHost.setCurrentTab(1);
			
		}

	}

	/**
	 * Only registers this instance with CallLogActivity; the startup flag is not used.
	 */
	public void ShowCallLog(boolean startup_show) {
		CallLogActivity.iActivity=this;
	}

/*
 * Opens the contact picker for a phone number.
 */
	public void ShowContacts() {

		Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
				ContactsContract.Contacts.CONTENT_URI);
		contactPickerIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
		
		// The picked entry comes back to onActivityResult under PICK_CONTACT.
		startActivityForResult(contactPickerIntent, PICK_CONTACT);

	}

	
	/**
	 * Clears the call-screen flag before ending the native call, so the call key can dial again.
	 */
	public void EndCall() {
		CallScreen.callingInterfaceshown = false;
		EndCallJNI();

	}


	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);

		// The picked URI names a phone row. Its last segment is the row id used to look up the
		// number and name.
		if (reqCode == PICK_CONTACT) {
			if (resultCode == Activity.RESULT_OK) {

				Uri result = data.getData();

				// The id of the picked phone entry is the last path segment
				String id = result.getLastPathSegment();
				// Query the phone entry with that id
				Cursor cursor = getContentResolver().query(
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						null,
						ContactsContract.CommonDataKinds.Phone._ID
								+ "=?",
						new String[] { id },
						null);
						
				// An empty result closes the cursor and leaves the fields unchanged.
				if (!cursor.moveToFirst()) {
					cursor.close();
					return;
				}
				do {
					int colIndx = cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
					int nameIndx = cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);

					String phoneNo = (colIndx < 0) ? "" : cursor
							.getString(colIndx);
					String name = (nameIndx < 0) ? "" : cursor
							.getString(nameIndx);
					String validMobileNo = "";
					// Keeps digits only, so "+1 (555) 0100" becomes 15550100. Rows with no digits
					// are skipped, and the first usable row fills the fields.
					for (int k = 0; k < phoneNo.length(); k++) {
						if (phoneNo.charAt(k) >= '0'
								&& phoneNo.charAt(k) <= '9') {
							validMobileNo = validMobileNo + phoneNo.charAt(k);
						}
					}
					if (validMobileNo.length() <= 0)
						continue;
					iContactNameCache = name;
					iContactNoCache = validMobileNo;
					contactNumber.setText(iContactNoCache);
					contactNameForm.setText(iContactNameCache);
					break;
				} while (cursor.moveToNext());
				cursor.close();
			}
		}
	}

	/**
	 * Stops the ringtone, forces the earpiece, and tells the native core the call was answered.
	 */
	public void IncomingCallReceive() {
		stopService((new Intent(this, RingtonePlayingService.class)));
		Log.w("test", "speaker when receiving call");
		iAudioPlayer.SetLoudSpeaker(false);
		IncomingCallReceiveJNI();
	}

	/**
	 * Stops the ringtone and tells the native core to end the incoming call.
	 */
	public void IncomingCallEnd() {
		stopService((new Intent(this, RingtonePlayingService.class)));
		IncomingCallEndJNI();
	}

	public native void IncomingCallReceiveJNI();

	public native void IncomingCallEndJNI();

	private native void SoundTestJNI();

	/**
	 * Save keeps only the digits of the entry. Only when the result is above zero does it store
	 * the settings and reconnect; Cancel changes nothing.
	 */
	private void ShowOperatorForm() {
		LayoutInflater factory = LayoutInflater
				.from(getApplicationContext());
		View operatorForm = factory.inflate(R.layout.operator_form,
				null);
		Dialog dialog = new AlertDialog.Builder(this)
				.setTitle("Enter operator code")
				.setView(operatorForm)
				.setNegativeButton("Cancel", null)
				.setPositiveButton("Save",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								long tempVal = 0;
								String code = iOperatorCodeEdit.getText().toString();
								for (int i = 0; i < code.length(); i++) {
									if (code.charAt(i) >= '0'
											&& code.charAt(i) <= '9') {
										tempVal = tempVal * 10
												+ code.charAt(i) - '0';
									}
								}
								iOperatorCode = tempVal;
								if (iOperatorCode > 0) {
									SaveSettings();
									ReConnect();
								}
							}
						}).create();
		// The field is looked up after create but before show; the Save handler reads it when
		// clicked.
		iOperatorCodeEdit = (EditText) (operatorForm
				.findViewById(R.id.operator_code));
		String operatorCode = "";
		// For base users, the field shows the stored code minus as many leading digits as the base
		// code has. For example, base 12 and stored 12345 give 345. Otherwise the field starts
		// empty.
		if (GlobalConfiguration.isBaseUser && String.valueOf(iOperatorCode).length() > String.valueOf(GlobalConfiguration.baseOperatorCode).length()) {
			operatorCode = String.valueOf(iOperatorCode).substring(String.valueOf(GlobalConfiguration.baseOperatorCode).length());
		}
		if (iOperatorCode >= 0)
			iOperatorCodeEdit.setText(operatorCode);

		dialog.show();
	}
	
	
	/*
	 * Builds the incoming call dialog with its controls and the contact image.
	 */

	public void incomingCallingInterface() {

		callingView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.calling_form, null);
		durationView = (TextView) callingView.findViewById(R.id.duration);
		TextView callStatusView = (TextView) callingView
				.findViewById(R.id.callstatus);
		TextView calleeStatusView = (TextView) callingView
				.findViewById(R.id.calleestatus);
		contactImage = (ImageView) callingView.findViewById(R.id.contactimage);
		TextView callerNameView = (TextView) callingView
				.findViewById(R.id.callernameTextview);
		TextView callerNumberView = (TextView) callingView
				.findViewById(R.id.callermobilenumberTextview);
		speakerButton = (ImageView) callingView.findViewById(R.id.speker_internal);
		dialpadButton = (ImageView) callingView.findViewById(R.id.dialpad_internal);
		microphoneButton = (ImageView) callingView.findViewById(R.id.microphone);
		callReceiveLayout = (LinearLayout) callingView
				.findViewById(R.id.incomingcallreceive);
		callEndLayout = (LinearLayout) callingView
				.findViewById(R.id.incomingcallend);
		callReceiveLayout.setVisibility(View.VISIBLE);
		
		speakerButton.setOnClickListener(new OnClickListener() {
			

			@Override
			public void onClick(View v) {
				if (IsLoudSpeaker()) {
					SetLoudSpeaker(false);
					speakerButton.setImageResource(R.drawable.speakeroff);
					} else {
					SetLoudSpeaker(true);
					speakerButton.setImageResource(R.drawable.speakeron);
					}
				
			}
		});
		
		
		microphoneButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "future release",
						Toast.LENGTH_SHORT).show();
			}
		});
		
		dialpadButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "future release",
						Toast.LENGTH_SHORT).show();
			}
		});

			if(conImage != null){
				contactImage.setImageBitmap(conImage);	
			}
			
		// The dialog is not cancelable, so back presses and outside touches leave it open; only
		// the end control closes it.
		callDialog = new AlertDialog.Builder(this).setTitle(R.string.app_name)
				.setIcon(R.drawable.icon)
				.setCancelable(false).create();
		callDialog.setView(callingView, 0, 0, 0, 0);
		callDialog.show();

		callReceiveLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				IncomingCallReceive();

				callReceiveLayout.setVisibility(View.GONE);
				callEndLayout.setVisibility(View.VISIBLE);
				durationView.setVisibility(View.VISIBLE);

			}

		});

		// Resetting callingInterfaceshown lets the next ringing state in SetRunningState open a
		// new dialog.
		callEndLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				IncomingCallEnd();
				durationView.setVisibility(View.GONE);
				callingInterfaceshown = false;
				callDialog.cancel();
			}

		});

	}
			
	/**
	 * Posts a redraw every 500 ms until interrupted. The sleep throws on interrupt, which ends the
	 * loop and the thread.
	 */
	@Override
	public void run() {

		while (true) {
			try {

				Thread.sleep(500, 0);
			} catch (Exception e) {
				break;
			}

			RedrawRequestFromThread();
		}
	}
	/**
	 * For each key, a press shows the pressed background, and release restores it and inserts the
	 * key's character at the cursor. True is always returned, so the touch is consumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {

		case R.id.one:
			if (event.getAction() != MotionEvent.ACTION_UP) {
				keyOneLayout.setBackgroundResource(R.drawable.button_pressed);

			} else {
				keyOneLayout.setBackgroundResource(R.drawable.button_default);
				contactNumber.getText().insert(contactNumber.getSelectionStart(),
						"1");
			}
			break;
		case R.id.two:
			if (event.getAction() != MotionEvent.ACTION_UP) {
				keyTwoLayout.setBackgroundResource(R.drawable.button_pressed);

			} else {
				keyTwoLayout.setBackgroundResource(R.drawable.button_default);
				contactNumber.getText().insert(contactNumber.getSelectionStart(),
						"2");
			}
			break;
		case R.id.three:
			if (event.getAction() != MotionEvent.ACTION_UP) {
				keyThreeLayout.setBackgroundResource(R.drawable.button_pressed);

			} else {
				keyThreeLayout.setBackgroundResource(R.drawable.button_default);
				contactNumber.getText().insert(contactNumber.getSelectionStart(),
						"3");
			}
			break;
		case R.id.four:
			if (event.getAction() != MotionEvent.ACTION_UP) {
				keyFourLayout.setBackgroundResource(R.drawable.button_pressed);
			} else {
				keyFourLayout.setBackgroundResource(R.drawable.button_default);
				contactNumber.getText().insert(contactNumber.getSelectionStart(),
						"4");
			}
			break;
		case R.id.five:
			if (event.getAction() != MotionEvent.ACTION_UP) {
				keyFiveLayout.setBackgroundResource(R.drawable.button_pressed);
			} else {
				keyFiveLayout.setBackgroundResource(R.drawable.button_default);
				contactNumber.getText().insert(contactNumber.getSelectionStart(),
						"5");
			}
			break;
		case R.id.six:
			if (event.getAction() != MotionEvent.ACTION_UP) {
				keySixLayout.setBackgroundResource(R.drawable.button_pressed);
			} else {
				keySixLayout.setBackgroundResource(R.drawable.button_default);
				contactNumber.getText().insert(contactNumber.getSelectionStart(),
						"6");
			}
			break;
		case R.id.seven:
			if (event.getAction() != MotionEvent.ACTION_UP) {
				keySevenLayout.setBackgroundResource(R.drawable.button_pressed);
			} else {
				keySevenLayout.setBackgroundResource(R.drawable.button_default);
				contactNumber.getText().insert(contactNumber.getSelectionStart(),
						"7");
			}
			break;
		case R.id.eight:
			if (event.getAction() != MotionEvent.ACTION_UP) {
				keyEightLayout.setBackgroundResource(R.drawable.button_pressed);
			} else {
				keyEightLayout.setBackgroundResource(R.drawable.button_default);
				contactNumber.getText().insert(contactNumber.getSelectionStart(),
						"8");
			}
			break;
		case R.id.nine:
			if (event.getAction() != MotionEvent.ACTION_UP) {
				keyNineLayout.setBackgroundResource(R.drawable.button_pressed);
			} else {
				keyNineLayout.setBackgroundResource(R.drawable.button_default);
				contactNumber.getText().insert(contactNumber.getSelectionStart(),
						"9");
			}
			break;
		case R.id.star:
			if (event.getAction() != MotionEvent.ACTION_UP) {
				keyStarLayout.setBackgroundResource(R.drawable.button_pressed);
			} else {
				keyStarLayout.setBackgroundResource(R.drawable.button_default);
				contactNumber.getText().insert(contactNumber.getSelectionStart(),
						"*");
			}
			break;
		case R.id.hash:
			if (event.getAction() != MotionEvent.ACTION_UP) {
				keyHashLayout.setBackgroundResource(R.drawable.button_pressed);
			} else {
				keyHashLayout.setBackgroundResource(R.drawable.button_default);
				contactNumber.getText().insert(contactNumber.getSelectionStart(),
						"#");
			}
			break;
		case R.id.call:
			if (event.getAction() != MotionEvent.ACTION_UP) {
				callLayout.setBackgroundResource(R.drawable.button_pressed);
			} else {
				callLayout.setBackgroundResource(R.drawable.button_default);

				// When the audio handler's recorder exists but is uninitialised, it is set up
				// again before dialing. In both branches a call is placed only with a non-empty
				// number and no call screen showing.
				if (iAudioPlayer.audioRecord != null
						&& iAudioPlayer.audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
					iAudioPlayer.initRecorder();

					if (contactNumber.getText().toString().length() > 0 && !CallScreen.callingInterfaceshown) {
						Call(contactNumber.getText().toString());
					} else
						return true;
				} else {
					if (contactNumber.getText().toString().length() > 0&&!CallScreen.callingInterfaceshown)
						Call(contactNumber.getText().toString());
					else
						return true;
				}

			}
			break;

		case R.id.delete:
			if (event.getAction() != MotionEvent.ACTION_UP) {
				deleteLayout.setBackgroundResource(R.drawable.button_pressed);
			} else {
				// Same steps as the delete click handler in init.
				if (!firstLoadOnStartUp) {
					contactNameForm.setText("");
					conImage = null;
				}
				deleteLayout.setBackgroundResource(R.drawable.button_default);
				contactNumber.setText(removeLastChar(contactNumber.getText()
						.toString()));
				firstLoadOnStartUp = true;
			}
			break;

		// Opens the system contacts screen to create a contact prefilled with the typed number,
		// forcing a new entry. Nothing happens when the field is empty.
		case R.id.add:
			if (event.getAction() != MotionEvent.ACTION_UP) {
				addContactLayout.setBackgroundResource(R.drawable.button_pressed);
			} else {
				addContactLayout.setBackgroundResource(R.drawable.button_default);
				// Check atleast one legth on contact number.
				if (contactNumber.getText().length() > 0) {
					// Store contact number in toadd variable.
					String toadd = contactNumber.getText().toString();
					// get contact intent to store a person contact number.
					Intent intent = new Intent(
							"com.android.contacts.action.SHOW_OR_CREATE_CONTACT",
							Uri.parse("tel:" + toadd));
					// set the Intent to create new contact.
					intent.putExtra(
							"com.android.contacts.action.FORCE_CREATE", true);
					// send intent to add contact dialog.
					startActivity(intent);
				} 

			}
			break;

		default:
			break;
		}
		return true;
	}
	
	
	/**
	 * Stops the ringtone service started by SetRunningState.
	 */
	final void StopRingtone() {
		stopService((new Intent(this, RingtonePlayingService.class)));

	}

	@Override
	public void onBackPressed() {

		// Masking with 7 tests all three running-state bits, so back during any call activity ends
		// the call instead of offering to exit.
		if ((GetRunningState() &7) != 0) {
			EndCall();
			return;

		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(true);
			builder.setTitle("Confirmation");
			builder.setIcon(R.drawable.icon);
			builder.setInverseBackgroundForced(true);

			builder.setMessage("Do you want to exit?");
			builder.setPositiveButton("Yes",

			new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog,
						final int which) {

					// Same exit sequence as the Exit menu item.
					if (OnDialerExitJNI()) {
						try {
							Thread.sleep(500, 0);
						} catch (Exception ex) {

						}
					}
					ExitApp();
					
				}
			});

			builder.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog,
								final int which) {

						}
					});
			AlertDialog alert = builder.create();
			alert.show();

		}

	}

}   // end of the activity
