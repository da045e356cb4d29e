package app.util;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzaxi;

public class StringUtils {
    /**
     * Multiplies before dividing, so the product can overflow int. Division truncates, e.g. (7, 3,
     * 2, 1) gives 21 / 2 = 10, plus 1 = 11. A divisor of 0 throws ArithmeticException.
     */
    public static int scaleAndOffset(int value, int scale, int divisor, int offset) {
        return (value * scale) / divisor + offset;
    }

    /**
     * A null str counts as "null", so its length is 4.
     */
    public static int lengthWithOffset(String str, int offset) {
        return String.valueOf(str).length() + offset;
    }

    /**
     * Logs, then returns the exception rather than throwing it. The returned RemoteException
     * carries neither msg nor t.
     */
    public static RemoteException logRemoteException(String msg, Throwable t) {
        zzaxi.zzc(msg, t);
        return new RemoteException();
    }

    /**
     * Recycles the parcel, so the caller must not touch it after this call.
     */
    public static IObjectWrapper readObjectWrapper(Parcel parcel) {
        IObjectWrapper wrap = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrap;
    }

    /**
     * Capacity only presizes the builder. A negative capacity throws NegativeArraySizeException.
     */
    public static String concatIntCapacity(int capacity, String prefix, int value) {
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }

    public static String concatMixedCapacity(int capacity, String prefix, int intVal, String suffix, int intVal2) {
        return new StringBuilder(capacity).append(prefix).append(intVal).append(suffix).append(intVal2).toString();
    }

    public static String concatStringsCapacity(int capacity, String s1, String s2) {
        return new StringBuilder(capacity).append(s1).append(s2).toString();
    }

    public static String concatThreeStringsCapacity(int capacity, String s1, String s2, String s3) {
        return new StringBuilder(capacity).append(s1).append(s2).append(s3).toString();
    }

    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concatPair(String s1, String s2) {
        return s1 + s2;
    }

    public static String concatTriple(String s1, String s2, String s3) {
        return s1 + s2 + s3;
    }

    /**
     * Mutates the caller's builder as well as returning its contents.
     */
    public static String appendTwo(StringBuilder sb, String s1, String s2) {
        sb.append(s1);
        sb.append(s2);
        return sb.toString();
    }

    public static StringBuilder newBuilderFour(int capacity, String s1, String s2, String s3, String s4) {
        return new StringBuilder(capacity).append(s1).append(s2).append(s3).append(s4);
    }

    public static StringBuilder newBuilderFrom(String s) {
        return new StringBuilder().append(s);
    }

    public static String concatFourCapacity(int capacity, String s1, String s2, String s3, String s4) {
        return new StringBuilder(capacity).append(s1).append(s2).append(s3).append(s4).toString();
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }
}
