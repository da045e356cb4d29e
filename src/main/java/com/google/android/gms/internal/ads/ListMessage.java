package com.google.android.gms.internal.ads;

public final class ListMessage extends zzdqw implements zzdsi {
    static final ListMessage DEFAULT_INSTANCE;
    private static volatile zzdsp parser;
    private zzdrd items = zzdsu.zzbbi();
    private zzdpm header = zzdpm.zzhgb;
    private int mode = 1;
    private int kind = 1;
    private int bitField0;

    private ListMessage() {
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.b();
    }

    final void setHeader(zzdpm value) {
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
        this.kind = kind.zzab();
    }

    // Package-level entry to the private setter.
    static void access$000(ListMessage message, zzbv kind) {
        message.setKind(kind);
    }

    // Runtime dispatch: new message, new builder, message info, default instance, shared parser, initialized flag.
    @Override // com.google.android.gms.internal.ads.zzdqw
    protected final Object a(int i, Object obj, Object obj2) {
        zzdsp result;
        switch (zzbp.a[i - 1]) {
            case 1:
                return new ListMessage();
            case 2:
                return new Builder();
            case 3:
                Object[] objArr = {"", "", "", "", zzca.zzac(), "", zzbv.zzac()};
                return new zzdst(DEFAULT_INSTANCE, "", objArr);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                zzdsp cached = parser;
                if (cached == null) {
                    synchronized (ListMessage.class) {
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
        ListMessage listMessage = new ListMessage();
        DEFAULT_INSTANCE = listMessage;
        zzdqw.a(ListMessage.class, listMessage);
    }

    public static final class Builder extends zzdqw.zza implements zzdsi {
        Builder() {
            super(ListMessage.DEFAULT_INSTANCE);
        }

        public final Builder setKind(zzbv kind) {
            a();
            ListMessage.access$000((ListMessage) this.a, kind);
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
