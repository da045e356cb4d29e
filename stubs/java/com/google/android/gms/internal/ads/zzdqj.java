// Stand-in, like zzdqw: part of the ad SDK's message runtime, which no registry serves.
package com.google.android.gms.internal.ads;

// The registry of extensions a parse may meet; these messages have none.
public final class zzdqj {
}
