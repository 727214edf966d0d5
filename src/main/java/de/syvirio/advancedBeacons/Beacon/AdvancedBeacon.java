/*
 * Represents a beacon block upgraded to a tier from 1 to 5, together with the potion effects
 * chosen for it, and keeps every loaded instance in a static map keyed by "world;x;y;z". Instances
 * come from getAdvancedBeacon, which reads the tier stored in the block's persistent data, or from
 * loadAll, which rebuilds them from the beacon data config. saveAll writes the map back using the
 * same key layout. Each tier fixes a square area around the block, and work applies the active
 * effects to online players inside that area. The nested Effect enum records which beacon tier
 * each effect level needs.
 */
package de.syvirio.advancedBeacons.Beacon;

import de.syvirio.advancedBeacons.AdvancedBeacons;
import de.syvirio.advancedBeacons.Util.Configs;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Beacon;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AdvancedBeacon {
    @Getter
    private final int tier;
    @Getter
    private final Beacon beacon;
    @Getter
    private final String worldName;
    @Getter
    private final int minX;
    @Getter
    private final int maxX;
    @Getter
    private final int minZ;
    @Getter
    private final int maxZ;
    /**
     * Maps each active effect to its 1-based level; when a map is passed to the constructor it is
     * kept as given, not copied.
     */
    private final EnumMap<Effect, Integer> activatedEffects;


    /**
     * Shared by getAdvancedBeacon, unregister, loadAll and saveAll; keys join the world name and
     * block coordinates with semicolons, and loadAll splits them back apart.
     */
    public static final HashMap<String, AdvancedBeacon> beaconMap = new HashMap<>();


    private AdvancedBeacon(int tier, Beacon beacon, @Nullable EnumMap<Effect, Integer> preActivatedEffects) {
        this.tier = tier;
        this.beacon = beacon;
        this.worldName = beacon.getWorld().getName();
        // The bounds are fixed at creation: a tier 3 beacon at x=100 gets range 128, so minX=-28
        // and maxX=228; Y is ignored, so the area is a square column.
        int range = getRange(tier);
        this.minX = beacon.getX() - range;
        this.maxX = beacon.getX() + range;
        this.minZ = beacon.getZ() - range;
        this.maxZ = beacon.getZ() + range;
        this.activatedEffects = preActivatedEffects == null ? new EnumMap<>(Effect.class) : preActivatedEffects;
    }

    public static @NotNull AdvancedBeacon getAdvancedBeacon(Beacon beacon) {
        String key = beacon.getWorld().getName() + ";" + beacon.getX() + ";" + beacon.getY() + ";" + beacon.getZ();
        // A cached instance wins, so a beacon that is already loaded is returned without its
        // persistent data being read again.
        if (beaconMap.containsKey(key)) return beaconMap.get(key);
        PersistentDataContainer c = beacon.getPersistentDataContainer();
        if (!c.has(BeaconManager.BEACON_TIER_KEY, PersistentDataType.INTEGER))
            throw new RuntimeException("Beacon is not an Advanced Beacon!");

        // The -1 default is never used because the has check above already guarantees a value; any
        // stored value outside 1..5 is rejected.
        int tier = c.getOrDefault(BeaconManager.BEACON_TIER_KEY, PersistentDataType.INTEGER, -1);
        if (tier < 1 || tier > 5) throw new RuntimeException("AdvancedBeacon tier is invalid! " + tier);

        AdvancedBeacon advancedBeacon = new AdvancedBeacon(tier, beacon, null);
        beaconMap.put(key, advancedBeacon);
        return advancedBeacon;
    }

    public void work() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (!player.getWorld().getName().equals(worldName)) continue;
            // The bounds are inclusive and are compared against the player's exact double
            // coordinates.
            if (player.getX() > maxX || player.getX() < minX) continue;
            if (player.getZ() > maxZ || player.getZ() < minZ) continue;
            activatedEffects.forEach((effect, level) ->
                    player.addPotionEffect(new PotionEffect(effect.type, 400, level - 1))
            );
        }
    }

    public void unregister() {
        // The key must be built exactly as in getAdvancedBeacon, or the entry would stay in the
        // map and be saved again.
        activatedEffects.clear();
        String key = beacon.getWorld().getName() + ";" + beacon.getX() + ";" + beacon.getY() + ";" + beacon.getZ();
        beaconMap.remove(key);
    }


    public static void loadAll() {
        ConfigurationSection beaconDataSection = Configs.BEACON_DATA.getConfigurationSection("data");
        if (beaconDataSection == null) return;
        beaconDataSection.getKeys(false).forEach(key -> {
            // A missing tier defaults to 0, which fails the range check; that exception is thrown
            // outside the try block below, so it ends the whole load instead of removing the
            // entry.
            int tier = Configs.BEACON_DATA.getOrDefault("data." + key + ".tier", 0);
            if (tier < 1 || tier > 5) throw new RuntimeException("Cannot load beacon: tier is invalid: " + tier);
            EnumMap<Effect, Integer> activeEffects = new EnumMap<>(Effect.class);

            ConfigurationSection activeEffectsSection = Configs.BEACON_DATA.getConfigurationSection("data." + key + ".activeEffects");
            if (activeEffectsSection != null) {
                for (String effectKey : activeEffectsSection.getKeys(false)) {
                    // Names are the ones saveAll writes with effect.name(); valueOf throws for a
                    // name no constant has, so renaming a constant stops older data from loading.
                    Effect effect = Effect.valueOf(effectKey);
                    int level = activeEffectsSection.getInt(effectKey);

                    activeEffects.put(effect, level);
                }
            }

            Beacon minecraftBeacon;
            try {
                String[] beaconCoords = key.split(";");
                World world = Bukkit.getWorld(beaconCoords[0]);
                int x = Integer.parseInt(beaconCoords[1]);
                int y = Integer.parseInt(beaconCoords[2]);
                int z = Integer.parseInt(beaconCoords[3]);
                if (world == null)
                    throw new RuntimeException("Could not load Beacon because word is null! World: " + Arrays.toString(beaconCoords));
                @NotNull Block block = world.getBlockAt(x, y, z);
                if (!block.getType().equals(Material.BEACON))
                    throw new RuntimeException("No beacon at the location! " + Arrays.toString(beaconCoords));
                minecraftBeacon = (Beacon) block.getState();
            } catch (Exception e) {
                Configs.BEACON_DATA.set("data." + key, null);
                AdvancedBeacons.getLog().warning("Removed saved beacon " + key + ": " + e.getMessage());
                return;
            }

            beaconMap.put(key, new AdvancedBeacon(tier, minecraftBeacon, activeEffects));
        });
    }

    public static void saveAll() {
        // Clearing first means beacons no longer in the map, such as unregistered ones, disappear
        // from storage.
        Configs.BEACON_DATA.clearFile();
        beaconMap.forEach((key, beacon) -> {
            Configs.BEACON_DATA.set("data." + key + ".tier", beacon.getTier());
            if (!beacon.activatedEffects.isEmpty()) {
                beacon.activatedEffects.forEach((effect, level) ->
                        Configs.BEACON_DATA.set("data." + key + ".activeEffects." + effect.name(), level)
                );
            }

        });
    }

    public String getName() {
        // Returns the display title with formatting tags; BeaconGUI uses it as its inventory
        // title.
        return switch (tier) {
            case 1 -> "<b><gradient:dark_purple:light_purple>Advanced Beacon</gradient> <aqua>Tier 1";
            case 2 -> "<b><gradient:dark_purple:light_purple>Advanced Beacon</gradient> <blue>Tier 2";
            case 3 -> "<b><gradient:dark_purple:light_purple>Advanced Beacon</gradient> <dark_green>Tier 3";
            case 4 -> "<b><gradient:dark_purple:light_purple>Advanced Beacon</gradient> <red>Tier 4";
            case 5 -> "<b><gradient:dark_purple:light_purple>Advanced Beacon</gradient> <gold>Tier 5";
            default -> throw new IllegalStateException("Unexpected value: " + tier);
        };
    }

    public void activateEffect(Effect effect, int level) {
        // isUnlocked calls requiredTier, so a level below 1 or above maxLevel throws
        // IllegalArgumentException before this check runs.
        if (!effect.isUnlocked(tier, level)) {
            throw new IllegalStateException("Level " + level + " requires tier " + effect.requiredTier(level));
        }
        activatedEffects.put(effect, level);
    }

    public void deactivateEffect(Effect effect) {
        activatedEffects.remove(effect);
    }

    public boolean isEffectActive(Effect effect) {
        return activatedEffects.containsKey(effect);
    }

    public int getActiveEffectLevel(Effect effect) {
        // 0 stands for inactive, since real levels start at 1.
        if (!isEffectActive(effect)) return 0;
        return activatedEffects.get(effect);
    }

    public static int getRange(int tier) {
        return switch (tier) {
            case 1 -> 60;
            case 2 -> 80;
            case 3 -> 128;
            case 4 -> 175;
            case 5 -> 256;
            default -> throw new IllegalStateException("Unexpected value: " + tier);
        };
    }


    @AllArgsConstructor
    @Getter
    public enum Effect {
        // Movement
        SPEED(PotionEffectType.SPEED, Color.AQUA, new int[]{1, 2, 3, 4, 5}),
        HASTE(PotionEffectType.HASTE, Color.ORANGE, new int[]{1, 2, 3, 4, 5}),

        JUMP_BOOST(PotionEffectType.JUMP_BOOST, Color.GREEN, new int[]{1, 2, 3, 4, 5}),

        // Combat
        RESISTANCE(PotionEffectType.RESISTANCE, Color.GRAY, new int[]{3, 4}),
        STRENGTH(PotionEffectType.STRENGTH, Color.YELLOW, new int[]{3, 4, 5}),
        REGENERATION(PotionEffectType.REGENERATION, Color.PURPLE, new int[]{3, 4, 5}),

        // Utility
        GLOWING(PotionEffectType.GLOWING, Color.YELLOW, new int[]{1}),
        NIGHT_VISION(PotionEffectType.NIGHT_VISION, Color.BLUE, new int[]{1}),
        SLOW_FALLING(PotionEffectType.SLOW_FALLING, Color.WHITE, new int[]{2, 3, 4}),
        FIRE_RESISTANCE(PotionEffectType.FIRE_RESISTANCE, Color.ORANGE, new int[]{3}),

        LUCK(PotionEffectType.LUCK, Color.GREEN, new int[]{3, 4, 5}),

        HEALTH_BOOST(PotionEffectType.HEALTH_BOOST, Color.MAROON, new int[]{4, 5});


        private final PotionEffectType type;
        private final Color color;
        /**
         * Entry i is the beacon tier needed for level i+1, so the array length is the highest
         * level: RESISTANCE {3, 4} has level 1 at tier 3 and level 2 at tier 4.
         */
        private final int[] levelTiers;

        public int maxLevel() {
            return levelTiers.length;
        }

        public int requiredTier(int level) {
            if (level < 1 || level > levelTiers.length) {
                throw new IllegalArgumentException("Invalid level " + level);
            }
            return levelTiers[level - 1];
        }

        /**
         * Example: SLOW_FALLING {2, 3, 4} on a tier 3 beacon unlocks levels 1 and 2, while level 3
         * needs tier 4.
         */
        public boolean isUnlocked(int beaconTier, int level) {
            return beaconTier >= requiredTier(level);
        }
    }
}
