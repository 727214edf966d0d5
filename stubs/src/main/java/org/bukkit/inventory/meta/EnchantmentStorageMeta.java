// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package org.bukkit.inventory.meta;

import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public interface EnchantmentStorageMeta extends ItemMeta {
    boolean addStoredEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction);

    Map<Enchantment, Integer> getStoredEnchants();
}
