// Stand-in for the Bukkit server API: only the members that the plug-in calls.
package org.bukkit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Every name is a material here, as every item name is on a real server: one instance a name. */
public final class Material {
    private static final Map<String, Material> BY_NAME = new ConcurrentHashMap<>();

    private final String name;

    private Material(String name) {
        this.name = name;
    }

    /** Null only for a null name. */
    public static Material getMaterial(String name) {
        return name == null ? null : BY_NAME.computeIfAbsent(name, Material::new);
    }

    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
