// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package org.bukkit.inventory.meta.trim;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;

public interface TrimMaterial extends Keyed {
    TrimMaterial GOLD = () -> NamespacedKey.minecraft("gold");
    TrimMaterial IRON = () -> NamespacedKey.minecraft("iron");
}
