// Stand-in, like zzdqw: part of the ad SDK's message runtime, which no registry serves.
package com.google.android.gms.internal.ads;

// A message's info: its default instance, its layout string and the objects that go with it.
public final class zzdst {
    final Object defaultInstance;
    final String info;
    final Object[] objects;

    public zzdst(Object defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
