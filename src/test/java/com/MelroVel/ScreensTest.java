package com.MelroVel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.EditText;
import android.widget.ListView;

import com.hbtalk.dialer_app.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@After
	public void stop() {
		AppHost.stopDialerThreads();
		// Tests that clear isPlutinumUser rely on this to set it back.
		GlobalConfiguration.isPlutinumUser = true;
	}

	@Test
	public void startShowsTheDialerTabUnderTheSplashAndAsksForPermissions() throws Exception {
		MainActivity main = AppHost.startApp();
		assertTrue(AppHost.showCurrentTab() instanceof mTelDialerPlusActivity);
		ShadowActivity shadow = shadowOf(main);
		List<ComponentName> started = new ArrayList<ComponentName>();
		// Drain every started activity, since the splash need not come first.
		for (Intent intent; (intent = shadow.getNextStartedActivity()) != null;) {
			started.add(intent.getComponent());
		}
		assertTrue(started.contains(new ComponentName(main, SplashActivity.class)));
		// Both permissions are asked for in one request.
		assertArrayEquals(new String[] { Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS },
				shadow.getLastRequestedPermission().requestedPermissions);

		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// 3200 ms is long enough for the splash to finish itself.
		AppHost.run(3200);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void settingsFormSavesSendsAndShowsTheDialer() throws Exception {
		mTelDialerPlusActivity dialer = AppHost.startDialer();
		AppHost.run(700); // the core has no user name: it asks for the settings form
		assertEquals(1, MainActivity.tabHost.getCurrentTab());
		Activity form = AppHost.showCurrentTab();
		((EditText) form.findViewById(R.id.username)).setText("alice");
		((EditText) form.findViewById(R.id.password)).setText("secret");
		((EditText) form.findViewById(R.id.phoneno)).setText("5550100");
		form.findViewById(R.id.save).performClick();
		// Save switches to the dialer tab, 2.
		assertEquals(2, MainActivity.tabHost.getCurrentTab());
		AppHost.run(700);
		assertEquals("Registered", AppHost.text(dialer, R.id.status));
		assertEquals("alice", AppHost.text(dialer, R.id.title));

		// read back at the next start, and shown when the user opens the tab
		AppHost.startDialer();
		MainActivity.tabHost.setCurrentTab(1);
		form = AppHost.showCurrentTab();
		assertEquals("alice", AppHost.text(form, R.id.username));
		assertEquals("secret", AppHost.text(form, R.id.password));
		assertEquals("5550100", AppHost.text(form, R.id.phoneno));
	}

	@Test
	public void operatorFormKeepsDigitsOnlyAndDoesNotSaveZero() throws Exception {
		GlobalConfiguration.isPlutinumUser = false;
		AppHost.startDialer(); // no operator code stored: the form shows at once
		enterOperatorCode("0");
		// A code of 0 saves nothing.
		assertEquals("", settings());
		mTelDialerPlusActivity.qDialerActivity.ShowSettingsForm();
		// Characters that are not digits are dropped: "7a1-2" becomes 712.
		enterOperatorCode("7a1-2");
		assertEquals(712, mTelDialerPlusActivity.iOperatorCode);
		assertTrue(settings().startsWith("712\n"));
	}

	private static void enterOperatorCode(String code) {
		AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) form.findViewById(R.id.operator_code)).setText(code);
		form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Run the work the click posts before the asserts read the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String settings() {
		return mTelDialerPlusActivity.qDialerActivity.getSharedPreferences("QTelDialer", 0)
				.getString("dialer_settings", "");
	}

	@Test
	public void callLogListsStoredCallsAndTappingOneFillsTheDialer() throws Exception {
		// commit writes synchronously, so the log is stored before the dialer starts.
		RuntimeEnvironment.getApplication().getSharedPreferences("QTelDialer", 0).edit()
				.putString("call_log", "Bob@5550123@10 Dec 07:00 PM 00:03\n").commit();
		mTelDialerPlusActivity dialer = AppHost.startDialer();
		MainActivity.tabHost.setCurrentTab(0);
		ListView calls = ((CallLogActivity) AppHost.showCurrentTab()).getListView();
		// A stored "name@number@time duration" line is listed as "name number", then the time and
		// duration on a second line.
		assertEquals("Bob 5550123\n10 Dec 07:00 PM 00:03", calls.getItemAtPosition(0));
		assertEquals(1, calls.getCount());
		calls.performItemClick(null, 0, 0);
		assertEquals("5550123", AppHost.text(dialer, R.id.contactNo));
		assertEquals("Bob", AppHost.text(dialer, R.id.contactName));
		assertEquals(2, MainActivity.tabHost.getCurrentTab());
	}

	@Test
	public void contactsTabFillsTheDialerWithThePickedEntry() throws Exception {
		// Registers the provider below under the contacts authority so that the picker's result
		// can be resolved.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		mTelDialerPlusActivity dialer = AppHost.startDialer();
		MainActivity.tabHost.setCurrentTab(3);
		Activity contacts = AppHost.showCurrentTab();
		pick(contacts, 7);
		// Only the digits of "+1 (555) 0123" are kept.
		assertEquals("15550123", AppHost.text(dialer, R.id.contactNo));
		assertEquals("Carol", AppHost.text(dialer, R.id.contactName));
		assertEquals(2, MainActivity.tabHost.getCurrentTab());

		// delete takes the picked contact's name away with the last digit
		dialer.findViewById(R.id.delete).performClick();
		assertEquals("1555012", AppHost.text(dialer, R.id.contactNo));
		assertEquals("", AppHost.text(dialer, R.id.contactName));
	}

	@Test
	public void dialerPickerSkipsAnEntryWithNoDigits() throws Exception {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		mTelDialerPlusActivity dialer = AppHost.startDialer();
		mTelDialerPlusActivity.contactNumber.setText("12");
		dialer.ShowContacts();
		// Entry 8 has no digits, so the number typed so far stays.
		pick(dialer, 8);
		assertEquals("12", AppHost.text(dialer, R.id.contactNo));
		dialer.ShowContacts();
		pick(dialer, 7);
		assertEquals("15550123", AppHost.text(dialer, R.id.contactNo));
	}

	private static void pick(Activity screen, long id) {
		// Both screens pick through ACTION_PICK on phone entries; the result's uri ends with the
		// entry id.
		Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, picker.getAction());
		assertEquals(Phone.CONTENT_TYPE, picker.getType());
		shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
				new Intent().setData(ContentUris.withAppendedId(Phone.CONTENT_URI, id)));
	}

	// The phone's contacts as their provider gives them: entry 7 has a number, entry 8 none.
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor rows = new MatrixCursor(new String[] { Phone._ID, Phone.NUMBER, Phone.DISPLAY_NAME });
			// Only a lookup by one id returns a row; any other query gets an empty cursor, and a
			// null selection throws here.
			if (uri.equals(Phone.CONTENT_URI) && selection.equals(Phone._ID + "=?")) {
				if (args[0].equals("7")) {
					rows.addRow(new Object[] { 7, "+1 (555) 0123", "Carol" });
				} else if (args[0].equals("8")) {
					rows.addRow(new Object[] { 8, "n/a", "Dave" });
				}
			}
			return rows;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void aboutShowsTheVersionAndBackShowsTheDialer() throws Exception {
		AppHost.startDialer();
		MainActivity.tabHost.setCurrentTab(4);
		Activity about = AppHost.showCurrentTab();
		assertEquals("1.0", AppHost.text(about, R.id.versioncode));
		about.onBackPressed();
		assertTrue(about.isFinishing());
		// Back from About returns to the dialer tab, 2.
		assertEquals(2, MainActivity.tabHost.getCurrentTab());
	}
}
