/*
 * Shows the dialer's stored calls as a tappable list, rebuilt on every resume from the dialer
 * activity's call strings into a shared list, and hands a tapped row back to the dialer before
 * switching to the dialer tab. iActivity must be set before the screen resumes.
 */
package com.MelroVel;

import android.app.ListActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class CallLogActivity extends ListActivity {

	public static mTelDialerPlusActivity iActivity;

	@Override
	protected void onResume() {
		super.onResume();

		// A stored call "name@number@date duration" shows as "name number", a new line, then the rest
		GlobalConfiguration.ItemsCallloglist.clear();
		for (String call : iActivity.iCallLogStr) {
			if (call != null && call.length() > 0) {
				// The limit of 3 keeps any further "@" inside the last part.
				String[] parts = call.split("@", 3);
				GlobalConfiguration.ItemsCallloglist.add(parts[0] + " " + parts[1] + "\n" + parts[2]);
			}
		}
		setListAdapter(new ArrayAdapter<Object>(this,
				android.R.layout.simple_list_item_1, GlobalConfiguration.ItemsCallloglist));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		iActivity.CallFromLog((String) l.getItemAtPosition(position));
		MainActivity.tabHost.setCurrentTab(2);
	}
}
