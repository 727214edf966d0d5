// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package org.bukkit.enchantments;

import java.util.Set;

import org.bukkit.Keyed;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;

/** A few enchantments, each with the items it fits and the ones it conflicts with. */
public abstract class Enchantment implements Keyed {
    /**
     * This stub has only these six enchantments, each fitting only a diamond sword or chestplate,
     * where the game's enchantments fit many more items.
     */
    public static final Enchantment UNBREAKING = of("unbreaking", 3, false, Set.of(Material.DIAMOND_SWORD, Material.DIAMOND_CHESTPLATE));
    public static final Enchantment MENDING = of("mending", 1, false, Set.of(Material.DIAMOND_SWORD, Material.DIAMOND_CHESTPLATE));
    public static final Enchantment SHARPNESS = of("sharpness", 5, false, Set.of(Material.DIAMOND_SWORD));
    public static final Enchantment SMITE = of("smite", 5, false, Set.of(Material.DIAMOND_SWORD));
    public static final Enchantment PROTECTION = of("protection", 4, false, Set.of(Material.DIAMOND_CHESTPLATE));
    public static final Enchantment BINDING_CURSE = of("binding_curse", 1, true, Set.of(Material.DIAMOND_CHESTPLATE));

    private final NamespacedKey key;
    private final int maxLevel;
    private final boolean cursed;
    private final Set<Material> targets;

    protected Enchantment(NamespacedKey key, int maxLevel, boolean cursed, Set<Material> targets) {
        this.key = key;
        this.maxLevel = maxLevel;
        this.cursed = cursed;
        this.targets = targets;
    }

    private static Enchantment of(String name, int maxLevel, boolean cursed, Set<Material> targets) {
        return new Enchantment(NamespacedKey.minecraft(name), maxLevel, cursed, targets) {
        };
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public boolean isCursed() {
        return cursed;
    }

    public boolean canEnchantItem(ItemStack item) {
        return targets.contains(item.getType());
    }

    /** Sharpness and smite exclude each other; every enchantment conflicts with itself. */
    public boolean conflictsWith(Enchantment other) {
        return other == this || Set.of(SHARPNESS, SMITE).containsAll(Set.of(this, other));
    }

    @Override
    public String toString() {
        return key.getKey();
    }
}
