/*
 * Holds a message with a header value, a list of items and an integer kind, filled through the
 * nested Builder. Each Builder setter calls a() and then forwards to the matching package-private
 * setter on the held message this.a. That setter rejects null and records presence in bitField0.
 * The static block builds the shared DEFAULT_INSTANCE, which newBuilder, the Builder constructor
 * and the dispatch method a all read.
 */
package com.google.android.gms.internal.ads;

public final class ListMessage extends zzdqw implements zzdsi {
    static final ListMessage DEFAULT_INSTANCE;
    private static volatile zzdsp parser;
    private zzdrd items = zzdsu.zzbbi();
    private zzdpm header = zzdpm.zzhgb;
    private int mode = 1;
    private int kind = 1;
    /**
     * Presence bits: setHeader sets 1 and setKind sets 4, so after both calls bitField0 equals 1 |
     * 4 = 5.
     */
    private int bitField0;

    private ListMessage() {
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.b();
    }

    final void setHeader(zzdpm value) {
        // The null check comes before the bit is set, so a rejected call leaves both the bit and
        // the field as they were.
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0 |= 1;
        this.header = value;
    }

    final void addItems(zzdpm value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Replace the list with a mutable copy before adding.
        if (!this.items.zzaxi()) {
            this.items = zzdqw.a(this.items);
        }
        this.items.add(value);
    }

    private final void setKind(zzbv kind) {
        if (kind == null) {
            throw new NullPointerException();
        }
        this.bitField0 |= 4;
        // Only the int from kind.zzab() is stored, not the kind object itself.
        this.kind = kind.zzab();
    }

    // Runtime dispatch: new message, new builder, message info, default instance, shared parser, initialized flag.
    @Override
    protected final Object a(int i, Object obj, Object obj2) {
        zzdsp result;
        // zzbp.a maps i to a case label, so i must be at least 1; an i outside the array throws
        // ArrayIndexOutOfBoundsException before any case runs.
        switch (zzbp.a[i - 1]) {
            case 1:
                return new ListMessage();
            case 2:
                return new Builder();
            case 3:
                return new zzdst(DEFAULT_INSTANCE, "", new Object[] {"", "", "", "", zzca.zzac(), "", zzbv.zzac()});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Reads the volatile field once into a local. The synchronized re-check stops two
                // threads from each creating a parser, and later calls take the fast path without
                // locking.
                zzdsp cached = parser;
                if (cached == null) {
                    synchronized (ListMessage.class) {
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
        DEFAULT_INSTANCE = new ListMessage();
        zzdqw.a(ListMessage.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends zzdqw.zza implements zzdsi {
        Builder() {
            super(ListMessage.DEFAULT_INSTANCE);
        }

        public final Builder setKind(zzbv kind) {
            a();
            ((ListMessage) this.a).setKind(kind);
            return this;
        }

        public final Builder addItems(zzdpm value) {
            a();
            ((ListMessage) this.a).addItems(value);
            return this;
        }

        public final Builder setHeader(zzdpm value) {
            a();
            ((ListMessage) this.a).setHeader(value);
            return this;
        }
    }
}
