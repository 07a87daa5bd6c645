package watch.richface.shared.settings.enums;

/**
 * The complication slots of the face. The ordinal is the slot's complication id, so keep the
 * order. The key names the preference (and settings key) holding the slot's ComplicationType
 * name, and is the suffix of the slot's layout position "placeHolder_" + key.
 */
public enum ComplicationPosition {
    TOP("TOP_COMPLICATION"),
    RIGHT("RIGHT_COMPLICATION"),
    BOTTOM("BOTTOM_COMPLICATION"),
    LEFT("LEFT_COMPLICATION");

    private String keyValue;

    ComplicationPosition(String keyValue) {
        this.keyValue = keyValue;
    }

    public String getKeyValue() {
        return keyValue;
    }
}
