/*
 * Stand-in for the message base of the ad SDK's obfuscated protobuf-lite runtime, which lives
 * in play-services-ads: no registry serves it, and no published build has these member names.
 * Only what the message classes call. A message answers the runtime through a(int, ...):
 * 1 new message, 2 new builder, 3 message info, 4 default instance, 5 parser.
 */
package com.google.android.gms.internal.ads;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class zzdqw<MessageType extends zzdqw<MessageType, BuilderType>, BuilderType extends zzdqw.zza<MessageType, BuilderType>> {

    private static final Map<Class<?>, zzdqw<?, ?>> defaultInstances = new ConcurrentHashMap<>();

    protected abstract Object a(int operation, Object arg1, Object arg2);

    protected static <T extends zzdqw<?, ?>> void a(Class<T> type, T defaultInstance) {
        defaultInstances.put(type, defaultInstance);
    }

    @SuppressWarnings("unchecked")
    public final BuilderType b() {
        return (BuilderType) a(2, null, null);
    }

    protected static <E> zzdrd<E> a(zzdrd<E> list) {
        return new zzdsu<E>(new ArrayList<E>(list), true);
    }

    protected static <T extends zzdqw<T, ?>> T a(T defaultInstance, byte[] data, zzdqj registry) throws zzdrg {
        @SuppressWarnings("unchecked")
        zzdsp<T> parser = (zzdsp<T>) defaultInstance.a(5, null, null);
        return parser.a(data, registry);
    }

    public abstract static class zza<MessageType extends zzdqw<MessageType, BuilderType>, BuilderType extends zza<MessageType, BuilderType>> implements zzdsi {
        // The message being built: the default instance until the first change.
        protected MessageType a;

        protected zza(MessageType defaultInstance) {
            a = defaultInstance;
        }

        @SuppressWarnings("unchecked")
        protected final void a() {
            if (a == a.a(4, null, null)) {
                // a new message is a copy of the default instance, which never changes
                a = (MessageType) a.a(1, null, null);
            }
        }
    }

    // Reads protobuf wire bytes into a new message: field n goes to the message's n-th
    // instance field after bitField0, whose bit n-1 it sets; other fields are passed over.
    public static class zzc<T extends zzdqw<T, ?>> implements zzdsp<T> {
        private final T defaultInstance;

        public zzc(T defaultInstance) {
            this.defaultInstance = defaultInstance;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T a(byte[] data, zzdqj registry) throws zzdrg {
            T message = (T) defaultInstance.a(1, null, null);
            List<Field> fields = new ArrayList<>();
            Field bits = null;
            for (Field field : message.getClass().getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                if (field.getName().equals("bitField0")) {
                    bits = field;
                } else if (bits != null) {
                    fields.add(field);
                }
            }
            int[] pos = { 0 };
            try {
                while (pos[0] < data.length) {
                    long tag = varint(data, pos);
                    int number = (int) (tag >>> 3);
                    if (number == 0) {
                        throw new zzdrg("Protocol message contained an invalid tag (zero).");
                    }
                    int length;
                    // Wire types 3 and 4 (groups) are rejected here, while protobuf-lite parses
                    // groups.
                    switch ((int) tag & 7) {
                        case 0:
                            varint(data, pos);
                            continue;
                        case 1:
                            length = 8;
                            break;
                        case 2:
                            length = (int) varint(data, pos);
                            break;
                        case 5:
                            length = 4;
                            break;
                        default:
                            throw new zzdrg("Protocol message had an invalid wire type.");
                    }
                    if (length < 0 || length > data.length - pos[0]) {
                        throw new zzdrg("Protocol message was truncated.");
                    }
                    byte[] value = new byte[length];
                    System.arraycopy(data, pos[0], value, 0, length);
                    pos[0] += length;
                    // Only length-delimited fields whose target field is a zzdpm are stored. Every
                    // other field is dropped, unlike protobuf-lite, which keeps unknown fields
                    // with the message.
                    if ((tag & 7) == 2 && number <= fields.size()
                            && fields.get(number - 1).getType() == zzdpm.class) {
                        fields.get(number - 1).set(message, new zzdpm(value));
                        bits.setInt(message, bits.getInt(message) | (1 << (number - 1)));
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return message;
        }

        private static long varint(byte[] data, int[] pos) throws zzdrg {
            long value = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                if (pos[0] >= data.length) {
                    throw new zzdrg("Protocol message ended in the middle of a field.");
                }
                byte b = data[pos[0]++];
                value |= (long) (b & 0x7F) << shift;
                if (b >= 0) {
                    return value;
                }
            }
            throw new zzdrg("Protocol message had a malformed varint.");
        }
    }
}
