/*
 * Base class for a GUI that is its own inventory holder, so click events can be traced back to it
 * through the inventory's holder. The constructor creates the inventory with a MiniMessage title
 * and can fill it with a repeating background pattern. Subclasses register buttons with clickable,
 * which tags each item with an id and keeps its callback in a map. The listener passes clicks to
 * handleEventClick, which runs the button's callback and then the onClick hook. Page buttons open
 * a fresh instance built by getNewInstance.
 */
package de.syvirio.tBLib.GUI;

import de.syvirio.tBLib.TBLib;
import de.syvirio.tBLib.item.ItemBuilder;

import java.util.HashMap;
import java.util.function.BiConsumer;
import java.util.function.Supplier;
import java.util.stream.IntStream;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class TBCustomGUI implements InventoryHolder {

    protected static final MiniMessage mm = MiniMessage.miniMessage();

    protected final Player player;
    protected final String page;
    protected final Inventory inventory;
    /**
     * Keys are ids handed out in order by clickable (0, 1, 2…). Entries are never removed, so the
     * ids stay unique for the life of this GUI.
     */
    private final HashMap<Integer, BiConsumer<@NotNull ItemStack, @NotNull InventoryClickEvent>> actionConsumers = new HashMap<>();

    public TBCustomGUI(Player player, String page, int size, String title, @Nullable Material... backgroundFill) {
        this.player = player;
        // A null or empty page name becomes "default".
        this.page = page == null || page.isEmpty() ? "default" : page;
        this.inventory = TBLib.getPlugin().getServer().createInventory(this, size, mm.deserialize(title));
        // Erzeuge Hintergrundfüllung, falls backgroundFill übergeben wurde
        if (backgroundFill != null && backgroundFill.length > 0) {
            // The pattern repeats across all slots. For example, the pattern [A, B] puts A in even
            // slots and B in odd slots.
            for (int slot = 0; slot < this.inventory.getSize(); slot++) {
                Material mat = backgroundFill[slot % backgroundFill.length];
                // A null or air entry leaves its slot empty but still takes its place in the
                // pattern.
                if (mat == null || mat.isAir()) continue;
                // The tag is what lets getBackgroundItems tell filler apart from buttons later.
                ItemStack fillItem = new ItemBuilder(mat)
                        .setName(" ")
                        .setExtraData("gui_item", "background_fill")
                        .build();
                this.inventory.setItem(slot, fillItem);
            }
        }
    }

    /**
     * Both suppliers are called once, right away.
     */
    public TBCustomGUI(Player player, String page, Supplier<Integer> size, Supplier<String> title, @Nullable Material... backgroundFill) {
        this(player, page, size.get(), title.get(), backgroundFill);
    }

    /**
     * Reports only slots still tagged as background, so slots later overwritten by clickable are
     * skipped.
     */
    public void getBackgroundItems(BiConsumer<Integer, @NotNull ItemStack> backgroundItemHandler) {
        IntStream.range(0, inventory.getSize()).forEach(slot -> {
            ItemStack item = inventory.getItem(slot);
            if (item == null || item.getType().isAir()) {
                return;
            }
            if ("background_fill".equals(ItemBuilder.getExtraData(item, "gui_item"))) {
                backgroundItemHandler.accept(slot, item);
            }
        });
    }

    /**
     * The target GUI is built when the button is clicked, not when it is registered.
     */
    protected void openPage(String page, int slot, ItemStack displayItem) {
        clickable(slot, displayItem, (item, event) -> {
            player.openInventory(getNewInstance(page).getInventory());
        });
    }

    protected void openInventory(Inventory inventory, int slot, ItemStack displayItem) {
        clickable(slot, displayItem, (item, event) -> {
            player.openInventory(inventory);
        });
    }

    protected void clickable(int slot, ItemStack displayItem, BiConsumer<@NotNull ItemStack, @NotNull InventoryClickEvent> onClick) {
        // The id is the number of buttons registered so far, so the third button gets id 2.
        // Reusing a slot leaves the earlier callback in the map.
        int actionId = this.actionConsumers.size();

        this.inventory.setItem(slot, new ItemBuilder(displayItem)
                .setExtraData("gui_item", "clickable")
                .setExtraData("clickable_id", PersistentDataType.INTEGER, actionId)
                .build());
        this.actionConsumers.put(actionId, onClick);
    }

    public void handleEventClick(InventoryClickEvent event) {
        // Cancelled first, so the item cannot be taken even when the method returns early.
        event.setCancelled(true);

        final ItemStack item = event.getCurrentItem();
        if (item == null) return;

        // Eigene Buttons
        if (ItemBuilder.getExtraData(item, "gui_item").equals("clickable")) {
            // Falls back to -1 when the item has no id.
            int clickable_id = ItemBuilder.getExtraData(item, "clickable_id", PersistentDataType.INTEGER, -1);
            this.actionConsumers.get(clickable_id).accept(item, event);
        }

        // Called for every non-null clicked item, including after a button's callback.
        onClick(event, item);
    }


    protected void onClick(InventoryClickEvent event, ItemStack clickedItem) {
    }

    public abstract TBCustomGUI getNewInstance(String page);

    @Override
    public @NotNull Inventory getInventory() {
        return inventory;
    }

}
