package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import org.junit.Test;

public class MessagesTest {

	/**
	 * Takes ints so that values above 127 need no casts; the cast keeps the low 8 bits.
	 */
	private static zzdpm bytes(int... values) {
		byte[] data = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			data[i] = (byte) values[i];
		}
		return new zzdpm(data);
	}

	@Test
	public void buildersKeepWhatTheyAreGivenAndLeaveTheDefaultInstance() {
		QuadPartMessage.Builder quad = QuadPartMessage.newBuilder().setFirst(bytes(1)).setSecond(bytes(2))
				.setThird(bytes(3)).setFourth(bytes(4));
		QuadPartMessage built = (QuadPartMessage) quad.a;
		assertEquals(bytes(1), built.getFirst());
		assertEquals(bytes(2), built.getSecond());
		assertEquals(bytes(3), built.getThird());
		assertEquals(bytes(4), built.getFourth());
		// Building leaves the default instance's fields at zzdpm.zzhgb.
		assertEquals(zzdpm.zzhgb, QuadPartMessage.DEFAULT_INSTANCE.getFirst());

		// the other messages' builders take their values through the same runtime
		ListMessage.newBuilder().addItems(bytes(1)).addItems(bytes(2)).setKind(zzbv.zzc).setHeader(bytes(3));
		// These only have to build without throwing.
		NameMessage.newBuilder().setName("name");
		AdRecord.newBuilder().setTimestamp(1L).setName("n").setSource("s").setTarget("t").setLabel("l");
		assertFalse(TimedMessage.getDefaultInstance().hasTimestamp());
		assertEquals(0L, TimedMessage.getDefaultInstance().getTimestamp());
	}

	@Test
	public void parseFromDecodesTheFourByteFields() throws zzdrg {
		// field 1 "hi", an unknown varint field 9, field 3 {7}, an unknown fixed32 field 6, field 4 empty
		byte[] wire = { 0x0A, 2, 'h', 'i', 0x48, (byte) 0x96, 0x01, 0x1A, 1, 7, 0x35, 1, 2, 3, 4, 0x22, 0 };
		QuadPartMessage message = QuadPartMessage.parseFrom(wire, new zzdqj());
		assertEquals(bytes('h', 'i'), message.getFirst());
		// A field that is absent, or sent empty as field 4 is, reads back as zzdpm.zzhgb, and
		// unknown fields are skipped.
		assertEquals(zzdpm.zzhgb, message.getSecond());
		assertEquals(bytes(7), message.getThird());
		assertEquals(zzdpm.zzhgb, message.getFourth());
	}

	@Test
	public void parseFromRefusesBrokenBytes() {
		// Each input must throw zzdrg; one that parses fails the test and shows its bytes.
		byte[][] broken = { { 0x0A, 5, 1 }, { 0x0A }, { 0x0F }, { 0x00 }, { 0x08, (byte) 0x80 } };
		for (byte[] wire : broken) {
			try {
				QuadPartMessage.parseFrom(wire, new zzdqj());
				fail("parsed " + java.util.Arrays.toString(wire));
			} catch (zzdrg expected) {
			}
		}
	}
}
