// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
    int getSize();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    ItemStack[] getContents();

    void setContents(ItemStack[] items);

    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    void clear();

    InventoryHolder getHolder();
}
