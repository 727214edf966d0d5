/*
 * Shows one page of a list of items. The upper slots hold the entries, and the bottom row holds a
 * filler panel with arrows that carry a target page index. Clicking an entry calls the consumer.
 * Clicking an arrow opens getNewInstance for the target page, which builds that page again from
 * scratch.
 */
package de.syvirio.tBLib.GUI;

import de.syvirio.tBLib.TBLib;
import de.syvirio.tBLib.item.ItemBuilder;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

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

public abstract class TBPaginatedGUI implements InventoryHolder {

  protected static final MiniMessage mm = MiniMessage.miniMessage();

  protected final Player player;
  protected final int page;
  protected final Inventory inventory;
  private final Consumer<ItemStack> onContentClick;

  public TBPaginatedGUI(Player player, int page, int size, String title, @Nullable Material panelMaterial, List<ItemStack> content, Consumer<ItemStack> onClick) {
    this.player = player;
    this.page = page;
    this.inventory = TBLib.getPlugin().getServer().createInventory(this, size, mm.deserialize(title));
    this.onContentClick = onClick;

    // Falls back to gray stained glass panes when no material is given.
    panelMaterial = panelMaterial != null ? panelMaterial : Material.GRAY_STAINED_GLASS_PANE;

    // The bottom row is kept for navigation. For example, size 27 gives 18 entries per page, so
    // page 2 starts at index 36.
    int itemsPerPage = size - 9;
    int startIndex = page * itemsPerPage;
    // Clamped so that the last page stops at the end of the list.
    int endIndex = Math.min(startIndex + itemsPerPage, content.size());

    for (int i = startIndex; i < endIndex; i++) {
      ItemStack baseItem = content.get(i);
      // A null entry leaves its slot empty but still uses up its position.
      if (baseItem == null) {
        continue;
      }
      // The entry is cloned before tagging, so the list's own item is not changed. Air entries are
      // placed without a tag.
      if (!baseItem.getType().isAir()) {
          baseItem = new ItemBuilder(baseItem.clone())
              .setExtraData("gui_item", "clickable")
              .build();
      }
      int slot = (i - startIndex);
      inventory.setItem(slot, baseItem);
    }

    // Fills the whole bottom row. The arrows set below replace its first and last slots.
    for (int slot = inventory.getSize() - 9; slot < inventory.getSize(); slot++) {
      ItemStack fillItem = new ItemBuilder(panelMaterial)
          .setName(" ")
          .setExtraData("gui_item", "background_fill")
          .build();
      this.inventory.setItem(slot, fillItem);
    }

    // For example, 20 entries at 18 per page give 2 pages, so page 0 gets only a next arrow.
    int maxPages = (int) Math.ceil((double) content.size() / itemsPerPage);

    if (page > 0) {
      setNavigationItem(inventory.getSize() - 9, page - 1, "<white>Vorherige Seite");
    }
    // Because of the previous line, an empty list gets no next arrow.
    if (page < maxPages - 1) {
      setNavigationItem(inventory.getSize() - 1, page + 1, "<white>Nächste Seite");
    }
  }

  public TBPaginatedGUI(Player player, int page, Supplier<Integer> size, String title, @Nullable Material panelMaterial, List<ItemStack> content, Consumer<ItemStack> onClick) {
    this(player, page, size.get(), title, panelMaterial, content, onClick);
  }

  public TBPaginatedGUI(Player player, int page, String title, @Nullable Material panelMaterial, List<ItemStack> content, Consumer<ItemStack> onClick) {
    // Rounds the entry count up to whole rows and adds one row for navigation, capped at 54. For
    // example, 20 entries give 27 + 9 = 36 slots, while 60 entries give 72, which is capped to 54.
    this(player, page, () -> {
            int size = content.size();
            int rounded = ((size + 8) / 9) * 9;
            return Math.max(9, Math.min(rounded + 9, 54));
        }, title, panelMaterial, content, onClick);
  }

  /**
   * The target page is stored in the item's data so the click handler can read it back.
   */
  private void setNavigationItem(int slot, int targetPage, String name) {
    ItemStack navigationItem = new ItemBuilder(Material.ARROW)
        .setName(mm.deserialize(name))
        .setExtraData("gui_item", "navigation")
        .setExtraData("navigation", PersistentDataType.INTEGER, targetPage)
        .build();
    this.inventory.setItem(slot, navigationItem);
  }

  public void handleEventClick(InventoryClickEvent event) {
    event.setCancelled(true);

    final ItemStack item = event.getCurrentItem();
    if (item == null) return;

    // Inhalts-Items
    if (ItemBuilder.getExtraData(item, "gui_item").equals("clickable")) {
      // The consumer receives the tagged clone, not the original list element.
      this.onContentClick.accept(item);
    }

    // Navigations-Buttons
    if (ItemBuilder.getExtraData(item, "gui_item").equals("navigation")) {
      int targetPage = ItemBuilder.getExtraData(item, "navigation", PersistentDataType.INTEGER, -1);
      if (targetPage >= 0) {
        // A missing page value reads as -1 and is ignored.
        player.openInventory(this.getNewInstance(targetPage).getInventory());
      }
      // Returning here keeps arrow clicks from reaching the onClick hook, while content clicks
      // still reach it.
      return;
    }

    onClick(event, item);
  }


  protected void onClick(InventoryClickEvent event, ItemStack clickedItem) {
  }

  /**
   * Called on each arrow click to build a new GUI for the target page.
   */
  public abstract TBPaginatedGUI getNewInstance(int page);

  @Override
  public @NotNull Inventory getInventory() {
    return inventory;
  }

}
