/*
 * Factory that turns a configured complication type into the component that draws it in a given
 * slot. Each case builds its component with the context and slot enum. After the switch, the
 * shared step calls initComponent with the slot's position, so callers get a component ready to
 * draw. The default branch returns null straight from the switch, so those types never reach
 * initComponent.
 */
package watch.richface.androidwear.digitium.util;

import android.content.Context;

import watch.richface.androidwear.digitium.model.Position;
import watch.richface.androidwear.digitium.ui.component.base.Component;
import watch.richface.androidwear.digitium.ui.component.complication.BikingComponent;
import watch.richface.androidwear.digitium.ui.component.complication.CaloriesComponent;
import watch.richface.androidwear.digitium.ui.component.complication.CoffeeCounterComponent;
import watch.richface.androidwear.digitium.ui.component.complication.DistanceComponent;
import watch.richface.androidwear.digitium.ui.component.complication.ExternalComponent;
import watch.richface.androidwear.digitium.ui.component.complication.PhoneBatteryComponent;
import watch.richface.androidwear.digitium.ui.component.complication.RunningComponent;
import watch.richface.androidwear.digitium.ui.component.complication.StatsComponent;
import watch.richface.androidwear.digitium.ui.component.complication.StepsComponent;
import watch.richface.androidwear.digitium.ui.component.complication.StopwatchComponent;
import watch.richface.androidwear.digitium.ui.component.complication.WalkingComponent;
import watch.richface.androidwear.digitium.ui.component.complication.WatchBatteryComponent;
import watch.richface.androidwear.digitium.ui.component.complication.WaterCounterComponent;
import watch.richface.androidwear.digitium.ui.component.complication.WeatherComponent;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;

public class ComplicationUtil {

    /**
     * Static methods only; no instances.
     */
    private ComplicationUtil() {
    }

    /**
     * The component that shows type in a slot, initialised with the slot's position; null for
     * NONE.
     */
    public static Component createComplicationComponent(Context context, ComplicationType type, Position position,
                                                        ComplicationPosition complicationPosition) {
        // Every case assigns this before breaking, so it is always set when the code reaches
        // initComponent.
        Component component;
        // Switching on a null type throws NullPointerException, as with any enum switch.
        switch (type) {
            // Each component is given the slot enum; ExternalComponent uses its ordinal to find
            // the provider data for that slot.
            case EXTERNAL:
                component = new ExternalComponent(context, complicationPosition);
                // Every case needs its break; without it, control falls into the next case and the
                // later component replaces the one just built.
                break;
            case WEATHER:
                component = new WeatherComponent(context, complicationPosition);
                break;
            case WATCH_BATTERY:
                component = new WatchBatteryComponent(context, complicationPosition);
                break;
            case PHONE_BATTERY:
                component = new PhoneBatteryComponent(context, complicationPosition);
                break;
            // The FIT_ types are separate components sharing this one construction pattern;
            // FIT_STATS maps to StatsComponent.
            case FIT_STEPS:
                component = new StepsComponent(context, complicationPosition);
                break;
            case FIT_DISTANCE:
                component = new DistanceComponent(context, complicationPosition);
                break;
            case FIT_WALKING:
                component = new WalkingComponent(context, complicationPosition);
                break;
            case FIT_RUNNING:
                component = new RunningComponent(context, complicationPosition);
                break;
            case FIT_BIKING:
                component = new BikingComponent(context, complicationPosition);
                break;
            case FIT_CALORIES:
                component = new CaloriesComponent(context, complicationPosition);
                break;
            case FIT_STATS:
                component = new StatsComponent(context, complicationPosition);
                break;
            // Stopwatch and the two counters use the same context and slot arguments as the
            // others.
            case STOPWATCH:
                component = new StopwatchComponent(context, complicationPosition);
                break;
            case COFFEE_COUNTER:
                component = new CoffeeCounterComponent(context, complicationPosition);
                break;
            case WATER_COUNTER:
                component = new WaterCounterComponent(context, complicationPosition);
                break;
            // NONE and any type without a case return null before any initialisation, so callers
            // must handle a null component.
            default:
                return null;
        }
        // Initialisation happens once, here, before the component is returned.
        component.initComponent(position);
        return component;
    }
}
