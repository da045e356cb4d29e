package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.os.Parcel;
import android.util.Log;

import com.google.android.gms.dynamic.ObjectWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Robolectric supplies Parcel and Log here, and ShadowLog keeps every log entry for the asserts
 * below.
 */
@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

	@Test
	public void helpersBuildTheirStringsAndValues() {
		assertEquals(16, StringUtils.scaleAndOffset(10, 3, 2, 1));
		assertEquals(7, StringUtils.lengthWithOffset(null, 3));
		assertEquals("a1b2", StringUtils.concatMixedCapacity(4, "a", 1, "b", 2));
		assertEquals("abcd", StringUtils.newBuilderFour(4, "a", "b", "c", "d").toString());
		assertEquals("x-5", StringUtils.concatLong("x", -5L));
		assertEquals("ab", StringUtils.appendTwo(new StringBuilder(), "a", "b"));

		Object wrapped = new Object();
		Parcel parcel = Parcel.obtain();
		parcel.writeStrongBinder(ObjectWrapper.wrap(wrapped).asBinder());
		// Rewind, or the read would start after the binder just written.
		parcel.setDataPosition(0);
		assertSame(wrapped, ObjectWrapper.unwrap(StringUtils.readObjectWrapper(parcel)));

		Throwable cause = new IllegalStateException();
		assertNotNull(StringUtils.logRemoteException("failed", cause));
		// The newest entry is the one logRemoteException wrote.
		ShadowLog.LogItem logged = ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1);
		assertEquals(Log.ERROR, logged.type);
		assertEquals("failed", logged.msg);
		assertSame(cause, logged.throwable);
	}
}
