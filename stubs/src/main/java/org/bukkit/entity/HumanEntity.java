// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;

public interface HumanEntity extends Entity, InventoryHolder {
    @Override
    PlayerInventory getInventory();

    ItemStack getItemOnCursor();

    void setItemOnCursor(ItemStack item);

    InventoryView openInventory(Inventory inventory);

    InventoryView getOpenInventory();

    GameMode getGameMode();

    void setGameMode(GameMode mode);

    boolean addPotionEffect(PotionEffect effect);
}
