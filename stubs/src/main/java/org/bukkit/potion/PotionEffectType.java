// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package org.bukkit.potion;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;

public abstract class PotionEffectType implements Keyed {
    public static final PotionEffectType SPEED = of("speed");
    public static final PotionEffectType HASTE = of("haste");
    public static final PotionEffectType JUMP_BOOST = of("jump_boost");
    public static final PotionEffectType RESISTANCE = of("resistance");
    public static final PotionEffectType STRENGTH = of("strength");
    public static final PotionEffectType REGENERATION = of("regeneration");
    public static final PotionEffectType GLOWING = of("glowing");
    public static final PotionEffectType NIGHT_VISION = of("night_vision");
    public static final PotionEffectType SLOW_FALLING = of("slow_falling");
    public static final PotionEffectType FIRE_RESISTANCE = of("fire_resistance");
    public static final PotionEffectType LUCK = of("luck");
    public static final PotionEffectType HEALTH_BOOST = of("health_boost");

    private final NamespacedKey key;

    protected PotionEffectType(NamespacedKey key) {
        this.key = key;
    }

    /**
     * Each constant is a bare key holder here; in Paper the types come from the server's effect
     * registry.
     */
    private static PotionEffectType of(String name) {
        return new PotionEffectType(NamespacedKey.minecraft(name)) {
        };
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }

    @Override
    public String toString() {
        return key.getKey();
    }
}
