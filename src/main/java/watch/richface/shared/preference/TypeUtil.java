package watch.richface.shared.preference;

import com.google.android.gms.wearable.DataMap;

/**
 * Puts values of any supported type into a DataMap.
 */
public final class TypeUtil {
    private TypeUtil() {
    }

    /**
     * Puts the value under its own type (a String with putString, an Integer with putInt, ...).
     *
     * @throws IllegalArgumentException for a type a DataMap cannot hold
     */
    public static void saveObject(DataMap dataMap, String key, Object value) {
        if (value instanceof String) {
            dataMap.putString(key, (String) value);
        } else if (value instanceof Integer) {
            dataMap.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            dataMap.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            dataMap.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            dataMap.putDouble(key, (Double) value);
        } else if (value instanceof Boolean) {
            dataMap.putBoolean(key, (Boolean) value);
        } else {
            throw new IllegalArgumentException("Unsupported type for " + key + ": " + value);
        }
    }
}
