/*
 * Holds four zzdpm values, first through fourth, each defaulting to zzdpm.zzhgb; they are set
 * through the Builder or read back from bytes with parseFrom. Each Builder setter calls a() and
 * forwards to the matching setter on this.a, which rejects null and sets that field's own bit in
 * bitField0. The getters return the stored values directly, so an unset field yields zzdpm.zzhgb.
 * Parsing and the dispatch method a both start from the shared DEFAULT_INSTANCE made in the static
 * block.
 */
package com.google.android.gms.internal.ads;

public final class QuadPartMessage extends zzdqw implements zzdsi {
    static final QuadPartMessage DEFAULT_INSTANCE;
    private static volatile zzdsp parser;
    /**
     * Each field owns one bit: first 1, second 2, third 4, fourth 8, so setting first and third
     * gives 1 | 4 = 5.
     */
    private int bitField0;
    private zzdpm first = zzdpm.zzhgb;
    private zzdpm second = zzdpm.zzhgb;
    private zzdpm third = zzdpm.zzhgb;
    private zzdpm fourth = zzdpm.zzhgb;

    private QuadPartMessage() {
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.b();
    }

    public static QuadPartMessage parseFrom(byte[] data, zzdqj registry) throws zzdrg {
        // Delegates to zzdqw.a with DEFAULT_INSTANCE as the template and casts the result; a zzdrg
        // thrown while parsing passes straight to the caller.
        return (QuadPartMessage) zzdqw.a(DEFAULT_INSTANCE, data, registry);
    }

    final void setFirst(zzdpm value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0 |= 1;
        this.first = value;
    }

    final void setSecond(zzdpm value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0 |= 2;
        this.second = value;
    }

    final void setThird(zzdpm value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0 |= 4;
        this.third = value;
    }

    final void setFourth(zzdpm value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0 |= 8;
        this.fourth = value;
    }

    // Runtime dispatch: new message, new builder, message info, default instance, shared parser, initialized flag.
    @Override
    protected final Object a(int i, Object obj, Object obj2) {
        zzdsp result;
        switch (zzbp.a[i - 1]) {
            case 1:
                return new QuadPartMessage();
            case 2:
                return new Builder();
            case 3:
                return new zzdst(DEFAULT_INSTANCE, "", new Object[] {"", "", "", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                zzdsp cached = parser;
                // Only callers that find parser null enter the lock. The re-read inside it ensures
                // one parser is created even if several threads arrive together.
                if (cached == null) {
                    synchronized (QuadPartMessage.class) {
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

    public final zzdpm getFirst() {
        // Returns zzdpm.zzhgb if setFirst never ran, since that is the field's initial value; bit
        // 1 of bitField0 shows whether a setter ran.
        return this.first;
    }

    public final zzdpm getSecond() {
        return this.second;
    }

    public final zzdpm getThird() {
        return this.third;
    }

    public final zzdpm getFourth() {
        return this.fourth;
    }

    static {
        DEFAULT_INSTANCE = new QuadPartMessage();
        zzdqw.a(QuadPartMessage.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends zzdqw.zza implements zzdsi {
        Builder() {
            super(QuadPartMessage.DEFAULT_INSTANCE);
        }

        public final Builder setFirst(zzdpm value) {
            a();
            ((QuadPartMessage) this.a).setFirst(value);
            return this;
        }

        public final Builder setSecond(zzdpm value) {
            a();
            ((QuadPartMessage) this.a).setSecond(value);
            return this;
        }

        public final Builder setThird(zzdpm value) {
            a();
            ((QuadPartMessage) this.a).setThird(value);
            return this;
        }

        public final Builder setFourth(zzdpm value) {
            a();
            ((QuadPartMessage) this.a).setFourth(value);
            return this;
        }
    }
}
