// Stand-in server part: inventories of chests and screens, of players, and of crafting tables.
package standin;

import java.util.Arrays;
import java.util.HashMap;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class InventoryImpl implements Inventory {
    final ItemStack[] slots;
    final InventoryHolder holder;
    final Component title;

    public InventoryImpl(InventoryHolder holder, int size, Component title) {
        this.slots = new ItemStack[size];
        this.holder = holder;
        this.title = title;
    }

    @Override
    public int getSize() {
        return slots.length;
    }

    @Override
    public ItemStack getItem(int index) {
        return slots[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        slots[index] = item == null || item.getType().isAir() ? null : item.clone();
    }

    @Override
    public ItemStack[] getContents() {
        return slots.clone();
    }

    @Override
    public void setContents(ItemStack[] items) {
        for (int i = 0; i < slots.length; i++) setItem(i, i < items.length ? items[i] : null);
    }

    /** Fills similar stacks up to their size first, then empty slots; what does not fit comes back by argument index. */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftOver = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int left = items[i].getAmount();
            for (int pass = 0; pass < 2 && left > 0; pass++) {
                for (int slot = 0; slot < slots.length && left > 0; slot++) {
                    ItemStack here = slots[slot];
                    if (pass == 0 ? here == null || !here.isSimilar(items[i]) : here != null) continue;
                    if (here == null) {
                        here = slots[slot] = items[i].clone();
                        here.setAmount(0);
                    }
                    int moved = Math.min(left, here.getMaxStackSize() - here.getAmount());
                    here.setAmount(here.getAmount() + moved);
                    left -= moved;
                }
            }
            if (left > 0) {
                ItemStack rest = items[i].clone();
                rest.setAmount(left);
                leftOver.put(i, rest);
            }
        }
        return leftOver;
    }

    @Override
    public void clear() {
        Arrays.fill(slots, null);
    }

    @Override
    public InventoryHolder getHolder() {
        return holder;
    }

    public static class PlayerInv extends InventoryImpl implements PlayerInventory {
        PlayerInv(PlayerImpl player) {
            // Only 36 slots here; a Paper player inventory also holds four armour slots and the
            // off hand, 41 in all.
            super(player, 36, Component.text("Inventory"));
        }

        @Override
        public HumanEntity getHolder() {
            return (HumanEntity) holder;
        }
    }

    /** Slot 0 is the result, 1 to 9 the grid. */
    public static class Crafting extends InventoryImpl implements CraftingInventory {
        Crafting(PlayerImpl player) {
            super(player, 10, Component.text("Crafting"));
        }

        @Override
        public ItemStack getResult() {
            return slots[0];
        }

        @Override
        public ItemStack[] getMatrix() {
            return Arrays.copyOfRange(slots, 1, 10);
        }

        @Override
        public void setResult(ItemStack newResult) {
            setItem(0, newResult);
        }
    }
}
