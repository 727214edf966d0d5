/*
 * Holds a named crafting recipe as a fixed nine-stack grid plus a result and shows it to a player
 * in a 45-slot GUI.
 */
package de.syvirio.tBLib.item.Recipe;

import de.syvirio.tBLib.GUI.SimpleTBCustomGUI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Record representing a custom crafting TBRecipe.
 *
 * @param matrix A List of the 9 itemstacks in the crafting TBRecipe.
 * @param result The resulting item stack.
 */
public record TBRecipe(String recipeName, ItemStack result, List<ItemStack> matrix) {

    /**
     * Copies the grid into an unmodifiable list, so later changes to the caller's list leave the
     * recipe intact; the size check lets callers index slots 0 to 8 without bounds errors.
     */
    public TBRecipe {
        if (matrix.size() != 9) {
            throw new IllegalArgumentException("Matrix must have a size of 9");
        }
        matrix = Collections.unmodifiableList(new ArrayList<>(matrix));
    }

    public void show(Player player) {

        // Grid index i lands in slot 11 + 9*(i/3) + i%3, so index 4 goes to slot 21; the result
        // sits at slot 24.
        SimpleTBCustomGUI customGUI = new SimpleTBCustomGUI(player, null, 45, recipeName(), inventory -> {

            inventory.setItem(11, matrix.getFirst());
            inventory.setItem(12, matrix.get(1));
            inventory.setItem(13, matrix.get(2));

            inventory.setItem(20, matrix.get(3));
            inventory.setItem(21, matrix.get(4));
            inventory.setItem(22, matrix.get(5));

            inventory.setItem(29, matrix.get(6));
            inventory.setItem(30, matrix.get(7));
            inventory.setItem(31, matrix.get(8));

            inventory.setItem(24, result());

        }, Material.BLACK_STAINED_GLASS_PANE);

        player.openInventory(customGUI.getInventory());

    }

}
