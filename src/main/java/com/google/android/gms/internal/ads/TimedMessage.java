/*
 * Holds a label string, a zzdpm payload and a long timestamp, with the timestamp's presence
 * tracked in bit 1 of bitField0. Callers read through getDefaultInstance, hasTimestamp and
 * getTimestamp. The dispatch method a supplies new instances, the Builder and the shared parser.
 */
package com.google.android.gms.internal.ads;

public final class TimedMessage extends zzdqw implements zzdsi {
    static final TimedMessage DEFAULT_INSTANCE;
    private static volatile zzdsp parser;
    private int bitField0;
    private String label = "";
    private zzdpm payload = zzdpm.zzhgb;
    private long timestamp;

    private TimedMessage() {
    }

    public static TimedMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final boolean hasTimestamp() {
        // Checks bit 1 rather than comparing timestamp to 0, so a timestamp of 0 still counts as
        // present when the bit is on.
        return (this.bitField0 & 1) != 0;
    }

    public final long getTimestamp() {
        // Returns 0 when unset, since the long field starts at Java's default; pair it with
        // hasTimestamp to tell an unset value from 0.
        return this.timestamp;
    }

    // Runtime dispatch: new message, new builder, message info, default instance, shared parser, initialized flag.
    @Override
    protected final Object a(int i, Object obj, Object obj2) {
        zzdsp result;
        switch (zzbp.a[i - 1]) {
            case 1:
                return new TimedMessage();
            case 2:
                return new Builder();
            case 3:
                return new zzdst(DEFAULT_INSTANCE, "", new Object[] {"", "", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                zzdsp cached = parser;
                if (cached == null) {
                    synchronized (TimedMessage.class) {
                        result = parser;
                        if (result == null) {
                            result = new zzdqw.zzc(DEFAULT_INSTANCE);
                            parser = result;
                        }
                    }
                    return result;
                }
                return cached;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        DEFAULT_INSTANCE = new TimedMessage();
        zzdqw.a(TimedMessage.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends zzdqw.zza implements zzdsi {
        Builder() {
            super(TimedMessage.DEFAULT_INSTANCE);
        }
    }
}
