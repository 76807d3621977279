/*
 * Supplies a setting's value for a given player and particle data.
 */
package nl.dortanex.particles.particles.setting;

import nl.dortanex.particles.particles.ParticleData;
import nl.dortanex.particles.player.ParticlePlayer;

public interface ParticleSetting<T> {

    T getValue(ParticlePlayer player, ParticleData data);

}
