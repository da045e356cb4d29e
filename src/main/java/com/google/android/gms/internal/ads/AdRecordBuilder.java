/*
 * Fluent builder for AdRecord: each setter calls a(), forwards its value to the matching AdRecord
 * setter on this.a, and returns this so that calls can chain.
 */
package com.google.android.gms.internal.ads;

public final class AdRecordBuilder extends zzdqw.zza<AdRecord, AdRecordBuilder> implements zzdsi {
  AdRecordBuilder() {
    // The builder starts from the shared default record.
    super(AdRecord.DEFAULT_INSTANCE);
  }

  public final AdRecordBuilder setTimestamp(long timestamp) {
    // a() runs before every write to this.a.
    a();
    this.a.setTimestamp(timestamp);
    return this;
  }

  public final AdRecordBuilder setName(String name) {
    a();
    // A null name throws from AdRecord.setName, after a() has already run.
    this.a.setName(name);
    return this;
  }

  public final AdRecordBuilder setSource(String source) {
    a();
    this.a.setSource(source);
    return this;
  }

  public final AdRecordBuilder setTarget(String target) {
    a();
    this.a.setTarget(target);
    return this;
  }

  public final AdRecordBuilder setLabel(String label) {
    a();
    this.a.setLabel(label);
    return this;
  }
}
