package com.MelroVel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.hbtalk.dialer_app.R;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Tests go through AppHost, whose static state and refresh threads carry over between tests in one
 * process.
 */
@RunWith(RobolectricTestRunner.class)
public class DialerTest {

	@After
	public void stop() {
		// a call left up would keep the audio running into the next test
		if (mTelDialerPlusActivity.qDialerActivity != null) {
			mTelDialerPlusActivity.qDialerActivity.EndCall();
			mTelDialerPlusActivity.qDialerActivity.SetRunningState(0);
		}
		AppHost.stopDialerThreads();
		// Tests that clear isPlutinumUser rely on this to set it back.
		GlobalConfiguration.isPlutinumUser = true;
	}

	/**
	 * These keys act on touch, so send both the down and the up event; the coordinates do not
	 * matter.
	 */
	private static void tap(mTelDialerPlusActivity dialer, int key) {
		View view = dialer.findViewById(key);
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	// Types a number and presses the call key.
	private static void dial(mTelDialerPlusActivity dialer) {
		mTelDialerPlusActivity.contactNumber.setText("5550123");
		tap(dialer, R.id.call);
	}

	private static String number(mTelDialerPlusActivity dialer) {
		return AppHost.text(dialer, R.id.contactNo);
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	@Test
	public void keypadTypesTheNumberAndDeleteTakesItBack() throws Exception {
		mTelDialerPlusActivity dialer = AppHost.startDialer();
		for (int key : new int[] { R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six,
				R.id.seven, R.id.eight, R.id.nine, R.id.star, R.id.hash }) {
			tap(dialer, key);
		}
		// A click on zero types "0" and a long click adds "+", giving "123456789*#0+".
		dialer.findViewById(R.id.zero).performClick();
		dialer.findViewById(R.id.zero).performLongClick();
		assertEquals("123456789*#0+", number(dialer));
		dialer.findViewById(R.id.delete).performClick();
		assertEquals("123456789*#0", number(dialer));
		// A long click on delete clears the whole number.
		dialer.findViewById(R.id.delete).performLongClick();
		assertEquals("", number(dialer));
	}

	@Test
	public void statusLinesComeFromTheCore() throws Exception {
		mTelDialerPlusActivity dialer = AppHost.registeredDialer();
		assertEquals("alice", AppHost.text(dialer, R.id.title));
		assertEquals("Registered", AppHost.text(dialer, R.id.status));
		assertEquals("", AppHost.text(dialer, R.id.subStatus));
		assertEquals("", AppHost.text(dialer, R.id.balance));
		assertEquals(String.valueOf(GlobalConfiguration.operatorCode), AppHost.text(dialer, R.id.footer));
	}

	@Test
	public void destroyedDialerStopsItsRefreshThread() throws Exception {
		AppHost.startApp();
		// Built directly instead of through a tab so that destroy can be driven; 600 ms gives the
		// refresh thread time to start, and 600 ms after destroy gives it time to stop.
		ActivityController<mTelDialerPlusActivity> dialer = Robolectric.buildActivity(mTelDialerPlusActivity.class).setup();
		AppHost.run(600);
		dialer.destroy();
		AppHost.run(600);
		assertTrue(AppHost.refreshThreads().isEmpty());
	}

	@Test
	public void outgoingCallShowsTheCallScreenAndEndsInTheCallLog() throws Exception {
		mTelDialerPlusActivity dialer = AppHost.registeredDialer();
		dial(dialer);
		// The dial log entry is written when the call key is pressed, as name@number@time, with
		// "Unknown" when no contact name is set.
		assertTrue(dialer.getSharedPreferences("QTelDialer", 0).getString("dial_log", "")
				.startsWith("Unknown@5550123@"));
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertEquals(new ComponentName(app(), CallScreen.class), intent.getComponent());
		CallScreen screen = AppHost.start(intent);
		// 1600 ms of call time makes the duration read "00:01".
		AppHost.run(1600);
		// Only the looper idles here, so the call screen refreshes without more call time passing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the call screen's refresh
		assertEquals("5550123", AppHost.text(screen, R.id.callermobilenumberTextview));
		assertEquals("Connected", AppHost.text(screen, R.id.callstatus));
		assertEquals("5550123", AppHost.text(screen, R.id.calleestatus));
		assertEquals("00:01", AppHost.text(screen, R.id.duration));
		assertTrue(CallScreen.callingInterfaceshown);

		screen.findViewById(R.id.speker_internal).performClick();
		assertTrue(dialer.IsLoudSpeaker());
		screen.findViewById(R.id.incomingcallend).performClick();
		assertTrue(screen.isFinishing());
		assertFalse(CallScreen.callingInterfaceshown);
		AppHost.run(700); // the core reports the call finished
		assertEquals("Registered", AppHost.text(dialer, R.id.status));
		// The call ends after one or two seconds of real time, so either duration is accepted.
		assertTrue(dialer.iCallLogStr[0].matches("Unknown@5550123@.* 00:0[12]"));
		// Each call_log entry is stored on its own line, ending in "\n".
		assertEquals(dialer.iCallLogStr[0] + "\n",
				dialer.getSharedPreferences("QTelDialer", 0).getString("call_log", ""));
	}

	@Test
	public void callKeyWithoutRegistrationStartsNoCall() throws Exception {
		mTelDialerPlusActivity dialer = AppHost.startDialer();
		dial(dialer);
		AppHost.run(700);
		assertEquals("Not registered", AppHost.text(dialer, R.id.status));
		assertEquals(0, dialer.GetRunningState());
	}

	@Test
	public void addContactKeyOpensShowOrCreateContact() throws Exception {
		mTelDialerPlusActivity dialer = AppHost.startDialer();
		mTelDialerPlusActivity.contactNumber.setText("5550123");
		tap(dialer, R.id.add);
		Intent intent = shadowOf(dialer).getNextStartedActivity();
		assertEquals("com.android.contacts.action.SHOW_OR_CREATE_CONTACT", intent.getAction());
		assertEquals(Uri.parse("tel:5550123"), intent.getData());
	}

	@Test
	public void ringingShowsTheIncomingCallOnceAndRings() throws Exception {
		mTelDialerPlusActivity dialer = AppHost.registeredDialer();
		// Sent twice: the ringtone service must start once and only one dialog may show.
		dialer.SetScreenTexts("\n2\nalice\nIncoming call\n5550999");
		dialer.SetScreenTexts("\n2\nalice\nIncoming call\n5550999");
		ComponentName ringtone = new ComponentName(app(), RingtonePlayingService.class);
		Intent ring = shadowOf(app()).getNextStartedService();
		assertEquals(ringtone, ring.getComponent());
		assertNull(shadowOf(app()).getNextStartedService());
		// the service rings the phone's ringtone until it is stopped
		Uri tone = Uri.parse("content://media/internal/audio/media/1");
		// Give the default ringtone a source that Robolectric's player knows, and the ring stream
		// a volume, before the service starts.
		RingtoneManager.setActualDefaultRingtoneUri(app(), RingtoneManager.TYPE_RINGTONE, tone);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), RingtoneManager.getDefaultUri(
				RingtoneManager.TYPE_RINGTONE)), new ShadowMediaPlayer.MediaInfo(3000, 0));
		((AudioManager) app().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
		// Start flags 0 and start id 1, with the same intent the dialer sent.
		ServiceController<RingtonePlayingService> service = Robolectric.buildService(
				RingtonePlayingService.class, ring).create().startCommand(0, 1);
		assertTrue(service.get().ringtone.isPlaying());
		AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(call.isShowing());
		assertEquals(1, ShadowAlertDialog.getShownDialogs().size());

		call.findViewById(R.id.microphone).performClick();
		// The microphone key only shows a toast.
		assertEquals("future release", ShadowToast.getTextOfLatestToast());
		call.findViewById(R.id.speker_internal).performClick();
		assertTrue(dialer.IsLoudSpeaker());
		call.findViewById(R.id.incomingcallreceive).performClick();
		// Answering stops the ringtone service.
		assertEquals(ringtone, shadowOf(app()).getNextStoppedService().getComponent());
		assertFalse(service.destroy().get().ringtone.isPlaying());
		AppHost.run(700);
		assertEquals("Incoming Connected..", AppHost.text(dialer, R.id.status));
		assertEquals(1, dialer.GetRunningState());

		call.findViewById(R.id.incomingcallend).performClick();
		assertFalse(call.isShowing());
		AppHost.run(700);
		assertEquals("Registered", AppHost.text(dialer, R.id.status));
	}

