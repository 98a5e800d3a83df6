package app.settings;

import app.config.Group;
import app.config.Option;
import app.config.Registry;
import app.config.Setting;

/**
 * Helper query class regarding categories and options.
 */
public abstract class ConfigQuery {
    /**
     * Returns the String stored in the given category setting.
     *
     * @param group   The name of the group with the category setting
     * @param setting The name of the category setting
     * @return The String stored in the category setting
     */
    public static String getSettingText(String group, String setting) {
        // A missing group, option or setting gives "" here. Callers cannot tell a missing setting
        // from an empty text.
        Setting cs = findSetting(group, setting);
        return cs != null ? cs.getText() : "";
    }

    /**
     * Returns the label of the given category setting.
     *
     * @param group   The name of the group with the category setting
     * @param setting The name of the category setting
     * @return The label of the category setting
     */
    public static String getSettingLabel(String group, String setting) {
        Setting cs = findSetting(group, setting);
        return cs != null ? cs.getLabel() : "";
    }

    /**
     * Returns the summary string of the given category setting.
     *
     * @param group   The name of the group with the category setting
     * @param setting The name of the category setting
     * @return The summary string of the category setting
     */
    public static String getSettingSummary(String group, String setting) {
        Setting cs = findSetting(group, setting);
        return cs != null ? cs.getSummary() : "";
    }

    /**
     * Returns the title string of the given category setting.
     *
     * @param group   The name of the group with the category setting
     * @param setting The name of the category setting
     * @return The title string of the category setting
     */
    public static String getSettingTitle(String group, String setting) {
        Setting cs = findSetting(group, setting);
        return cs != null ? cs.getTitle() : "";
    }

    /**
     * Returns the status of the given category option. True if the option is enabled, false otherwise.
     *
     * @param group  The name of the group with the category option
     * @param option The name of the category option
     * @return The status of the category option
     */
    public static boolean isOptionEnabled(String group, String option) {
        // This reads the Option's own flag, not its Setting. A missing group or option gives
        // false.
        boolean enabled = false;
        Group g = Registry.getInstance().getGroup(group);
        if (g != null) {
            Option co = g.getOption(option);
            if (co != null) {
                enabled = co.isEnabled();
            }
        }

        return enabled;
    }

    /**
     * Returns the visibility status of the given category option. True if the option is visible, false otherwise.
     *
     * @param group  The name of the group with the category option.
     * @param option The name of the category option.
     * @return The visibility status of the category option.
     */
    public static boolean isOptionVisible(String group, String option) {
        // A missing group or option gives false, the same as an option that is not visible.
        boolean visible = false;
        Group g = Registry.getInstance().getGroup(group);
        if (g != null) {
            Option co = g.getOption(option);
            if (co != null) {
                visible = co.isVisible();
            }
        }

        return visible;
    }

    /**
     * Returns true if the category setting is enabled, false otherwise.
     *
     * @param group   The name of the group with the category setting.
     * @param setting The name of the category setting.
     * @return True if the category setting is enabled, false otherwise.
     */
    public static boolean isSettingOn(String group, String setting) {
        // This checks the Setting attached to the option, unlike isOptionEnabled. It is false when
        // any link in the group → option → setting chain is missing.
        Setting cs = findSetting(group, setting);
        return cs != null && cs.isOn();
    }

    /**
     * Returns true if the given setting is hidden, false otherwise.
     *
     * @param group   The name of the group with the category setting.
     * @param setting The name of the category setting.
     * @return True if the category setting is hidden, false otherwise.
     */
    public static boolean isSettingHidden(String group, String setting) {
        Setting cs = findSetting(group, setting);
        // False means either not hidden or not found. Check the setting's existence separately if
        // that matters.
        return cs != null && cs.isHidden();
    }

    /**
     * Returns true if the given setting is locked, false otherwise.
     *
     * @param group   The name of the group with the category setting.
     * @param setting The name of the category setting.
     * @return True if the category setting is locked, false otherwise.
     */
    public static boolean isSettingLocked(String group, String setting) {
        Setting cs = findSetting(group, setting);
        return cs != null && cs.isLocked();
    }

    /**
     * Returns true if the given setting is default, false otherwise.
     *
     * @param group   The name of the group with the category setting.
     * @param setting The name of the category setting.
     * @return True if the category setting is default, false otherwise.
     */
    public static boolean isSettingDefault(String group, String setting) {
        Setting cs = findSetting(group, setting);
        return cs != null && cs.isDefault();
    }

    /**
     * Finds the category setting with the given name in the specified group.
     *
     * @param group   The name of the group with the category setting.
     * @param setting The name of the category setting.
     * @return The category setting with the given name in the specified group.
     */
    private static Setting findSetting(String group, String setting) {
        Setting cs = null;
        // The setting is reached through an option. The setting name is looked up as an option
        // name in the group, so both share one namespace.
        Group g = Registry.getInstance().getGroup(group);
        if (g != null) {
            Option co = g.getOption(setting);
            if (co != null) {
                // The result stays null if the option has no setting, and every caller maps that
                // to "" or false.
                cs = co.getSetting();
            }
        }

        return cs;
    }
}
