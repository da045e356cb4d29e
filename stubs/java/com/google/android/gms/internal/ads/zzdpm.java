// Stand-in, like zzdqw: part of the ad SDK's message runtime, which no registry serves.
package com.google.android.gms.internal.ads;

import java.util.Arrays;

// Immutable bytes.
public final class zzdpm {
    public static final zzdpm zzhgb = new zzdpm(new byte[0]);

    private final byte[] bytes;

    public zzdpm(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof zzdpm && Arrays.equals(bytes, ((zzdpm) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
