package nl.dortanex.particles.particles;

import java.util.HashMap;
import java.util.Map;

/**
 * A player's choice of one particle, with the player's own values for its editable settings,
 * by setting id.
 */
public class ParticleData {

    private Particle particle;
    private Map<String, Object> map = new HashMap<>();

    public ParticleData(Particle particle) {
        this.particle = particle;
    }

    public Particle getParticle() {
        return particle;
    }

    public Map<String, Object> getMap() {
        return map;
    }
}
