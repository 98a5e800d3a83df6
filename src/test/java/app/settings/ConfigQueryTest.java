/*
 * Checks three static query classes against the shipped registry: ConfigQuery and
 * ConfigOptionQuery on present and missing entries, and GlobalConfig on reading and writing the
 * current entry. Missing entries run through loops, so each kind of absence (setting, option,
 * group) gets the same checks. The GlobalConfig test changes the registry's shared current entry
 * and writes the shipped values back afterwards, so tests that run later read the same data.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.config.Registry;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

/** Over the shipped registry.properties: display.brightness has a setting, display.palette none. */
public class ConfigQueryTest {

    @Test
    public void settingQueriesOnPresentAndMissing() {
        assertEquals("5", ConfigQuery.getSettingText("display", "brightness"));
        assertEquals("Level", ConfigQuery.getSettingLabel("display", "brightness"));
        assertEquals("Brightness level 5", ConfigQuery.getSettingSummary("display", "brightness"));
        assertEquals("Brightness level", ConfigQuery.getSettingTitle("display", "brightness"));
        assertTrue(ConfigQuery.isSettingOn("display", "brightness"));
        assertTrue(ConfigQuery.isSettingDefault("display", "brightness"));
        // device.sleep exists but is off, hidden and locked, the counter case to
        // display.brightness.
        assertFalse(ConfigQuery.isSettingOn("device", "sleep"));
        assertTrue(ConfigQuery.isSettingHidden("device", "sleep"));
        assertTrue(ConfigQuery.isSettingLocked("device", "sleep"));
        assertTrue(ConfigQuery.isOptionEnabled("display", "brightness"));
        assertTrue(ConfigQuery.isOptionVisible("display", "brightness"));
        // palette has no setting, so its option counts as not enabled even though the display
        // group exists.
        assertFalse(ConfigQuery.isOptionEnabled("display", "palette"));
        assertFalse(ConfigQuery.isOptionVisible("device", "sleep"));

        // No setting (palette), no option (zoom), no group (network): "" and false.
        for (String[] missing : new String[][]{{"display", "palette"}, {"display", "zoom"}, {"network", "sleep"}}) {
            // A missing entry of any kind yields an empty string, not null.
            assertEquals("", ConfigQuery.getSettingText(missing[0], missing[1]));
            assertFalse(ConfigQuery.isSettingOn(missing[0], missing[1]));
            assertFalse(ConfigQuery.isSettingHidden(missing[0], missing[1]));
        }
        assertFalse(ConfigQuery.isOptionEnabled("display", "zoom"));
        assertFalse(ConfigQuery.isOptionVisible("network", "sleep"));
    }

    @Test
    public void optionQueriesOnPresentAndMissing() {
        assertEquals("5", ConfigOptionQuery.getOptionValue("display", "brightness"));
        assertEquals("1 to 10", ConfigOptionQuery.getOptionHint("display", "brightness"));
        assertEquals("Brightness of the eyepiece screen", ConfigOptionQuery.getOptionDetail("display", "brightness"));
        assertEquals("Screen brightness", ConfigOptionQuery.getOptionSummary("display", "brightness"));
        assertEquals("Brightness", ConfigOptionQuery.getOptionTitle("display", "brightness"));
        assertEquals("ic_brightness", ConfigOptionQuery.getOptionIcon("display", "brightness"));
        assertEquals(1, ConfigOptionQuery.getOptionMin("display", "brightness"));
        assertEquals(10, ConfigOptionQuery.getOptionMax("display", "brightness"));
        assertTrue(ConfigOptionQuery.isOptionOn("display", "brightness"));
        assertFalse(ConfigOptionQuery.isOptionOn("display", "palette"));

        // Missing option or group: "", range 7..10, on.
        for (String[] missing : new String[][]{{"display", "zoom"}, {"network", "brightness"}}) {
            assertEquals("", ConfigOptionQuery.getOptionValue(missing[0], missing[1]));
            // Only the minimum, 7 against brightness's 1, tells a fallback from a found entry
            // here; the maximum is 10 either way.
            assertEquals(7, ConfigOptionQuery.getOptionMin(missing[0], missing[1]));
            assertEquals(10, ConfigOptionQuery.getOptionMax(missing[0], missing[1]));
            assertTrue(ConfigOptionQuery.isOptionOn(missing[0], missing[1]));
        }
    }

    @Test
    public void globalConfigReadsAndSetsTheCurrentEntry() throws Exception {
        // Compared as sets, so the order of the groups in the file does not matter.
        assertEquals(new HashSet<>(Arrays.asList("display", "device")), GlobalConfig.getGroups());
        assertEquals("/display", GlobalConfig.getPath());
        assertTrue(GlobalConfig.getVersion());
        assertFalse(GlobalConfig.getToken());
        assertEquals(10, GlobalConfig.getLimit());
        assertEquals(30, GlobalConfig.getTimeout());
        // With false the name is withheld as an empty string.
        assertEquals("", GlobalConfig.getNameIfEnabled(false));
        try {
            GlobalConfig.setSelected("device");
            GlobalConfig.setName("Scope");
            GlobalConfig.setAddress("192.168.1.108");
            GlobalConfig.setEnabled(false);
            assertEquals("device", currentField("selected")); // nothing public reads it back
            // The stored enabled flag is false by now, yet the argument true still gives the name,
            // so in these checks the result follows the argument.
            assertEquals("Scope", GlobalConfig.getNameIfEnabled(true));
            assertEquals("Scope", GlobalConfig.getName());
            assertEquals("192.168.1.108", GlobalConfig.getAddress());
            // The entry keeps its fields as strings, so the boolean false reads back as "false".
            assertEquals("false", currentField("enabled")); // nothing public reads it back
        } finally {
            GlobalConfig.setSelected("display");
            GlobalConfig.setName("Telescope");
            GlobalConfig.setAddress("127.0.0.1");
            GlobalConfig.setEnabled(true);
        }
    }

    /**
     * Reads a raw value of the registry's current entry by reflection: the entry's class must
     * declare a Properties field named fields, and a missing key gives null.
     */
    private static String currentField(String name) throws ReflectiveOperationException {
        java.lang.reflect.Field fields = Registry.getInstance().getCurrent().getClass().getDeclaredField("fields");
        fields.setAccessible(true);
        return ((java.util.Properties) fields.get(Registry.getInstance().getCurrent())).getProperty(name);
    }
}
