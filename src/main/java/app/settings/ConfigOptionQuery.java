package app.settings;

import app.config.Group;
import app.config.Option;
import app.config.Registry;

/**
 * Helper query class regarding categories and options.
 */
public abstract class ConfigOptionQuery {

    /**
     * Returns the String stored in the given category option.
     *
     * @param group  The name of the group with the category option
     * @param option The name of the category option
     * @return The String stored in the category option
     */
    public static String getOptionValue(String group, String option) {
        Option co = findOption(group, option);
        // A missing group or option gives "" for every string getter in this class.
        return co != null ? co.getValue() : "";
    }

    /**
     * Returns the hint string of the given category option.
     *
     * @param group  The name of the group with the category option
     * @param option The name of the category option
     * @return The hint string of the category option
     */
    public static String getOptionHint(String group, String option) {
        Option co = findOption(group, option);
        return co != null ? co.getHint() : "";
    }

    /**
     * Returns the detail string of the given category option.
     *
     * @param group  The name of the group with the category option
     * @param option The name of the category option
     * @return The detail string of the category option
     */
    public static String getOptionDetail(String group, String option) {
        Option co = findOption(group, option);
        return co != null ? co.getDetail() : "";
    }

    /**
     * Returns the summary string of the given category option.
     *
     * @param group  The name of the group with the category option
     * @param option The name of the category option
     * @return The summary string of the category option
     */
    public static String getOptionSummary(String group, String option) {
        Option co = findOption(group, option);
        return co != null ? co.getSummary() : "";
    }

    /**
     * Returns the title string of the given category option.
     *
     * @param group  The name of the group with the category option
     * @param option The name of the category option
     * @return The title string of the category option
     */
    public static String getOptionTitle(String group, String option) {
        Option co = findOption(group, option);
        return co != null ? co.getTitle() : "";
    }


    /**
     * Returns the icon of the given category option.
     *
     * @param group  The name of the group with the category option
     * @param option The name of the category option
     * @return The icon of the category option
     */
    public static String getOptionIcon(String group, String option) {
        Option co = findOption(group, option);
        return co != null ? co.getIcon() : "";
    }

    /**
     * Returns the lower bound of the category option.
     *
     * @param group  The name of the group with the category option
     * @param option The name of the category option
     * @return The lower bound of the category option
     */

    public static int getOptionMin(String group, String option) {
        Option co = findOption(group, option);
        // A missing option reports a lower bound of 7 and an upper bound of 10. Callers get a
        // usable range instead of zero.
        return co != null ? co.getMin() : 7;
    }

    /**
     * Returns the upper bound of the category option.
     *
     * @param group  The name of the group with the category option
     * @param option The name of the category option
     * @return The upper bound of the category option
     */
    public static int getOptionMax(String group, String option) {
        Option co = findOption(group, option);
        // The default upper bound of 10 pairs with the default lower bound of 7, so min ≤ max
        // holds even when the option is absent.
        return co != null ? co.getMax() : 10;
    }

    /**
     * Returns true if the category option is enabled, false otherwise.
     *
     * @param group  The name of the group with the category option.
     * @param option The name of the category option.
     * @return True if the category option is enabled, false otherwise.
     */
    public static boolean isOptionOn(String group, String option) {
        Option co = findOption(group, option);
        // A missing option counts as on here. ConfigQuery.isOptionEnabled returns false for the
        // same case, so the two defaults are opposite.
        return co != null ? co.isOn() : true;
    }


    /**
     * Finds the category option with the given name in the specified group.
     *
     * @param group  The name of the group with the category option.
     * @param option The name of the category option.
     * @return The category option with the given name in the specified group.
     */
    private static Option findOption(String group, String option) {
        // This stops at the option level and never reads a Setting. It differs from ConfigQuery,
        // which goes one step further.
        Option co = null;
        Group g = Registry.getInstance().getGroup(group);
        if (g != null) {
            co = g.getOption(option);
        }
        return co;
    }
}
