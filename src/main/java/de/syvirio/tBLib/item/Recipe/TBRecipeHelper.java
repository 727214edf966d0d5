/*
 * Keeps static registries of TBRecipe objects keyed by the material layout of their grid and by
 * name; setup registers the TBRecipeListener, which finds candidates through matrixToKey and
 * getRegisteredRecipes.
 */
package de.syvirio.tBLib.item.Recipe;

import de.syvirio.tBLib.TBLib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;

public class TBRecipeHelper {

    /**
     * Several recipes can share one layout key when they differ only in amounts or item meta, so
     * each key maps to a list.
     */
    private static final Map<List<Material>, List<TBRecipe>> registeredRecipes = new HashMap<>();
    private static final Map<String, TBRecipe> registeredRecipesNames = new HashMap<>();

    public static void setup() {
        JavaPlugin plugin = TBLib.getPlugin();
        plugin.getServer().getPluginManager().registerEvents(new TBRecipeListener(), plugin);
    }

    public static void register(TBRecipe tbRecipe) {
        List<Material> key = matrixToKey(tbRecipe.matrix());
        registeredRecipes.computeIfAbsent(key, list -> new ArrayList<>()).add(tbRecipe);
        registeredRecipesNames.put(tbRecipe.recipeName(), tbRecipe);
    }

    /**
     * Null and air slots both become AIR, so a lone diamond in the centre gives four AIR, DIAMOND,
     * four AIR, matching what the list overload below builds from a recipe's stored grid.
     */
    public static List<Material> matrixToKey(ItemStack[] matrix) {
        List<Material> layout = new ArrayList<>(9);
        for (ItemStack item : matrix) {
            layout.add(item == null ? Material.AIR : item.getType());
        }
        return layout;
    }

    public static List<Material> matrixToKey(List<ItemStack> matrix) {
        List<Material> layout = new ArrayList<>(9);
        for (ItemStack item : matrix) {
            layout.add(item == null ? Material.AIR : item.getType());
        }
        return layout;
    }

    public static @NotNull TBRecipe getRecipeByName(String name) {
        TBRecipe tbRecipe = registeredRecipesNames.get(name);
        if (tbRecipe == null) {
            throw new RuntimeException("No TBRecipe found with this name!");
        }
        return tbRecipe;
    }

    /**
     * Returns the live map itself, so changes made through it alter lookups.
     */
    public static Map<List<Material>, List<TBRecipe>> getRegisteredRecipes() {
        return registeredRecipes;
    }

}
