package de.syvirio.tBLib.Utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.Repairable;

public class InventoryUtils {

    /**
     * Returns the number of similar items in the described inventory
     *
     * @param inventory The inventory which should be searched
     * @param searchedItem The item which should be searched
     * @return Returns the amount of similar items in the inventory
     */
    public static int getSimilarItems(Inventory inventory, ItemStack searchedItem) {
        if (inventory == null || searchedItem == null) {
            return 0;
        }

        ItemStack cleanedInputItem = cleanItemStack(searchedItem);

        return Arrays.stream(inventory.getContents())
                .filter(Objects::nonNull)
                .filter(item -> !item.getType().isAir())
                .map(InventoryUtils::cleanItemStack)
                .filter(cleanItem -> cleanItem.isSimilar(cleanedInputItem))
                .mapToInt(ItemStack::getAmount)
                .sum();
    }

    /**
     * Removes similar items from the described inventory
     *
     * @param inventory The inventory from which similar items should be removed
     * @param searchedItem The item that should be removed
     * @param amount The amount of items that should be removed
     * @return Returns true if the desired amount of similar items were successfully removed from the inventory, otherwise false
     */
    public static boolean removeSimilarItems(Inventory inventory, ItemStack searchedItem, int amount) {
        if (inventory == null || searchedItem == null || amount <= 0) {
            return false;
        }

        // Check if there are enough similar items in the inventory
        if (getSimilarItems(inventory, searchedItem) < amount) {
            return false;
        }

        ItemStack cleanedInputItem = cleanItemStack(searchedItem);
        ItemStack[] contents = inventory.getContents();

        // Iterate through the inventory to remove similar items
        for (int i = 0; i < contents.length; i++) {
            ItemStack currentItem = contents[i];

            if (currentItem == null || currentItem.getType().isAir() || !cleanItemStack(currentItem).isSimilar(cleanedInputItem)) {
                continue;
            }

            int toRemove = Math.min(currentItem.getAmount(), amount);
            currentItem.setAmount(currentItem.getAmount() - toRemove);
            amount -= toRemove;

            // If the current item stack is depleted, remove it entirely
            if (currentItem.getAmount() <= 0) {
                contents[i] = null;
            }

            // Stop once the required amount is removed
            if (amount <= 0) {
                break;
            }
        }

        // Update the inventory with the modified contents
        inventory.setContents(contents);

        return amount <= 0;
    }

    /**
     * Returns a copy of the input {@link ItemStack} with specific metadata cleared.
     * This method ensures that certain metadata-related properties, such as repair cost
     * or durability, are reset to their default values.
     *
     * @param itemStack The ItemStack that should be cleaned.
     * @return Returns the cleaned ItemStack.
     */
    public static ItemStack cleanItemStack(ItemStack itemStack) {
        if (itemStack == null || itemStack.getType().isAir()) {
            return itemStack;
        }
        ItemStack workItem = itemStack.clone();

        if (workItem.getItemMeta() instanceof Repairable repairable) {
            repairable.setRepairCost(0);
            workItem.setItemMeta(repairable);
        }

        if (workItem.getItemMeta() instanceof Damageable damageable) {
            damageable.setDamage(0);
            workItem.setItemMeta(damageable);
        }
        return workItem;
    }

    /**
     * Adds the provided items to the inventory or drops them at the given location
     * if there is no space left in the inventory.
     *
     * @param inventory  the inventory can be player inventory of chest etc.
     * @param location   the location where the not added items should be dropped
     * @param itemStacks the items to add to the inventory
     * @see Inventory#addItem(ItemStack...)
     */
    public static void giveItemOrDrop(Inventory inventory, Location location, ItemStack... itemStacks) {
        HashMap<Integer, ItemStack> leftOver = inventory.addItem(itemStacks);
        if (!leftOver.isEmpty()) {
            leftOver.forEach((integer, itemStack) -> location.getWorld().dropItem(location, itemStack));
        }
    }

    /**
     * Adds the provided items to the player inventory or drops them at the holder's location
     * if there is no space left in the inventory.
     * Throws a {@link RuntimeException} if the inventory has no holder.
     *
     * @param inventory  the player inventory
     * @param itemStacks the items to add to the inventory
     * @see Inventory#addItem(ItemStack...)
     */
    public static void giveItemOrDrop(PlayerInventory inventory, ItemStack... itemStacks) {
        HashMap<Integer, ItemStack> leftOver = inventory.addItem(itemStacks);
        HumanEntity holder = inventory.getHolder();
        if (holder == null) {
            throw new RuntimeException("Could not drop Items! Holder seems to be Null. Please report this to the Developer!");
        }
        if (!leftOver.isEmpty()) {
            leftOver.forEach((integer, itemStack) -> holder.getWorld().dropItem(holder.getLocation(), itemStack));
        }
    }

}
