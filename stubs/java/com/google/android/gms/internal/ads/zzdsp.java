// Stand-in, like zzdqw: part of the ad SDK's message runtime, which no registry serves.
package com.google.android.gms.internal.ads;

// Parses a message from protobuf wire bytes.
public interface zzdsp<MessageType> {
    MessageType a(byte[] data, zzdqj registry) throws zzdrg;
}
