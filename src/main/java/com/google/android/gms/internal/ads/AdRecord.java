/*
 * Holds a record of a timestamp and several string and numeric fields, written through
 * AdRecordBuilder, whose setters forward to the package-private setters here. Each setter sets one
 * bit in bitField0 to mark its field as present, then stores the value. The string setters reject
 * null. A static block creates DEFAULT_INSTANCE and registers it with zzdqw. Method a answers
 * runtime requests, and newBuilder starts a builder from the default instance.
 */
package com.google.android.gms.internal.ads;

public final class AdRecord extends zzdqw<AdRecord, AdRecordBuilder> implements zzdsi {
  private long timestamp;

  private String name = "";

  private String source = "";

  private String target = "";

  private String label = "";

  private long count;

  private String category = "";

  private long flags;

  private String description = "";

  private long size;

  // Answers the message runtime's requests, selected by operation index.
  @Override
  protected final Object a(int paramInt, Object paramObject1, Object paramObject2) {
    // paramInt minus one indexes zzbh.a, and the value found there picks the case.
    switch (zzbh.a[paramInt - 1]) {
      case 1:
        return new AdRecord();
      case 2:
        return new AdRecordBuilder();
      case 3:
        return new zzdst(DEFAULT_INSTANCE, "", new Object[] { "", "", "", "", "", "", "", "", "", "", "" });
      case 4:
        return DEFAULT_INSTANCE;
      case 5:
        zzdsp parser = PARSER;
        // PARSER is volatile and is checked again under the class lock, so concurrent first calls
        // create one parser.
        if (parser == null)
          synchronized (AdRecord.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new zzdqw.zzc(DEFAULT_INSTANCE);
              PARSER = parser;
            } 
          }  
        return parser;
      case 6:
        return Byte.valueOf((byte)1);
      case 7:
        return null;
    } 
    // Table values outside 1 to 7 end here.
    throw new UnsupportedOperationException();
  }

  static {
    // The instance is assigned before registration so that zzdqw.a receives a non-null record.
    DEFAULT_INSTANCE = new AdRecord();
    zzdqw.a(AdRecord.class, AdRecord.DEFAULT_INSTANCE);
  }

  static final AdRecord DEFAULT_INSTANCE;

  private int bitField0;

  private static volatile zzdsp PARSER;

  private AdRecord() {}

  final void setTimestamp(long value) {
    // Presence bits: 0x1 name, 0x2 timestamp, 0x4 source, 0x8 target, 0x10 label.
    this.bitField0 |= 0x2;
    this.timestamp = value;
  }

  final void setName(String value) {
    // The null check runs first, so a rejected call leaves both the bit and the field unchanged.
    if (value == null)
      throw new NullPointerException(); 
    this.bitField0 |= 0x1;
    this.name = value;
  }

  final void setSource(String value) {
    if (value == null)
      throw new NullPointerException(); 
    this.bitField0 |= 0x4;
    this.source = value;
  }

  final void setTarget(String value) {
    if (value == null)
      throw new NullPointerException(); 
    this.bitField0 |= 0x8;
    this.target = value;
  }

  final void setLabel(String value) {
    if (value == null)
      throw new NullPointerException(); 
    this.bitField0 |= 0x10;
    this.label = value;
  }

  public static AdRecordBuilder newBuilder() {
    return DEFAULT_INSTANCE.b();
  }
}
