/*
 * Stand-in for Google Play services' Wearable Data Layer: the real client sends every call to
 * Google Play services, which no machine here has. Same package and names as the real one.
 */
package com.google.android.gms.wearable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Typed key/value map. toByteArray writes each entry as key, type tag and value; fromByteArray
 * reads that back into the same types. A typed getter returns 0 or null when the key is missing
 * or holds another type.
 */
public class DataMap {

    // The index of a value's class is its type tag in the byte form; NULL_TAG marks a null value.
    private static final Class<?>[] TYPES = {String.class, Integer.class, Long.class, Float.class,
            Double.class, Boolean.class};
    private static final int NULL_TAG = 6;

    /**
     * Keeps insertion order, so toString lists keys as they were put. The expected strings in
     * SenderTest rely on this, unlike the Play services DataMap, whose map does not promise an
     * order.
     */
    private final Map<String, Object> map = new LinkedHashMap<>();

    public void putString(String key, String value) {
        map.put(key, value);
    }

    public String getString(String key) {
        return typed(key, String.class, null);
    }

    public void putInt(String key, int value) {
        map.put(key, value);
    }

    public int getInt(String key) {
        return typed(key, Integer.class, 0);
    }

    public void putLong(String key, long value) {
        map.put(key, value);
    }

    public long getLong(String key) {
        return typed(key, Long.class, 0L);
    }

    public void putFloat(String key, float value) {
        map.put(key, value);
    }

    public float getFloat(String key) {
        return typed(key, Float.class, 0f);
    }

    public void putDouble(String key, double value) {
        map.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        map.put(key, value);
    }

    public void putAll(DataMap dataMap) {
        map.putAll(dataMap.map);
    }

    public Set<String> keySet() {
        return map.keySet();
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) map.get(key);
    }

    private <T> T typed(String key, Class<T> type, T defaultValue) {
        Object value = map.get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    /**
     * Writes this stub's own layout of count, then key, type tag and value per entry. This is not
     * the protocol buffer form the Play services DataMap writes, so bytes from one cannot be read
     * by the other.
     */
    public byte[] toByteArray() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeInt(map.size());
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                writeString(out, entry.getKey());
                Object value = entry.getValue();
                int tag = NULL_TAG;
                for (int i = 0; i < TYPES.length; i++) {
                    if (TYPES[i].isInstance(value)) {
                        tag = i;
                    }
                }
                out.writeByte(tag);
                switch (tag) {
                    case 0: writeString(out, (String) value); break;
                    case 1: out.writeInt((Integer) value); break;
                    case 2: out.writeLong((Long) value); break;
                    case 3: out.writeFloat((Float) value); break;
                    case 4: out.writeDouble((Double) value); break;
                    case 5: out.writeBoolean((Boolean) value); break;
                    default: break;
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    public static DataMap fromByteArray(byte[] bytes) {
        DataMap dataMap = new DataMap();
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes))) {
            int size = in.readInt();
            for (int i = 0; i < size; i++) {
                String key = readString(in);
                int tag = in.readByte();
                Object value;
                switch (tag) {
                    case 0: value = readString(in); break;
                    case 1: value = in.readInt(); break;
                    case 2: value = in.readLong(); break;
                    case 3: value = in.readFloat(); break;
                    case 4: value = in.readDouble(); break;
                    case 5: value = in.readBoolean(); break;
                    case NULL_TAG: value = null; break;
                    default: throw new IllegalArgumentException("Unknown type tag " + tag);
                }
                dataMap.map.put(key, value);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Not a DataMap", e);
        }
        return dataMap;
    }

    // Length-prefixed UTF-8, so strings longer than writeUTF's 64 KB limit round-trip too.
    private static void writeString(DataOutputStream out, String value) throws IOException {
        byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
        out.writeInt(utf8.length);
        out.write(utf8);
    }

    private static String readString(DataInputStream in) throws IOException {
        byte[] utf8 = new byte[in.readInt()];
        in.readFully(utf8);
        return new String(utf8, StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
