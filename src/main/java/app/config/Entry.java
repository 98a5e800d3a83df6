package app.config;

import java.util.Properties;

/**
 * The current entry (the category setting GlobalConfig reads and writes). The setters change it in
 * memory only. A field missing from the file reads as "", 0 or false.
 */
public class Entry {
    final Properties fields = new Properties();

    /** Selects the group with this name. */
    public void setSelected(String group) {
        fields.setProperty("selected", group);
    }

    public void setEnabled(boolean enabled) {
        fields.setProperty("enabled", String.valueOf(enabled));
    }

    public String getName() {
        return fields.getProperty("name", "");
    }

    public void setName(String name) {
        fields.setProperty("name", name);
    }

    public String getAddress() {
        return fields.getProperty("address", "");
    }

    public void setAddress(String address) {
        fields.setProperty("address", address);
    }

    public String getPath() {
        return fields.getProperty("path", "");
    }

    public String getDescription() {
        return fields.getProperty("description", "");
    }

    public String getAuthor() {
        return fields.getProperty("author", "");
    }

    public String getIcon() {
        return fields.getProperty("icon", "");
    }

    public boolean getVersion() {
        return Boolean.parseBoolean(fields.getProperty("version"));
    }

    public String getCategory() {
        return fields.getProperty("category", "");
    }

    public boolean getToken() {
        return Boolean.parseBoolean(fields.getProperty("token"));
    }

    public int getLimit() {
        return Integer.parseInt(fields.getProperty("limit", "0"));
    }

    public int getTimeout() {
        return Integer.parseInt(fields.getProperty("timeout", "0"));
    }
}
