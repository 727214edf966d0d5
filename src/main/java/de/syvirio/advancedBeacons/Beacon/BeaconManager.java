/*
 * Defines the five advanced beacon tiers and registers a crafting recipe for each. getBeaconItem
 * builds a beacon item that shows its tier in the name and stores the tier number under
 * BEACON_TIER_KEY. BeaconListener reads that key back from items and placed blocks. setup must run
 * once so that registerCrafts registers the recipes beacon_tier_1 to beacon_tier_5, which
 * BaseCommand later looks up by name. Each recipe after the first takes the previous tier's item,
 * so the tiers form a chain of upgrades.
 */
package de.syvirio.advancedBeacons.Beacon;

import de.syvirio.advancedBeacons.AdvancedBeacons;
import de.syvirio.tBLib.item.ItemBuilder;
import de.syvirio.tBLib.item.Recipe.TBRecipe;
import de.syvirio.tBLib.item.Recipe.TBRecipeHelper;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

public class BeaconManager {

    /**
     * Built in the static initializer from AdvancedBeacons.getInstance(), so the plugin instance
     * must already exist when this class first loads. The same key tags both items and placed
     * beacon blocks, and in both places the value is stored as an INTEGER.
     */
    public static final NamespacedKey BEACON_TIER_KEY =
            new NamespacedKey(AdvancedBeacons.getInstance(), "a_beacon_tier");

    /**
     * Builds the itemstack based on the tier
     *
     * @param tier Level of the beacon
     * @return Advanced beacon item
     */
    public static ItemStack getBeaconItem(int tier) {
        // Tiers 1 to 5 yield the same shining beacon item. They differ only in the colour tag
        // before the tier number in the name and in the stored tier value. For example, tier 3
        // gives a name ending in <dark_green>Tier 3 and stores 3.
        return switch (tier) {
            case 1 -> new ItemBuilder(Material.BEACON)
                    .setName("<b><gradient:dark_purple:light_purple>Advanced Beacon</gradient> <aqua>Tier 1")
                    .shine()
                    .setExtraData(BEACON_TIER_KEY, PersistentDataType.INTEGER, tier)
                    .build();
            case 2 -> new ItemBuilder(Material.BEACON)
                    .setName("<b><gradient:dark_purple:light_purple>Advanced Beacon</gradient> <blue>Tier 2")
                    .shine()
                    .setExtraData(BEACON_TIER_KEY, PersistentDataType.INTEGER, tier)
                    .build();
            case 3 -> new ItemBuilder(Material.BEACON)
                    .setName("<b><gradient:dark_purple:light_purple>Advanced Beacon</gradient> <dark_green>Tier 3")
                    .shine()
                    .setExtraData(BEACON_TIER_KEY, PersistentDataType.INTEGER, tier)
                    .build();
            case 4 -> new ItemBuilder(Material.BEACON)
                    .setName("<b><gradient:dark_purple:light_purple>Advanced Beacon</gradient> <red>Tier 4")
                    .shine()
                    .setExtraData(BEACON_TIER_KEY, PersistentDataType.INTEGER, tier)
                    .build();
            case 5 -> new ItemBuilder(Material.BEACON)
                    .setName("<b><gradient:dark_purple:light_purple>Advanced Beacon</gradient> <gold>Tier 5")
                    .shine()
                    .setExtraData(BEACON_TIER_KEY, PersistentDataType.INTEGER, tier)
                    .build();
            // Any other tier, such as 0 or 6, throws instead of returning, so callers must keep
            // the tier within 1 to 5 before calling.
            default -> throw new IllegalStateException("Unexpected value: " + tier);
        };
    }

    /**
     * Entry point for recipe registration; it is needed before any beacon_tier_N recipe can be
     * looked up by name.
     */
    public static void setup() {
        registerCrafts();
    }

