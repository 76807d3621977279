/*
 * A setting that returns the value given at construction, ignoring the player and the particle
 * data.
 */
package nl.dortanex.particles.particles.setting;

import nl.dortanex.particles.particles.ParticleData;
import nl.dortanex.particles.player.ParticlePlayer;

public class StaticSetting<T> implements  ParticleSetting<T>{

    private T value;
    public StaticSetting(T value){
        this.value = value;
    }

    @Override
    public T getValue(ParticlePlayer player, ParticleData data) {
        return value;
    }
}
