// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

/**
 * Unlike Bukkit's event, it carries no replaced block state, no block placed against, no hand and
 * no canBuild flag.
 */
public class BlockPlaceEvent extends Event implements Cancellable {
    private final Block block;
    private final ItemStack itemInHand;
    private final Player player;
    private boolean cancelled;

    public BlockPlaceEvent(Block block, ItemStack itemInHand, Player player) {
        this.block = block;
        this.itemInHand = itemInHand;
        this.player = player;
    }

    public Block getBlock() {
        return block;
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }

    public Player getPlayer() {
        return player;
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
