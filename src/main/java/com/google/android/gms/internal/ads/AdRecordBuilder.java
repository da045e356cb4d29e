package com.google.android.gms.internal.ads;

public final class AdRecordBuilder extends zzdqw.zza<AdRecord, AdRecordBuilder> implements zzdsi {
  AdRecordBuilder() {
    super(AdRecord.DEFAULT_INSTANCE);
  }

  public final AdRecordBuilder setTimestamp(long timestamp) {
    a();
    ((AdRecord)this.a).setTimestamp(timestamp);
    return this;
  }

  public final AdRecordBuilder setName(String name) {
    a();
    ((AdRecord)this.a).setName(name);
    return this;
  }

  public final AdRecordBuilder setSource(String source) {
    a();
    ((AdRecord)this.a).setSource(source);
    return this;
  }

  public final AdRecordBuilder setTarget(String target) {
    a();
    ((AdRecord)this.a).setTarget(target);
    return this;
  }

  public final AdRecordBuilder setLabel(String label) {
    a();
    ((AdRecord)this.a).setLabel(label);
    return this;
  }
}