    /**
     * Registers one recipe per tier, each with a fixed name, the tier item as its result and nine
     * ingredient stacks written three per line. The fifth stack, in the middle, is the beacon
     * being upgraded. Tier 1 takes a plain vanilla BEACON there, and tiers 2 to 5 take
     * getBeaconItem(tier - 1). For example, tier 3 takes a tier 2 item carrying tier value 2.
     */
    private static void registerCrafts() {
        TBRecipeHelper.register(new TBRecipe("beacon_tier_1",
                getBeaconItem(1),
                List.of(
                        new ItemStack(Material.GOLD_BLOCK, 16),
                        new ItemStack(Material.NETHERITE_INGOT, 1),
                        new ItemStack(Material.GOLD_BLOCK, 16),

                        new ItemStack(Material.IRON_BLOCK, 32),
                        new ItemStack(Material.BEACON, 1),
                        new ItemStack(Material.IRON_BLOCK, 32),

                        new ItemStack(Material.IRON_BLOCK, 32),
                        new ItemStack(Material.IRON_BLOCK, 32),
                        new ItemStack(Material.IRON_BLOCK, 32)
                )
        ));

        // Tier 2 starts the chain of upgrades: its centre ingredient is the tier 1 item from
        // getBeaconItem(1), not a vanilla beacon.
        TBRecipeHelper.register(new TBRecipe("beacon_tier_2",
                getBeaconItem(2),
                List.of(
                        new ItemStack(Material.DIAMOND_BLOCK, 2),
                        new ItemStack(Material.NETHER_STAR, 1),
                        new ItemStack(Material.DIAMOND_BLOCK, 2),

                        new ItemStack(Material.GHAST_TEAR, 8),
                        getBeaconItem(1),
                        new ItemStack(Material.GHAST_TEAR, 8),

                        new ItemStack(Material.IRON_BLOCK, 64),
                        new ItemStack(Material.IRON_BLOCK, 64),
                        new ItemStack(Material.IRON_BLOCK, 64)
                )
        ));

        TBRecipeHelper.register(new TBRecipe("beacon_tier_3",
                getBeaconItem(3),
                List.of(
                        new ItemStack(Material.END_CRYSTAL, 1),
                        new ItemStack(Material.NETHER_STAR, 1),
                        new ItemStack(Material.END_CRYSTAL, 1),

                        new ItemStack(Material.NETHERITE_INGOT, 1),
                        getBeaconItem(2),
                        new ItemStack(Material.NETHERITE_INGOT, 1),

                        new ItemStack(Material.EMERALD_BLOCK, 10),
                        new ItemStack(Material.EMERALD_BLOCK, 10),
                        new ItemStack(Material.EMERALD_BLOCK, 10)
                )
        ));

        TBRecipeHelper.register(new TBRecipe("beacon_tier_4",
                getBeaconItem(4),
                List.of(
                        new ItemStack(Material.BLAZE_ROD, 8),
                        new ItemStack(Material.NETHER_STAR, 1),
                        new ItemStack(Material.BREEZE_ROD, 8),

                        new ItemStack(Material.TIDE_ARMOR_TRIM_SMITHING_TEMPLATE, 1),
                        getBeaconItem(3),
                        new ItemStack(Material.SILENCE_ARMOR_TRIM_SMITHING_TEMPLATE, 1),

                        new ItemStack(Material.DIAMOND_BLOCK, 4),
                        new ItemStack(Material.DIAMOND_BLOCK, 4),
                        new ItemStack(Material.DIAMOND_BLOCK, 4)
                )
        ));

        // This is the last recipe: tier 5 takes the tier 4 item, and no recipe here takes the tier
        // 5 item, matching the 1 to 5 limit in getBeaconItem.
        TBRecipeHelper.register(new TBRecipe("beacon_tier_5",
                getBeaconItem(5),
                List.of(
                        new ItemStack(Material.SHULKER_SHELL, 8),
                        new ItemStack(Material.NETHER_STAR, 1),
                        new ItemStack(Material.SHULKER_SHELL, 8),

                        new ItemStack(Material.DRAGON_BREATH, 8),
                        getBeaconItem(4),
                        new ItemStack(Material.DRAGON_BREATH, 8),

                        new ItemStack(Material.NETHERITE_INGOT, 1),
                        new ItemStack(Material.NETHERITE_INGOT, 1),
                        new ItemStack(Material.NETHERITE_INGOT, 1)
                )
        ));
    }

}
