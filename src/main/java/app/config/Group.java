package app.config;

import java.util.HashMap;
import java.util.Map;

/**
 * A named group of options.
 */
public class Group {
    final Map<String, Option> options = new HashMap<>();

    /** The option with this name, or null when the group has none. */
    public Option getOption(String name) {
        return options.get(name);
    }
}
