/*
 * Spawns coloured dust particles around a player, adding red, green, blue and scale settings to
 * the count, offset and bound settings of SimpleParticle. fromConfiguration builds an instance
 * from a config section, filling every setting through SimpleParticle.get, so each value is either
 * fixed or tied to an editable setting of the parent particle. run picks a spawn path by
 * SignMenu.intVersion: above 12 it makes one spawnParticle call with DustOptions; otherwise it
 * passes the colour as fractions and spawns each particle itself through the plugin's particle
 * spawner.
 */
package nl.dortanex.particles.particles.types;

import java.util.concurrent.ThreadLocalRandom;

import nl.dortanex.particles.ParticlePlugin;
import nl.dortanex.particles.particles.ParticleData;
import nl.dortanex.particles.particles.setting.ParticleSetting;
import nl.dortanex.particles.player.ParticlePlayer;
import nl.dortanex.particles.util.SignMenu;
import nl.dortanex.particles.util.particles.ParticleType;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;

public class DustParticle extends SimpleParticle {

    ParticleSetting<? extends Number> colorR;
    ParticleSetting<? extends Number> colorG;
    ParticleSetting<? extends Number> colorB;
    ParticleSetting<? extends Number> scale;

    public DustParticle(String id, ParticleType particle) {
        super(id, particle);
    }

    @Override
    public void run(ParticlePlayer player, ParticleData data) {
        // On this path the server spreads the count itself, using the bounds as offsets; the 0.0
        // argument before dustOptions is the extra value.
        if (SignMenu.intVersion > 12) {
            // Each channel is cut to an int by intValue, so a setting of 127.9 gives 127;
            // Color.fromRGB rejects channels outside 0 to 255.
            Particle.DustOptions dustOptions = new Particle.DustOptions(
                    Color.fromRGB(colorR.getValue(player, data).intValue(), colorG.getValue(player, data).intValue(), colorB.getValue(player, data).intValue()),
                    scale.getValue(player, data).floatValue()
            );

            // The name from getCurrent must match a Bukkit Particle constant, or valueOf throws
            // IllegalArgumentException.
            player.getPlayer().getWorld().spawnParticle(
                    Particle.valueOf(getParticle().getCurrent()),
                    player.getPlayer().getLocation().add(offsetX.getValue(player, data).doubleValue(), offsetY.getValue(player, data).doubleValue(), offsetZ.getValue(player, data).doubleValue()),
                    count.getValue(player, data).intValue(),
                    boundX.getValue(player, data).doubleValue(), boundY.getValue(player, data).doubleValue(), boundZ.getValue(player, data).doubleValue(),
                    0.0,
                    dustOptions
            );
        } else {
            // a red value of exactly 0 is replaced by a tiny value, since 0 is not rendered as black
            float r = colorR.getValue(player, data).floatValue() / 255f;
            if (r == 0) r = 0.00001f;
            // Channels are scaled to 0..1, so 255 becomes 1.0 and 128 becomes about 0.502.
            float b = colorB.getValue(player, data).floatValue() / 255f;
            float g = colorG.getValue(player, data).floatValue() / 255f;

            int c = count.getValue(player, data).intValue();
            World world = player.getPlayer().getWorld();
            Location location = player.getPlayer().getLocation().add(offsetX.getValue(player, data).doubleValue(), offsetY.getValue(player, data).doubleValue(), offsetZ.getValue(player, data).doubleValue());

            double xof = boundX.getValue(player, data).doubleValue();
            double yof = boundY.getValue(player, data).doubleValue();
            double zof = boundZ.getValue(player, data).doubleValue();
            // Spread is done by hand here: each of the c particles gets a Gaussian offset scaled
            // by the bound on that axis, so a bound of 0.5 gives a standard deviation of 0.5, and
            // an axis with bound 0 stays exactly on the location.
            for (int i = 0; i < c; ++i) {
                double xAdd = xof == 0 ? 0 : ThreadLocalRandom.current().nextGaussian() * xof;
                double yAdd = yof == 0 ? 0 : ThreadLocalRandom.current().nextGaussian() * yof;
                double zAdd = zof == 0 ? 0 : ThreadLocalRandom.current().nextGaussian() * zof;
                // The location is cloned because Location.add changes it in place; without the
                // clone the offsets would pile up from one particle to the next.
                ParticlePlugin.getPlugin().getParticleSpawner().spawnInWorld(getParticle(), world, location.clone().add(xAdd, yAdd, zAdd), r, g, b, 1f, 0);
            }
        }
    }

    public static DustParticle fromConfiguration(nl.dortanex.particles.particles.Particle particle, ConfigurationSection section) {
        // The section name becomes the id, and "type" must name a ParticleType constant.
        DustParticle r = new DustParticle(section.getName(), ParticleType.valueOf(section.getString("type")));
        ConfigurationSection settings = section.getConfigurationSection("settings");

        r.count = get(particle, settings, "count", 1);
        r.offsetX = get(particle, settings, "offset.x");
        r.offsetY = get(particle, settings, "offset.y");
        r.offsetZ = get(particle, settings, "offset.z");
        r.boundX = get(particle, settings, "bounds.x");
        r.boundY = get(particle, settings, "bounds.y");
        r.boundZ = get(particle, settings, "bounds.z");

        // With no colour given, every channel defaults to 255 (white) and scale defaults to 1.
        r.colorR = get(particle, settings, "color.r", 255);
        r.colorG = get(particle, settings, "color.g", 255);
        r.colorB = get(particle, settings, "color.b", 255);
        r.scale = get(particle, settings, "scale", 1);

        return r;
    }

}
