// Stand-in for the Bukkit server API: only the members that the plug-in calls.
package org.bukkit;

/** The materials that the plug-in's icons and sign menu name. */
public enum Material {
    STONE, OAK_WALL_SIGN, BARRIER, FEATHER, IRON_BOOTS, BLAZE_POWDER, REDSTONE, RED_DYE, SUGAR,
    RED_STAINED_GLASS_PANE, BLUE_STAINED_GLASS_PANE, GREEN_STAINED_GLASS_PANE;

    /** Null when no material has this name. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
