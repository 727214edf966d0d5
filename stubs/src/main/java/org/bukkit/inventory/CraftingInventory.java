// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package org.bukkit.inventory;

public interface CraftingInventory extends Inventory {
    ItemStack getResult();

    ItemStack[] getMatrix();

    void setResult(ItemStack newResult);
}
