/*
 * Spawns a particle at a player's location plus an offset, with count, offset and bound values
 * worked out for that player and ParticleData on each run. fromConfiguration reads the section's
 * "settings" subsection, and the helper get turns each entry into a ParticleSetting that is either
 * fixed or linked to an editable setting of the parent Particle. DustParticle reuses these fields
 * and the get helpers.
 */
package nl.dortanex.particles.particles.types;

import nl.dortanex.particles.ParticlePlugin;
import nl.dortanex.particles.particles.Particle;
import nl.dortanex.particles.particles.ParticleData;
import nl.dortanex.particles.particles.ParticleRunnable;
import nl.dortanex.particles.particles.setting.ParticleSetting;
import nl.dortanex.particles.particles.setting.StaticSetting;
import nl.dortanex.particles.player.ParticlePlayer;
import nl.dortanex.particles.util.particles.ParticleType;

import org.bukkit.configuration.ConfigurationSection;

public class SimpleParticle extends ParticleRunnable {

    /**
     * These fields are package-private so DustParticle.fromConfiguration can fill them; the
     * constructor leaves them null, so fromConfiguration has to set them before run is called.
     */
    ParticleSetting<? extends Number> count;
    ParticleSetting<? extends Number> offsetX;
    ParticleSetting<? extends Number> offsetY;
    ParticleSetting<? extends Number> offsetZ;
    ParticleSetting<? extends Number> boundX;
    ParticleSetting<? extends Number> boundY;
    ParticleSetting<? extends Number> boundZ;

    public SimpleParticle(String id, ParticleType particle) {
        super(id, particle);
    }

    @Override
    public void run(ParticlePlayer player, ParticleData data) {
        // Bounds are narrowed to float here, and 0f and the count go to spawnInWorld by position.
        ParticlePlugin.getPlugin().getParticleSpawner().spawnInWorld(
                getParticle(),
                player.getPlayer().getWorld(),
                player.getPlayer().getLocation().add(offsetX.getValue(player, data).doubleValue(), offsetY.getValue(player, data).doubleValue(), offsetZ.getValue(player, data).doubleValue()),
                boundX.getValue(player, data).floatValue(), boundY.getValue(player, data).floatValue(), boundZ.getValue(player, data).floatValue(),
                0f,
                count.getValue(player, data).intValue()
        );
    }

    public static SimpleParticle fromConfiguration(Particle particle, ConfigurationSection section) {
        SimpleParticle r = new SimpleParticle(section.getName(), ParticleType.valueOf(section.getString("type")));

        // The "settings" subsection must exist, because get calls contains on it directly.
        ConfigurationSection settings = section.getConfigurationSection("settings");

        // Only count has a non-zero default (1); offsets and bounds fall back to 0.
        r.count = get(particle, settings, "count", 1);
        r.offsetX = get(particle, settings, "offset.x");
        r.offsetY = get(particle, settings, "offset.y");
        r.offsetZ = get(particle, settings, "offset.z");
        r.boundX = get(particle, settings, "bounds.x");
        r.boundY = get(particle, settings, "bounds.y");
        r.boundZ = get(particle, settings, "bounds.z");

        return r;
    }

    // a string value refers to an editable setting of the particle, a number is used as a fixed value
    static ParticleSetting<? extends Number> get(Particle particle, ConfigurationSection section, String path, Number defaultValue) {
        // An absent path yields a fixed setting holding the default.
        if (!section.contains(path)) {
            return new StaticSetting<>(defaultValue);
        }

        // Numbers are always stored as Double, so "count: 3" becomes a fixed 3.0 that intValue
        // later turns back into 3; a string is looked up by name with getEditableSetting.
        return section.isString(path) ? particle.getEditableSetting(section.getString(path)) : new StaticSetting<>(Double.valueOf(section.getDouble(path)));
    }

    static ParticleSetting<? extends Number> get(Particle particle, ConfigurationSection section, String path) {
        return get(particle, section, path, 0);
    }

}
