// Stand-in for the Bukkit server API: only the members that the plug-in calls.
package org.bukkit.entity;

public interface LivingEntity {
    boolean isSwimming();

    boolean isGliding();
}
