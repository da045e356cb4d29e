// Stand-in, like zzdqw: part of the ad SDK's message runtime, which no registry serves.
package com.google.android.gms.internal.ads;

import java.io.IOException;

// Thrown when bytes are not a valid message.
public class zzdrg extends IOException {
    public zzdrg(String message) {
        super(message);
    }
}
