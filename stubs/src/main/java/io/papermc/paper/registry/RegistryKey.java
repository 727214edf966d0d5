// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package io.papermc.paper.registry;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.trim.TrimMaterial;
import org.bukkit.inventory.meta.trim.TrimPattern;

public interface RegistryKey<T> extends Keyed {
    RegistryKey<Enchantment> ENCHANTMENT = () -> NamespacedKey.minecraft("enchantment");
    RegistryKey<TrimMaterial> TRIM_MATERIAL = () -> NamespacedKey.minecraft("trim_material");
    RegistryKey<TrimPattern> TRIM_PATTERN = () -> NamespacedKey.minecraft("trim_pattern");
}
