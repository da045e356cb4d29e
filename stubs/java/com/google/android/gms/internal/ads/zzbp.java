// Stand-in, like zzdqw: part of the ad SDK's message runtime, which no registry serves.
package com.google.android.gms.internal.ads;

// The other messages' switch map: operation n of the runtime is case n.
final class zzbp {
    static final int[] a = { 1, 2, 3, 4, 5, 6, 7 };
}
