package app.settings;

import app.config.Registry;

import java.util.Set;

/**
 * Provides methods regarding the categories and settings.
 */
public abstract class GlobalConfig {

    /**
     * Returns the names of all groups.
     *
     * @return The names of all groups.
     */

    public static Set<String> getGroups() {
        // The set comes straight from the Registry.
        return Registry.getInstance().getGroupNames();
    }

    /**
     * Selects the given group.
     *
     * @param group The name of the selected group.
     */
    public static void setSelected(String group) {
        // Every method here acts on Registry.getInstance().getCurrent() without a null check, so a
        // missing current entry throws NullPointerException.
        Registry.getInstance().getCurrent().setSelected(group);
    }

    /**
     * Saves the enabled status of the set category setting.
     *
     * @param isEnabled True if the category setting is enabled, false otherwise.
     */
    public static void setEnabled(boolean isEnabled) {
        Registry.getInstance().getCurrent().setEnabled(isEnabled);
    }

    /**
     * Returns the name of the category setting, which getNameIfEnabled(true) returns too.
     */
    public static String getName() {
        return Registry.getInstance().getCurrent().getName();
    }

    /**
     * Returns the name of the category setting if enable is true, an empty string otherwise.
     *
     * @return The name of the category setting if enable is true, an empty string otherwise.
     */
    public static String getNameIfEnabled(boolean enable) {
        if (enable) {
            // When enable is false the Registry is not touched, so no lookup happens and "" is
            // returned.
            return Registry.getInstance().getCurrent().getName();
        }
        return "";
    }

    /**
     * Saves the category setting name.
     *
     * @param name The new name of the category setting.
     */
    public static void setName(String name) {
        Registry.getInstance().getCurrent().setName(name);
    }

    /**
     * Returns the address associated with the category setting.
     *
     * @return The address associated with the category setting.
     */
    public static String getAddress() {
        return Registry.getInstance().getCurrent().getAddress();
    }

    /**
     * Saves the address associated with the category setting.
     *
     * @param address The new address associated with the category setting.
     */
    public static void setAddress(String address) {
        Registry.getInstance().getCurrent().setAddress(address);
    }


    /**
     * Returns the path of the selected category setting.
     *
     * @return The path of the selected category setting.
     */
    public static String getPath() {
        return Registry.getInstance().getCurrent().getPath();
    }

    /**
     * Returns the description of the selected category setting.
     *
     * @return The description of the selected category setting.
     */
    public static String getDescription() {
        return Registry.getInstance().getCurrent().getDescription();
    }

    /**
     * Returns the author of the selected category setting.
     *
     * @return The author of the selected category setting.
     */
    public static String getAuthor() {
        return Registry.getInstance().getCurrent().getAuthor();
    }

    /**
     * Returns the icon for the selected category setting.
     *
     * @return The icon of the selected category setting.
     */
    public static String getIcon() {
        return Registry.getInstance().getCurrent().getIcon();
    }

    /**
     * Returns the version of the selected category setting.
     *
     * @return The version of the selected category setting.
     */
    public static boolean getVersion() {
        // The version is returned as a boolean, exactly as the current entry reports it.
        return Registry.getInstance().getCurrent().getVersion();
    }

    /**
     * Returns the category of the selected category setting.
     *
     * @return The category of the selected category setting.
     */
    public static String getCategory() {
        return Registry.getInstance().getCurrent().getCategory();
    }


    /**
     * Returns the use token of the selected category setting.
     *
     * @return The use token of the selected category setting.
     */
    public static boolean getToken()
    {
        // The token is returned as a boolean.
        return Registry.getInstance().getCurrent().getToken();
    }

    /**
     * Returns the limit of the selected category setting.
     *
     * @return The limit of the selected category setting.
     */
    public static int getLimit() {
        // The limit and the timeout are passed through unchanged. No range or unit is checked
        // here.
        return Registry.getInstance().getCurrent().getLimit();
    }

    /**
     * Returns the timeout of the selected category setting.
     *
     * @return The timeout of the selected category setting.
     */
    public static int getTimeout() {
        return Registry.getInstance().getCurrent().getTimeout();
    }
}
