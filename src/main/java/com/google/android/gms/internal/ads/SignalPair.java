package com.google.android.gms.internal.ads;

public final class SignalPair extends zzdqw implements zzdsi {
    static final SignalPair DEFAULT_INSTANCE;
    private static volatile zzdsp parser;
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

    // Package-level entry to the private setter.
    static void access$100(SignalPair message, zzdpm value) {
        message.setSecond(value);
    }

    // Runtime dispatch: new message, new builder, message info, default instance, shared parser, initialized flag.
    @Override // com.google.android.gms.internal.ads.zzdqw
    protected final Object a(int i, Object obj, Object obj2) {
        zzdsp result;
        switch (zzbp.a[i - 1]) {
            case 1:
                return new SignalPair();
            case 2:
                return new Builder();
            case 3:
                Object[] objArr = {"", "", ""};
                return new zzdst(DEFAULT_INSTANCE, "", objArr);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                zzdsp cached = parser;
                if (cached == null) {
                    synchronized (SignalPair.class) {
                        result = parser;
                        if (result == null) {
                            zzdqw.zzc created = new zzdqw.zzc(DEFAULT_INSTANCE);
                            parser = created;
                            result = created;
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
        SignalPair signalPair = new SignalPair();
        DEFAULT_INSTANCE = signalPair;
        zzdqw.a(SignalPair.class, signalPair);
    }

    public static final class Builder extends zzdqw.zza implements zzdsi {
        private Builder() {
            super(SignalPair.DEFAULT_INSTANCE);
        }
    }
}
