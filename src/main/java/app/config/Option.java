/*
 * Holds one option's fields as strings that Registry fills from its properties file, converting
 * each only when a getter reads it. Flag getters treat any text but "true", in any case, as false.
 */
package app.config;

import java.util.Properties;

/**
 * An option of a group. A field missing from the file reads as "", 0 or false.
 */
public class Option {
    final Properties fields = new Properties();
    Setting setting;

    public String getValue() {
        return fields.getProperty("value", "");
    }

    public String getHint() {
        return fields.getProperty("hint", "");
    }

    public String getDetail() {
        return fields.getProperty("detail", "");
    }

    public String getSummary() {
        return fields.getProperty("summary", "");
    }

    public String getTitle() {
        return fields.getProperty("title", "");
    }

    public String getIcon() {
        return fields.getProperty("icon", "");
    }

    public int getMin() {
        // Integer.parseInt throws NumberFormatException when the stored text is not a plain whole
        // number, e.g. "5.0" or " 5".
        return Integer.parseInt(fields.getProperty("min", "0"));
    }

    public int getMax() {
        return Integer.parseInt(fields.getProperty("max", "0"));
    }

    public boolean isOn() {
        return Boolean.parseBoolean(fields.getProperty("on"));
    }

    public boolean isEnabled() {
        return Boolean.parseBoolean(fields.getProperty("enabled"));
    }

    public boolean isVisible() {
        return Boolean.parseBoolean(fields.getProperty("visible"));
    }

    /** The option's setting, or null when the option has none. */
    public Setting getSetting() {
        return setting;
    }
}
