/*
 * Spawns particles through Spigot's playEffect with the Effect enum, resolving each ParticleType
 * by its before name; isValid reports whether that name resolves.
 */
package nl.dortanex.particles.util.particles;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.World;

public class OldParticleSpawner implements ParticleSpawner {

    @Override
    public void spawnInWorld(ParticleType type, World world, Location location, float offsetX, float offsetY, float offsetZ, float speed, int count) {
        // The two zeros fill the id and data arguments, and 256 is the radius argument.
        world.spigot().playEffect(location
                , Effect.valueOf(type.getBefore())
                ,0
                ,0
                ,offsetX
                ,offsetY
                ,offsetZ
                ,speed
                ,count
                ,256);
    }

    @Override
    public boolean isValid(ParticleType type) {
        // No null check is needed because every ParticleType constant has a non-null before name.
        try{
          Effect.valueOf(type.getBefore());
        }catch (IllegalArgumentException ex){
            return false;
        }
        return true;
    }
}
