// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.CraftingInventory;

public class PrepareItemCraftEvent extends Event {
    private final CraftingInventory inventory;
    private final boolean repair;

    public PrepareItemCraftEvent(CraftingInventory inventory, boolean repair) {
        this.inventory = inventory;
        this.repair = repair;
    }

    public CraftingInventory getInventory() {
        return inventory;
    }

    public boolean isRepair() {
        return repair;
    }
}
