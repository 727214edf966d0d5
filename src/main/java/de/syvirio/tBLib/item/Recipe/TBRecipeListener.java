/*
 * Puts a registered TBRecipe's result into the crafting grid when the grid matches, and handles
 * taking that result. Both handlers build the grid's material key, fetch candidates from
 * TBRecipeHelper and use the first one isExactTBRecipe accepts.
 */
package de.syvirio.tBLib.item.Recipe;

import de.syvirio.tBLib.Utils.InventoryUtils;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;

public class TBRecipeListener implements Listener {

    @EventHandler
    public void onPrepareItemCraft(PrepareItemCraftEvent event) {
        if (event.isRepair()) return;

        ItemStack[] matrix = event.getInventory().getMatrix();

        List<Material> materialKey = TBRecipeHelper.matrixToKey(matrix);
        List<TBRecipe> potentialMatches = TBRecipeHelper.getRegisteredRecipes().get(materialKey);

        if (potentialMatches == null || potentialMatches.isEmpty()) return;

        for (TBRecipe tbRecipe : potentialMatches) {
            if (isExactTBRecipe(tbRecipe.matrix(), matrix)) {
                event.getInventory().setResult(tbRecipe.result());
                return;
            }
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Raw slot 0 of a crafting inventory is the result slot; the recipe is matched again here
        // because the shown result may come from a vanilla recipe.
        if (!(event.getInventory() instanceof CraftingInventory inventory)) return;

        if (event.getRawSlot() != 0) return;
        final ItemStack result = inventory.getResult();
        if (result == null || result.getType() == Material.AIR) return;

        ItemStack[] matrix = inventory.getMatrix();
        List<Material> materialKey = TBRecipeHelper.matrixToKey(matrix);
        List<TBRecipe> potentialMatches = TBRecipeHelper.getRegisteredRecipes().get(materialKey);

        if (potentialMatches == null || potentialMatches.isEmpty()) return;

        for (TBRecipe tbRecipe : potentialMatches) {
            if (isExactTBRecipe(tbRecipe.matrix(), matrix)) {
                // Cancelling keeps vanilla crafting from taking the result; with an item already
                // on the cursor a normal click then does nothing.
                event.setCancelled(true);
                final ItemStack cursor = event.getWhoClicked().getItemOnCursor();
                if (!event.isShiftClick() && cursor != null && !cursor.getType().isAir()) return;
                // Clearing the whole inventory consumes every ingredient at once, which fits the
                // recipe because amounts had to be equal.
                inventory.clear();
                if (event.isShiftClick()) {
                    // Clones keep the registered stack out of players' hands.
                    InventoryUtils.giveItemOrDrop(event.getWhoClicked().getInventory(), tbRecipe.result().clone());
                } else {
                    event.getWhoClicked().setItemOnCursor(tbRecipe.result().clone());
                }
                return;
            }
        }
    }

    /**
     * Checks only slots where both grids hold an item, since the matched material keys already
     * align empty positions; amounts must be equal and isSimilar compares the rest, so a recipe
     * slot of 2 iron rejects an input of 3 iron.
     */
    private boolean isExactTBRecipe(List<ItemStack> recipeMatrix, ItemStack[] inputMatrix) {
        for (int i = 0; i < 9; i++) {
            ItemStack recipeItem = recipeMatrix.get(i);
            ItemStack inputItem = inputMatrix[i];
            if ((recipeItem != null && recipeItem.getType() != Material.AIR) && (inputItem != null && inputItem.getType() != Material.AIR)) {
                if (recipeItem.getAmount() != inputItem.getAmount()) {
                    return false;
                }
                if (!recipeItem.isSimilar(inputItem)) {
                    return false;
                }
            }
        }
        return true;
    }

}
