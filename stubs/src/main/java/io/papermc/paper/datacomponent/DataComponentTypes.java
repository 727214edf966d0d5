// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package io.papermc.paper.datacomponent;

import io.papermc.paper.datacomponent.item.Consumable;
import io.papermc.paper.datacomponent.item.FoodProperties;

import org.bukkit.NamespacedKey;

public final class DataComponentTypes {
    public static final DataComponentType.Valued<Integer> MAX_DAMAGE = () -> NamespacedKey.minecraft("max_damage");
    public static final DataComponentType.Valued<Consumable> CONSUMABLE = () -> NamespacedKey.minecraft("consumable");
    public static final DataComponentType.Valued<FoodProperties> FOOD = () -> NamespacedKey.minecraft("food");

    private DataComponentTypes() {
    }
}
