/*
 * Keeps the registered particle effects in a list and builds them from a YAML file.
 * loadParticlesFile reads each top-level key as one particle, turns its settings and particles
 * subsections into EditableSetting and ParticleRunnable objects, attaches them to the Particle,
 * then registers it. Lookups by id scan the same list.
 */
package nl.dortanex.particles.particles;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import nl.dortanex.particles.ParticlePlugin;
import nl.dortanex.particles.particles.setting.EditableDoubleSetting;
import nl.dortanex.particles.particles.setting.EditableIntegerSetting;
import nl.dortanex.particles.particles.setting.EditableSetting;
import nl.dortanex.particles.particles.types.DustParticle;
import nl.dortanex.particles.particles.types.SimpleParticle;
import nl.dortanex.particles.util.Icon;
import nl.dortanex.particles.util.particles.ParticleType;

import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public class ParticleManager {

    private List<Particle> particles = new ArrayList<>();

    /**
     * Appends without checking ids, so a duplicate stays in the list and getParticle returns the
     * earlier one.
     */
    public void registerParticle(Particle particle){
        particles.add(particle);
    }

    /**
     * Exact, case-sensitive id match; returns the first registered match or null.
     */
    public Particle getParticle(String id){
        for (Particle particle : particles){
            if(particle.getId().equals(id)) return particle;
        }
        return null;
    }

    public List<Particle> getParticles() {
        return particles;
    }

    public void loadParticlesFile(File file){
        // A missing file is skipped silently, with nothing logged.
        if(!file.exists())return;
        YamlConfiguration configuration = new YamlConfiguration();
        try {
            configuration.load(file);
        } catch (IOException | InvalidConfigurationException e) {
            ParticlePlugin.getPlugin().getLogger().warning("Particles could not be loaded from " + file.getName());
            e.printStackTrace();
        }
        int count = 0;
        for (String pid : configuration.getKeys(false)){
            ConfigurationSection c = configuration.getConfigurationSection(pid);
            Particle particle = new Particle(pid);
            particle.setNeedsPermission(c.getBoolean("needsPermission"));
            particle.setDisplayName(ChatColor.translateAlternateColorCodes('&',c.getString("displayname")));
            particle.setIcon(Icon.fromConfiguration(c.getConfigurationSection("icon")));
            // Icons without their own display name take the particle's colour-translated name.
            if(particle.getIcon().getDisplayName() == null)particle.getIcon().setDisplayName(particle.getDisplayName());
            if(c.contains("settings")){
                for (String settingsId : c.getConfigurationSection("settings").getKeys(false)){
                    ConfigurationSection section = c.getConfigurationSection("settings." + settingsId);
                    String type = section.getString("type");
                    EditableSetting setting;
                    // Only the type "int", in any case, gives an integer setting; every other type
                    // falls back to a double setting.
                    if (type.equalsIgnoreCase("int")){
                        setting = EditableIntegerSetting.fromConfigurationSection(section);
                    }else{
                        setting = EditableDoubleSetting.fromConfigurationSection(section);
                    }

                    particle.getEditableSettings().add(setting);
                }
            }

            if(c.contains("particles")){
                for (String particleId : c.getConfigurationSection("particles").getKeys(false)){
                    ConfigurationSection section = c.getConfigurationSection("particles." + particleId);
                    // The type text must name a ParticleType constant exactly, as valueOf throws
                    // IllegalArgumentException otherwise.
                    ParticleType p = ParticleType.valueOf(section.getString("type"));
                    ParticleRunnable run;
                    // REDSTONE particles are built as DustParticle; every other type uses
                    // SimpleParticle.
                    if(p == ParticleType.REDSTONE){
                        run = DustParticle.fromConfiguration(particle,section);
                    }else{
                        run = SimpleParticle.fromConfiguration(particle,section);
                    }

                    particle.getParticles().add(run);
                }
            }
            registerParticle(particle);
            // Counts particles registered from this file only, for the log line below.
            count++;
        }
        ParticlePlugin.getPlugin().getLogger().info("loaded "  + count + " particles from " + file.getName());

    }

}
