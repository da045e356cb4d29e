/*
 * Holds one string field, zzen, which starts empty and is set through Builder.setName forwarding
 * to setName on the held message. setName rejects null and sets bit 1 of bitField0 to mark the
 * field present. The dispatch method a supplies new instances, builders, the shared
 * DEFAULT_INSTANCE and a lazily created parser shared by every caller.
 */
package com.google.android.gms.internal.ads;

public final class NameMessage extends zzdqw implements zzdsi {
    static final NameMessage DEFAULT_INSTANCE;
    private static volatile zzdsp parser;
    private int bitField0;
    // Named to match the field key in the message info.
    private String zzen = "";

    private NameMessage() {
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.b();
    }

    final void setName(String str) {
        // Rejecting null here keeps zzen non-null at all times, since it also starts as an empty
        // string.
        if (str == null) {
            throw new NullPointerException();
        }
        this.bitField0 |= 1;
        this.zzen = str;
    }

    // Runtime dispatch: new message, new builder, message info, default instance, shared parser, initialized flag.
    @Override
    protected final Object a(int i, Object obj, Object obj2) {
        zzdsp result;
        switch (zzbp.a[i - 1]) {
            case 1:
                return new NameMessage();
            case 2:
                return new Builder();
            case 3:
                return new zzdst(DEFAULT_INSTANCE, "", new Object[] {"", "zzen"});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                zzdsp cached = parser;
                if (cached == null) {
                    // Locking on NameMessage.class means at most one parser is stored in the
                    // static field, shared by all callers.
                    synchronized (NameMessage.class) {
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
        DEFAULT_INSTANCE = new NameMessage();
        zzdqw.a(NameMessage.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends zzdqw.zza implements zzdsi {
        Builder() {
            super(NameMessage.DEFAULT_INSTANCE);
        }

        public final Builder setName(String str) {
            a();
            ((NameMessage) this.a).setName(str);
            return this;
        }
    }
}
