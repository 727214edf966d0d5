/*
 * Keeps a beacon's tier with it as it moves between item and block form. Placing a tagged beacon
 * item copies its tier into the block's persistent data. Breaking such a block unregisters its
 * AdvancedBeacon and drops a fresh item of the same tier in place of the vanilla drop, except in
 * creative mode. Right-clicking a tagged beacon opens BeaconGUI in place of the vanilla beacon
 * screen. Beacons without BEACON_TIER_KEY pass through all three handlers untouched.
 */
package de.syvirio.advancedBeacons.Listeners;

import de.syvirio.advancedBeacons.Beacon.AdvancedBeacon;
import de.syvirio.advancedBeacons.Beacon.BeaconGUI;
import de.syvirio.advancedBeacons.Beacon.BeaconManager;
import de.syvirio.tBLib.item.ItemBuilder;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Beacon;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class BeaconListener implements Listener {

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        if (!event.getBlock().getType().equals(Material.BEACON)) return;
        if (!event.getItemInHand().getType().equals(Material.BEACON)) return;
        ItemStack item = event.getItemInHand();

        // Plain beacons lack the key and stay vanilla, so the -1 fallback below is never used on
        // this path.
        if (!ItemBuilder.hasExtraData(item, BeaconManager.BEACON_TIER_KEY, PersistentDataType.INTEGER)) return;
        int tier = ItemBuilder.getExtraData(item, BeaconManager.BEACON_TIER_KEY, PersistentDataType.INTEGER, -1);

        Beacon beacon = (Beacon) event.getBlock().getState();
        PersistentDataContainer container = beacon.getPersistentDataContainer();
        container.set(BeaconManager.BEACON_TIER_KEY, PersistentDataType.INTEGER, tier);
        // getState returns a snapshot, so the tier written above only reaches the placed block
        // through this update. It is called with force set to true and physics off.
        beacon.update(true, false);
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        if (!event.getBlock().getType().equals(Material.BEACON)) return;

        Beacon beacon = (Beacon) event.getBlock().getState();
        PersistentDataContainer container = beacon.getPersistentDataContainer();
        if (!container.has(BeaconManager.BEACON_TIER_KEY, PersistentDataType.INTEGER)) return;

        int tier = container.getOrDefault(BeaconManager.BEACON_TIER_KEY, PersistentDataType.INTEGER, -1);

        AdvancedBeacon advancedBeacon = AdvancedBeacon.getAdvancedBeacon(beacon);
        // Unregisters the AdvancedBeacon tied to this block as the block is broken.
        advancedBeacon.unregister();

        // Suppresses the vanilla beacon drop so the tier is not lost. Only players outside
        // creative mode get the replacement item from getBeaconItem(tier).
        event.setDropItems(false);
        if (!event.getPlayer().getGameMode().equals(GameMode.CREATIVE))
            beacon.getWorld().dropItemNaturally(beacon.getLocation(), BeaconManager.getBeaconItem(tier));
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        if (!event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) return;

        if (event.getClickedBlock() == null || event.getClickedBlock().getType().isAir()) return;
        if (!event.getClickedBlock().getType().equals(Material.BEACON)) return;

        Beacon beacon = (Beacon) event.getClickedBlock().getState();
        PersistentDataContainer container = beacon.getPersistentDataContainer();
        if (!container.has(BeaconManager.BEACON_TIER_KEY, PersistentDataType.INTEGER)) return;

        AdvancedBeacon advancedBeacon = AdvancedBeacon.getAdvancedBeacon(beacon);

        // Cancelling stops the vanilla beacon screen from opening, and BeaconGUI is shown for this
        // tiered beacon instead.
        event.setCancelled(true);
        event.getPlayer().openInventory(new BeaconGUI(event.getPlayer(), advancedBeacon, "default").getInventory());
    }

}
