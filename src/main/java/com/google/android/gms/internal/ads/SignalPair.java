/*
 * Holds a pair of zzdpm values, first and second, each starting as zzdpm.zzhgb, with presence
 * tracked in bitField0. setFirst is package-private and setSecond is private, and both reject null
 * before writing anything. The nested Builder adds no setters of its own and only passes
 * DEFAULT_INSTANCE to its superclass. The dispatch method a supplies new instances, builders and a
 * lazily created shared parser.
 */
package com.google.android.gms.internal.ads;

public final class SignalPair extends zzdqw implements zzdsi {
    static final SignalPair DEFAULT_INSTANCE;
    private static volatile zzdsp parser;
    /**
     * Bit 1 marks first and bit 2 marks second, so with both set bitField0 equals 3.
     */
    private int bitField0;
    private zzdpm first = zzdpm.zzhgb;
    private zzdpm second = zzdpm.zzhgb;

    private SignalPair() {
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.b();
    }

    final void setFirst(zzdpm value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0 |= 1;
        this.first = value;
    }

    private final void setSecond(zzdpm value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0 |= 2;
        this.second = value;
    }

    // Runtime dispatch: new message, new builder, message info, default instance, shared parser, initialized flag.
    @Override
    protected final Object a(int i, Object obj, Object obj2) {
        zzdsp result;
        switch (zzbp.a[i - 1]) {
            case 1:
                return new SignalPair();
            case 2:
                return new Builder();
            case 3:
                return new zzdst(DEFAULT_INSTANCE, "", new Object[] {"", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                zzdsp cached = parser;
                if (cached == null) {
                    // Locks the class so only one parser instance is ever published to the
                    // volatile field.
                    synchronized (SignalPair.class) {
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
        DEFAULT_INSTANCE = new SignalPair();
        zzdqw.a(SignalPair.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends zzdqw.zza implements zzdsi {
        /**
         * Private, but case 2 of a can still call it because Builder is nested inside SignalPair.
         */
        private Builder() {
            super(SignalPair.DEFAULT_INSTANCE);
        }
    }
}
