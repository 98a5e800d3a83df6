package app.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

/**
 * The groups of options and the current entry, loaded once from registry.properties next to this
 * class. Keys: {@code <group>.<option>.<field>} for an option, {@code <group>.<option>.setting.<field>}
 * for the option's setting and {@code current.<field>} for the current entry.
 */
public class Registry {
    private static Registry instance;

    private final Map<String, Group> groups = new TreeMap<>();
    private final Entry current = new Entry();

    public static synchronized Registry getInstance() {
        if (instance == null) {
            instance = new Registry();
        }
        return instance;
    }

    private Registry() {
        Properties props = new Properties();
        try (InputStream in = Registry.class.getResourceAsStream("registry.properties")) {
            props.load(in);
        } catch (IOException e) {
            throw new RuntimeException("registry.properties could not be read", e);
        }
        for (String key : props.stringPropertyNames()) {
            String value = props.getProperty(key);
            String[] parts = key.split("\\.", 3);
            if ("current".equals(parts[0])) {
                current.fields.setProperty(parts[1], value);
                continue;
            }
            Group group = groups.get(parts[0]);
            if (group == null) {
                group = new Group();
                groups.put(parts[0], group);
            }
            Option option = group.options.get(parts[1]);
            if (option == null) {
                option = new Option();
                group.options.put(parts[1], option);
            }
            if (parts[2].startsWith("setting.")) {
                if (option.setting == null) {
                    option.setting = new Setting();
                }
                option.setting.fields.setProperty(parts[2].substring("setting.".length()), value);
            } else {
                option.fields.setProperty(parts[2], value);
            }
        }
    }

    /** The group with this name, or null when there is none. */
    public Group getGroup(String name) {
        return groups.get(name);
    }

    public Set<String> getGroupNames() {
        return groups.keySet();
    }

    public Entry getCurrent() {
        return current;
    }
}
