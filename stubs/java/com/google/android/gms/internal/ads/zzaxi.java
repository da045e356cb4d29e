// Stand-in, like zzdqw: part of the ad SDK's message runtime, which no registry serves.
package com.google.android.gms.internal.ads;

import android.util.Log;

// The SDK's error log.
public final class zzaxi {
    public static void zzc(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
