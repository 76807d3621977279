/*
 * Base for one drawable particle within an effect: it keeps an id and a ParticleType, and
 * subclasses draw it for a player using the given ParticleData.
 */
package nl.dortanex.particles.particles;

import nl.dortanex.particles.player.ParticlePlayer;
import nl.dortanex.particles.util.particles.ParticleType;

public abstract class ParticleRunnable {

    private String id;

    private ParticleType particle;
    public ParticleRunnable(String id, ParticleType particle){
        this.id = id;
        this.particle = particle;
    }

    public abstract void run(ParticlePlayer player, ParticleData data);

    public ParticleType getParticle() {
        return particle;
    }


    public String getId() {
        return id;
    }
}
