// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package io.papermc.paper.registry;

import java.util.List;

import org.bukkit.Keyed;
import org.bukkit.Registry;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.trim.TrimMaterial;
import org.bukkit.inventory.meta.trim.TrimPattern;

/** The registries hold the few entries that the stand-in's types declare as constants. */
public interface RegistryAccess {
    static RegistryAccess registryAccess() {
        return new RegistryAccess() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends Keyed> Registry<T> getRegistry(RegistryKey<T> key) {
                List<?> entries = key == RegistryKey.ENCHANTMENT
                        ? List.of(Enchantment.UNBREAKING, Enchantment.MENDING, Enchantment.SHARPNESS, Enchantment.SMITE, Enchantment.PROTECTION, Enchantment.BINDING_CURSE)
                        : key == RegistryKey.TRIM_MATERIAL ? List.of(TrimMaterial.GOLD, TrimMaterial.IRON)
                        : key == RegistryKey.TRIM_PATTERN ? List.of(TrimPattern.COAST, TrimPattern.TIDE) : List.of();
                return () -> ((List<T>) entries).stream();
            }
        };
    }

    <T extends Keyed> Registry<T> getRegistry(RegistryKey<T> registryKey);
}
