// Stand-in for the Bukkit server API: only the members that the plug-in calls.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A section of a configuration: its keys in the order they were set, where a path such as
 * "a.b.c" reaches through nested sections. A section or a Map set as a value is stored as a
 * nested section.
 */
public class ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final String name;

    protected ConfigurationSection(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Object get(String path) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            return map.get(path);
        }
        Object child = map.get(path.substring(0, dot));
        return child instanceof ConfigurationSection ? ((ConfigurationSection) child).get(path.substring(dot + 1)) : null;
    }

    /** Creates the sections on the path that are missing; a null value removes the key. */
    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            put(path, value);
            return;
        }
        String key = path.substring(0, dot);
        if (!(map.get(key) instanceof ConfigurationSection)) {
            map.put(key, new ConfigurationSection(key));
        }
        ((ConfigurationSection) map.get(key)).set(path.substring(dot + 1), value);
    }

    protected void put(String key, Object value) {
        if (value instanceof ConfigurationSection) {
            value = ((ConfigurationSection) value).map;
        }
        if (value instanceof Map) {
            ConfigurationSection section = new ConfigurationSection(key);
            ((Map<?, ?>) value).forEach((k, v) -> section.put(String.valueOf(k), v));
            value = section;
        }
        if (value == null) {
            map.remove(key);
        } else {
            map.put(key, value);
        }
    }

    /** This section as plain nested maps. */
    protected Map<String, Object> toMap() {
        Map<String, Object> result = new LinkedHashMap<>();
        map.forEach((k, v) -> result.put(k, v instanceof ConfigurationSection ? ((ConfigurationSection) v).toMap() : v));
        return result;
    }

    /** The keys of this section itself; deep listings are not served. */
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(map.keySet());
    }

    /** The values of this section itself, nested sections as sections; deep listings are not served. */
    public Map<String, Object> getValues(boolean deep) {
        return new LinkedHashMap<>(map);
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public boolean isString(String path) {
        return get(path) instanceof String;
    }

    public boolean isList(String path) {
        return get(path) instanceof List;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<>();
        if (get(path) instanceof List) {
            for (Object value : (List<?>) get(path)) {
                result.add(String.valueOf(value));
            }
        }
        return result;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }
}
