package watch.richface.shared.settings.enums;

/**
 * Held in ConfigData.distanceUnit as the constant's name.
 */
public enum DistanceUnit {
    KM,
    MILES
}
