// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * A click on a slot of the screen a player has open; the raw slot counts from that screen's first slot, and the 36
 * raw slots after the screen's are the player's inventory: its slots 9-35, then its hotbar 0-8.
 */
public class InventoryClickEvent extends Event implements Cancellable {
    private final HumanEntity whoClicked;
    private final Inventory inventory;
    private final int rawSlot;
    private final boolean shiftClick;
    private boolean cancelled;

    public InventoryClickEvent(HumanEntity whoClicked, Inventory inventory, int rawSlot, boolean shiftClick) {
        this.whoClicked = whoClicked;
        this.inventory = inventory;
        this.rawSlot = rawSlot;
        this.shiftClick = shiftClick;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Inventory getClickedInventory() {
        if (rawSlot < 0 || rawSlot >= inventory.getSize() + 36) return null;
        return rawSlot < inventory.getSize() ? inventory : whoClicked.getInventory();
    }

    public int getSlot() {
        int below = rawSlot - inventory.getSize();
        return below < 0 ? rawSlot : below < 27 ? below + 9 : below - 27;
    }

    public ItemStack getCurrentItem() {
        return getClickedInventory() == null ? null : getClickedInventory().getItem(getSlot());
    }

    public int getRawSlot() {
        return rawSlot;
    }

    public boolean isShiftClick() {
        return shiftClick;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
