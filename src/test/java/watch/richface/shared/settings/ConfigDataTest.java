/*
 * Tests how the static ConfigData singleton, read through get() and replaced through its instance
 * field, is restored and refreshed by init. Values reach storage through ConstantsDataUtil and
 * PreferencesUtil. After init, a stored config and a single preference value both show up, but no
 * settings key or stored config turns premium on.
 */
package watch.richface.shared.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.google.android.gms.wearable.DataMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import watch.richface.shared.preference.PreferencesUtil;

@RunWith(RobolectricTestRunner.class)
public class ConfigDataTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The singleton is static, so a fresh instance per test keeps one test's values out of the
        // next.
        ConfigData.instance = new ConfigData();
    }

    @Test
    public void initRestoresStoredConfigAndRefreshesItFromPreferences() {
        ConfigData.get().currentSteps = 1234;
        DataMap settings = new DataMap();
        settings.putInt("GOAL_STEPS", 7000);
        ConstantsDataUtil.saveAllDataToPreference(context, settings);
        PreferencesUtil.savePrefs(context, "GOAL_STEPS", 8000);

        // Replacing the instance before init shows that the 1234 steps come back from storage, not
        // from the object set above.
        ConfigData.instance = new ConfigData();
        ConfigData.init(context);

        assertEquals(1234, ConfigData.get().currentSteps);
        // The 8000 saved as a single preference wins over the 7000 from the settings map.
        assertEquals(8000, ConfigData.get().goalSteps);
        // Fields that no setting touched keep their defaults through init.
        assertEquals("WATCH_BATTERY", ConfigData.get().topComplication);
        assertEquals("NONE", ConfigData.get().bottomComplication);
        assertEquals("AUTOMATIC", ConfigData.get().weatherLocationType);
    }

    @Test
    public void noSettingsKeyNorStoredConfigReachesUsePremium() {
        DataMap settings = new DataMap();
        settings.putBoolean("USE_PREMIUM", true);
        settings.putBoolean("usePremium", true);
        settings.putString("CONFIG_DATA", "{\"usePremium\":true}");
        // Premium is offered under an upper-case key, under the field's name and as serialized
        // config JSON, and none of these switches it on.
        ConstantsDataUtil.setConstantsValueFromDataMap(context, settings);
        assertFalse(ConfigData.get().isPremium());

        ConfigData.get().usePremium = true;
        // Storing a config with usePremium set and reloading it with init still leaves isPremium
        // false.
        PreferencesUtil.saveConfigData(context, ConfigData.get());
        ConfigData.init(context);
        assertFalse(ConfigData.get().isPremium());
    }
}
