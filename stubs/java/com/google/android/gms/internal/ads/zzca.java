// Stand-in, like zzdqw: part of the ad SDK's message runtime, which no registry serves.
package com.google.android.gms.internal.ads;

import java.util.function.IntPredicate;

// A protocol enum: each constant stands for its number on the wire.
public enum zzca {
    zzb(1),
    zzc(2);

    private final int number;

    zzca(int number) {
        this.number = number;
    }

    public final int zzab() {
        return number;
    }

    // The verifier: whether a number on the wire stands for a constant.
    public static IntPredicate zzac() {
        return new IntPredicate() {
            @Override
            public boolean test(int number) {
                for (zzca constant : values()) {
                    if (constant.number == number) {
                        return true;
                    }
                }
                return false;
            }
        };
    }
}
