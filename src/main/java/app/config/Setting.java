/*
 * Holds the fields of an option's setting, stored by Registry under the key part after "setting.".
 * Text fields fall back to "", and a flag is true only for the text "true", in any case.
 */
package app.config;

import java.util.Properties;

/**
 * The setting attached to an option. A field missing from the file reads as "" or false.
 */
public class Setting {
    final Properties fields = new Properties();

    public String getText() {
        return fields.getProperty("text", "");
    }

    public String getLabel() {
        return fields.getProperty("label", "");
    }

    public String getSummary() {
        return fields.getProperty("summary", "");
    }

    public String getTitle() {
        return fields.getProperty("title", "");
    }

    public boolean isOn() {
        return Boolean.parseBoolean(fields.getProperty("on"));
    }

    public boolean isHidden() {
        return Boolean.parseBoolean(fields.getProperty("hidden"));
    }

    public boolean isLocked() {
        return Boolean.parseBoolean(fields.getProperty("locked"));
    }

    public boolean isDefault() {
        return Boolean.parseBoolean(fields.getProperty("default"));
    }
}
