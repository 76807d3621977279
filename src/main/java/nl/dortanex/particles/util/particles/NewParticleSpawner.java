/*
 * Spawns particles through the Particle enum, resolving each ParticleType by its current name;
 * isValid tells callers whether that name resolves before spawnInWorld is called.
 */
package nl.dortanex.particles.util.particles;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;

public class NewParticleSpawner implements ParticleSpawner {
    @Override
    public void spawnInWorld(ParticleType type, World world, Location location, float offsetX, float offsetY, float offsetZ, float speed, int count) {
        // Throws if the current name is null or not a Particle constant, so check isValid first.
        world.spawnParticle(Particle.valueOf(type.getCurrent()), location,count, offsetX,offsetY,offsetZ, speed);
    }

    @Override
    public boolean isValid(ParticleType type) {
        // types without a current name do not exist in the Particle API
        if (type.getCurrent() == null) {
            return false;
        }
        // The null check above is needed because valueOf(null) throws NullPointerException, which
        // this catch would not handle.
        try{
            Particle.valueOf(type.getCurrent());
        }catch (IllegalArgumentException ex){
            return false;
        }
        return true;
    }
}
