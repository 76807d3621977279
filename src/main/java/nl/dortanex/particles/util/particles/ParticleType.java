/*
 * Lists the particle kinds that can be spawned, each carrying two constant names: current for the
 * Particle enum and before for the older Effect enum. Each spawner reads one of these names and
 * resolves it with valueOf. If the running server's enum lacks that name, isValid returns false. A
 * null current, as on FOOTSTEP, marks a type that only the Effect-based spawner can use.
 */
package nl.dortanex.particles.util.particles;

public enum ParticleType {

    //explosions
    EXPLOSION_NORMAL("EXPLOSION_NORMAL"),
    EXPLOSION_LARGE("EXPLOSION_LARGE"),
    EXPLOSION_HUGE("EXPLOSION_HUGE"),

    //fireworks
    FIREWORKS_SPARK("FIREWORKS_SPARK"),

    //water particles
    WATER_BUBBLE("WATER_BUBBLE"),
    /**
     * In the two-argument form the Particle name comes first and the differing Effect name second.
     */
    WATER_SPLASH("WATER_SPLASH","SPLASH"),
    WATER_WAKE("WATER_WAKE"),
    SUSPENDED("SUSPENDED"),
    SUSPENDED_DEPTH("SUSPENDED_DEPTH"),

    //crits
    CRIT("CRIT"),
    CRIT_MAGIC("CRIT_MAGIC","MAGIC_CRIT"),

    //smokes
    SMOKE_NORMAL("SMOKE_NORMAL","PARTICLE_SMOKE"),
    SMOKE_LARGE("SMOKE_LARGE","LARGE_SMOKE"),

    //spells
    SPELL("SPELL"),
    SPELL_INSTANT("SPELL_INSTANT","INSTANT_SPELL"),
    SPELL_MOB("SPELL_MOB"),
    SPELL_MOB_AMBIENT("SPELL_MOB_AMBIENT"),
    SPELL_WITCH("SPELL_WITCH"),

    DRIP_WATER("DRIP_WATER"),
    DRIP_LAVA("DRIP_LAVA","LAVADRIP"),
    VILLAGER_ANGRY("VILLAGER_ANGRY"),
    VILLAGER_HAPPY("VILLAGER_HAPPY","HAPPY_VILLAGER"),
    TOWN_AURA("TOWN_AURA"),
    NOTE("NOTE"),
    PORTAL("PORTAL"),
    ENCHANTMENT_TABLE("ENCHANTMENT_TABLE","FLYING_GLYPH"),

    FLAME("FLAME","MOBSPAWNER_FLAMES"),
    LAVA("LAVA","LAVA_POP"),
    CLOUD("CLOUD"),

    REDSTONE("REDSTONE","COLOURED_DUST"),

    SNOWBALL("SNOWBALL","SNOWBALL_BREAK"),
    SNOW_SHOVEL("SNOW_SHOVEL"),
    SLIME("SLIME"),
    HEART("HEART"),
    BARRIER("BARRIER"),
    ITEM_CRACK("ITEM_CRACK","ITEM_BREAK"),
    BLOCK_CRACK("BLOCK_CRACK","TILE_BREAK"),


    BLOCK_DUST("BLOCK_DUST"),
    WATER_DROP("WATER_DROP"),
    MOB_APPEARANCE("MOB_APPEARANCE"),
    DRAGON_BREATH("DRAGON_BREATH"),
    END_ROD("END_ROD"),
    DAMAGE_INDICATOR("DAMAGE_INDICATOR"),
    SWEEP_ATTACK("SWEEP_ATTACK"),
    FALLING_DUST("FALLING_DUST"),
    TOTEM("TOTEM"),
    SPIT("SPIT"),
    SQUID_INK("SQUID_INK"),
    BUBBLE_POP("BUBBLE_POP"),
    CURRENT_DOWN("CURRENT_DOWN"),
    BUBBLE_COLUMN_UP("BUBBLE_COLUMN_UP"),
    NAUTILUS("NAUTILUS"),
    DOLPHIN("DOLPHIN"),
    SNEEZE("SNEEZE"),
    CAMPFIRE_COSY_SMOKE("CAMPFIRE_COSY_SMOKE"),
    CAMPFIRE_SIGNAL_SMOKE("CAMPFIRE_SIGNAL_SMOKE"),
    COMPOSTER("COMPOSTER"),
    FLASH("FLASH"),
    FALLING_LAVA("FALLING_LAVA"),
    LANDING_LAVA("LANDING_LAVA"),
    FALLING_WATER("FALLING_WATER"),
    DRIPPING_HONEY("DRIPPING_HONEY"),
    /**
     * With a null current name, NewParticleSpawner.isValid rejects this type and its spawnInWorld
     * would throw.
     */
    FOOTSTEP(null,"FOOTSTEP"),
    FALLING_HONEY("FALLING_HONEY"),
    LANDING_HONEY("LANDING_HONEY"),
    FALLING_NECTAR("FALLING_NECTAR");


    // name in the Particle enum
    private final String current;
    // name in the older Effect enum
    private final String before;

    /**
     * Used when the Particle and Effect names differ; current may be null.
     */
    ParticleType(String current,String before){
        this.current = current;
        this.before = before;
    }
    /**
     * The name is the same in both enums, so before mirrors current.
     */
    ParticleType(String current){
        this.current = current;
        this.before = current;
    }
    /**
     * Copies the other constant's current name into both fields and ignores its before name.
     */
    ParticleType(ParticleType type){
        this.current = type.current;
        this.before = type.current;
    }

    /**
     * Name looked up with Effect.valueOf by OldParticleSpawner.
     */
    public String getBefore() {
        return before;
    }

    /**
     * Name looked up with Particle.valueOf by NewParticleSpawner; it is null for FOOTSTEP.
     */
    public String getCurrent() {
        return current;
    }
}
