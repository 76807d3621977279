/*
 * Common contract for spawning a ParticleType and checking that it resolves, implemented against
 * the Particle and Effect enums.
 */
package nl.dortanex.particles.util.particles;

import org.bukkit.Location;
import org.bukkit.World;

public interface ParticleSpawner {
    void spawnInWorld(ParticleType type,World world, Location location, float offsetX, float offsetY, float offsetZ, float speed, int count);
    boolean isValid(ParticleType type);
}
