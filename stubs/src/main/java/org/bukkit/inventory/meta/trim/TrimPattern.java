// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package org.bukkit.inventory.meta.trim;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;

public interface TrimPattern extends Keyed {
    TrimPattern COAST = () -> NamespacedKey.minecraft("coast");
    TrimPattern TIDE = () -> NamespacedKey.minecraft("tide");
}
