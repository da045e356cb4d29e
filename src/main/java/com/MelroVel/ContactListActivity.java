package com.MelroVel;

import app.util.StringUtils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.Display;
import android.widget.TabHost;

public class ContactListActivity extends Activity {

    public static int tabId = 2;

    int requestCode = 1;

    public static String iContactNoCache;
    public static String iContactNameCache;

    public static int screenHeight = 480;

    public static TabHost tabHost;

    public void ShowContacts() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI);
        intent.setType(Phone.CONTENT_TYPE);
        // This request code must match the check in onActivityResult.
        startActivityForResult(intent, requestCode);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {
                Uri contactUri = intent.getData();
                // The last path segment of the picked URI is used as the Phone._ID to look up.
                String id = contactUri.getLastPathSegment();

                Cursor cursor = getContentResolver().query(
                        Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone._ID + "=?",
                        new String[] { id }, null);

                // If no row matches, the cursor is closed and the dialer fields are left
                // untouched.
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    return;
                }

                // Take the first row whose number contains digits
                do {
                    int numberIdx = cursor.getColumnIndex(Phone.NUMBER);
                    int nameIdx = cursor.getColumnIndex(Phone.DISPLAY_NAME);

                    String number = "";

                    if (numberIdx >= 0) {
                        number = cursor.getString(numberIdx);
                    }

                    String name = "";

                    if (nameIdx >= 0) {
                        name = cursor.getString(nameIdx);
                    }

                    String rawData = "";
                    // Keeps only ASCII digits, e.g. "+1 (555) 010" becomes "1555010".
                    for (int i = 0; i < number.length(); i++) {
                        if (number.charAt(i) >= '0'
                                && number.charAt(i) <= '9') {
                            rawData = StringUtils.newBuilderFrom(rawData).append(
                                    number.charAt(i)).toString();
                        }
                    }

                    // Rows without digits are skipped. If no row has any, the caches keep their
                    // earlier values.
                    if (rawData.length() > 0) {
                        iContactNameCache = name;
                        iContactNoCache = rawData;
                        break;
                    }

                } while (cursor.moveToNext());
                cursor.close();
            }
        }

        // This runs for every result, including a cancelled pick, so it may push older cached
        // values or null.
        mTelDialerPlusActivity.conName=iContactNameCache;
        mTelDialerPlusActivity.firstLoadOnStartUp = false;
        mTelDialerPlusActivity.conMobileno = iContactNoCache;
        mTelDialerPlusActivity.contactNumber.setText(iContactNoCache);

        mTelDialerPlusActivity.contactNameForm.setText(iContactNameCache);

        MainActivity.tabHost.setCurrentTab(tabId);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display disp = getWindowManager().getDefaultDisplay();
        screenHeight = disp.getHeight();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The picker is relaunched every time this activity resumes.
        ShowContacts();

    }

}
