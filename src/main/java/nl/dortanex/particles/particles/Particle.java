/*
 * Describes one particle effect: an id, display name, icon, permission flag, the ParticleRunnables
 * it draws and the settings players may edit. Callers fill the two lists through the getters,
 * which hand out the live lists, and run() then plays each runnable in list order.
 */
package nl.dortanex.particles.particles;

import java.util.ArrayList;
import java.util.List;

import nl.dortanex.particles.particles.setting.EditableSetting;
import nl.dortanex.particles.player.ParticlePlayer;
import nl.dortanex.particles.util.Icon;

public class Particle {

    private String id,displayName;
    private boolean needsPermission;

    private Icon icon;

    private List<ParticleRunnable> particles = new ArrayList<>();
    private List<EditableSetting> editableSettings = new ArrayList<>();

    public Particle(String id){
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Hands the same player and data to each runnable in the order they were added; an empty list
     * draws nothing.
     */
    public void run(ParticlePlayer player, ParticleData data){
       for (ParticleRunnable particle : particles){
           particle.run(player,data);
       }
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setNeedsPermission(boolean needsPermission) {
        this.needsPermission = needsPermission;
    }

    public boolean needsPermission() {
        return needsPermission;
    }


    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public List<EditableSetting> getEditableSettings() {
        return editableSettings;
    }

    /**
     * Builds a new list holding only the settings whose canEdit() is true for this player, keeping
     * their order.
     */
    public List<EditableSetting> getEditableSettings(ParticlePlayer player){
        List<EditableSetting> settings = new ArrayList<>();
        for (EditableSetting setting : editableSettings){
            if(setting.canEdit(player))settings.add(setting);
        }
        return settings;
    }

    public String getDisplayName() {
        return displayName;
    }

    public List<ParticleRunnable> getParticles() {
        return particles;
    }

    /**
     * Matches ids ignoring case and returns the first hit, or null when none matches.
     */
    public EditableSetting getEditableSetting(String id){
        for (EditableSetting setting : editableSettings){
            if(setting.getId().equalsIgnoreCase(id))return setting;
        }
        return null;
    }

}
