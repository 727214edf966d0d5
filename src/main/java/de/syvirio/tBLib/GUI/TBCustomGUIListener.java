/*
 * Routes inventory clicks from players to the GUI object that holds the clicked inventory. It also
 * blocks shift-clicks while one of these GUIs is open on top.
 */
package de.syvirio.tBLib.GUI;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class TBCustomGUIListener implements Listener {
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Ignores clicks outside any inventory, clicks by non-players and clicks on empty slots.
        if (event.getClickedInventory() == null || !(event.getWhoClicked() instanceof Player) || event.getCurrentItem() == null) {
            return;
        }

        // Checks the top inventory, so a shift-click in the player's own inventory is also
        // blocked. This stops items from being moved into the GUI.
        if (event.isShiftClick() && (event.getInventory().getHolder() instanceof TBCustomGUI || event.getInventory().getHolder() instanceof TBPaginatedGUI)) {
            event.setCancelled(true);
        }
        // Only a click inside the GUI inventory itself is passed on.
        if (event.getClickedInventory().getHolder() instanceof TBCustomGUI customGui) {
            customGui.handleEventClick(event);
        }
        if (event.getClickedInventory().getHolder() instanceof TBPaginatedGUI paginatedGui) {
            paginatedGui.handleEventClick(event);
        }
    }
}