	@Test
	public void optionsMenuAndBackKey() throws Exception {
		mTelDialerPlusActivity dialer = AppHost.startDialer();
		RoboMenu menu = new RoboMenu(dialer);
		dialer.onPrepareOptionsMenu(menu);
		assertEquals("Settings", menu.findItem(1000).getTitle());
		assertEquals("Reconnect", menu.findItem(1001).getTitle());
		assertEquals("Exit", menu.findItem(1005).getTitle());
		assertTrue(shadowOf(dialer).clickMenuItem(1000));
		assertEquals(1, MainActivity.tabHost.getCurrentTab());

		mTelDialerPlusActivity.iSipUsername = "alice";
		mTelDialerPlusActivity.iSipPassword = "secret";
		shadowOf(dialer).clickMenuItem(1001);
		AppHost.run(700);
		assertEquals("Registered", AppHost.text(dialer, R.id.status));

		dialer.onBackPressed(); // no call: asks to exit
		assertEquals("Do you want to exit?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		dial(dialer);
		AppHost.run(700);
		dialer.onBackPressed(); // a call: ends it
		AppHost.run(700);
		assertEquals(0, dialer.GetRunningState());
		assertEquals("Registered", AppHost.text(dialer, R.id.status));
	}

	@Test
	public void proximityHoldsTheWakeLockWhileNearInACall() throws Exception {
		SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
		Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
		shadowOf(sensors).addSensor(proximity);
		mTelDialerPlusActivity dialer = AppHost.registeredDialer();
		dial(dialer);
		AppHost.run(700);
		// A reading of 0 is near: the wake lock is held while a call is up; the far reading below
		// releases it.
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[] { 0 }).build());
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(wakeLock.isHeld());
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[] { 8 }).build());
		assertFalse(wakeLock.isHeld());
	}

	@Test
	public void callAudioGoesThroughTheEchoCancellerToTheCoreAndBackToTheSpeaker() throws Exception {
		// A sawtooth of 160 samples: i = 0 gives -6000 and i = 19 gives 5400, in steps of 600,
		// repeating every 20 samples.
		final short[] block = new short[160];
		for (int i = 0; i < block.length; i++) {
			block[i] = (short) (i % 20 * 600 - 6000);
		}
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
				// Every read returns the same block; a request for more than 160 shorts makes
				// arraycopy throw.
				System.arraycopy(block, 0, audioData, offsetInShorts, sizeInShorts);
				return sizeInShorts;
			}
		});
		final ByteArrayOutputStream played = new ByteArrayOutputStream();
		ShadowAudioTrack.addAudioDataListener(new ShadowAudioTrack.OnAudioDataWrittenListener() {
			@Override
			public void onAudioDataWritten(android.media.AudioTrack track, byte[] data, android.media.AudioFormat format) {
				// The listener runs on the audio thread, so writing and reading share this lock.
				synchronized (played) {
					played.write(data, 0, data.length);
				}
			}
		});
		mTelDialerPlusActivity dialer = AppHost.registeredDialer();
		dial(dialer);
		// 3500 ms lets the running state reach the audio threads and lets many blocks play.
		AppHost.run(3500); // the running state turns the audio on

		// The block as the track receives it: 160 shorts become 320 bytes, little-endian.
		byte[] first = new byte[320];
		ByteBuffer.wrap(first).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(block);
		byte[] sound;
		synchronized (played) {
			sound = played.toByteArray();
		}
		// More than ten blocks have to be played for the first and last ones to be compared.
		assertTrue(sound.length > 10 * first.length);
		// the first block meets no far end yet; later ones have the echo of what was played taken out
		assertArrayEquals(first, Arrays.copyOf(sound, first.length));
		assertFalse(Arrays.equals(first, Arrays.copyOfRange(sound, sound.length - first.length, sound.length)));
	}

	@Test
	public void settingsEventCommandSetsTheCodeTypeSavesAndShowsTheForm() throws Exception {
		mTelDialerPlusActivity dialer = AppHost.registeredDialer();
		MainActivity.tabHost.setCurrentTab(2);
		dialer.SetScreenTexts(String.valueOf(0x211)); // type 2, save
		assertEquals(mTelDialerPlusActivity.OPERATOR_CODE_TYPE_TEST, mTelDialerPlusActivity.iOperatorCodeType);
		assertTrue(dialer.getSharedPreferences("QTelDialer", 0).getString("dialer_settings", "")
				.contains("\nalice\nsecret\n"));
		// Saving leaves the current tab alone; the show command below switches to tab 1.
		assertEquals(2, MainActivity.tabHost.getCurrentTab());
		dialer.SetScreenTexts(String.valueOf(0x121)); // type 1, show
		assertEquals(mTelDialerPlusActivity.OPERATOR_CODE_TYPE_FIXED, mTelDialerPlusActivity.iOperatorCodeType);
		assertEquals(1, MainActivity.tabHost.getCurrentTab());
	}

	@Test
	public void callFinishedIsLoggedOnlyWithACurrentCallAndADuration() throws Exception {
		mTelDialerPlusActivity dialer = AppHost.startDialer();
		mTelDialerPlusActivity.duration = "01:05";
		mTelDialerPlusActivity.iCallLogCurrent = "";
		// Low byte 2 with 65 in the bits above it: 2 | 65 << 8 = 16642. An empty current call logs
		// nothing.
		dialer.SetScreenTexts(String.valueOf(2 | 65 << 8));
		mTelDialerPlusActivity.iCallLogCurrent = "Bob@5550123@10 Dec 07:00 PM";
		dialer.SetScreenTexts("2"); // no duration
		// Neither the empty current call nor the bare "2" wrote an entry.
		assertEquals("", dialer.iCallLogStr[0]);
		dialer.SetScreenTexts(String.valueOf(2 | 65 << 8));
		// The duration is appended after a space, and only one entry is added.
		assertEquals("Bob@5550123@10 Dec 07:00 PM 01:05", dialer.iCallLogStr[0]);
		assertEquals("", dialer.iCallLogStr[1]);
	}

	@Test
	public void callFromLogNeedsANewLineAfterTheNumber() throws Exception {
		mTelDialerPlusActivity dialer = AppHost.startDialer();
		// Without a newline after the number, the line fills nothing.
		dialer.CallFromLog("Bob 5550123");
		assertEquals("", number(dialer));
		// The number is the last word of the first line and the name everything before it.
		dialer.CallFromLog("Bob Smith 5550123\n10 Dec");
		assertEquals("5550123", number(dialer));
		assertEquals("Bob Smith", AppHost.text(dialer, R.id.contactName));
	}

	@Test
	public void settingsRoundTripKeepsEveryLine() throws Exception {
		// With isPlutinumUser false the operator code is part of the settings; stop() sets it
		// back.
		GlobalConfiguration.isPlutinumUser = false;
		mTelDialerPlusActivity dialer = AppHost.startDialer();
		mTelDialerPlusActivity.iOperatorCode = 712;
		mTelDialerPlusActivity.iSipUsername = "alice";
		mTelDialerPlusActivity.iSipPassword = "secret";
		mTelDialerPlusActivity.iSipPhoneNo = "5550100";
		mTelDialerPlusActivity.iSipIP = "sip.example";
		mTelDialerPlusActivity.iSipPort = "5070";
		mTelDialerPlusActivity.iSipBalanceUrl = "https://balance.example/";
		dialer.SaveSettings();
		// A new start reads the saved settings back into the statics.
		AppHost.startDialer();
		assertEquals(712, mTelDialerPlusActivity.iOperatorCode);
		assertArrayEquals(new String[] { "alice", "secret", "5550100", "sip.example", "5070", "https://balance.example/" },
				new String[] { mTelDialerPlusActivity.iSipUsername, mTelDialerPlusActivity.iSipPassword,
						mTelDialerPlusActivity.iSipPhoneNo, mTelDialerPlusActivity.iSipIP,
						mTelDialerPlusActivity.iSipPort, mTelDialerPlusActivity.iSipBalanceUrl });
	}
}
