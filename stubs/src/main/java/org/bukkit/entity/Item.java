// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface Item extends Entity {
    ItemStack getItemStack();
}
