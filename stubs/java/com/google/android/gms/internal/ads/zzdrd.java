// Stand-in, like zzdqw: part of the ad SDK's message runtime, which no registry serves.
package com.google.android.gms.internal.ads;

import java.util.List;

// A message's repeated field.
public interface zzdrd<E> extends List<E> {
    // Whether the list may be changed.
    boolean zzaxi();
}
