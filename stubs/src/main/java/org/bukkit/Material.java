// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package org.bukkit;

public enum Material {
    AIR,
    ARROW,
    BEACON,
    BLACK_STAINED_GLASS_PANE,
    BLAZE_ROD,
    BREEZE_ROD,
    DIAMOND_BLOCK,
    DIAMOND_CHESTPLATE,
    DIAMOND_SWORD,
    DRAGON_BREATH,
    EMERALD_BLOCK,
    ENCHANTED_BOOK,
    END_CRYSTAL,
    GHAST_TEAR,
    GOLD_BLOCK,
    GRAY_STAINED_GLASS_PANE,
    IRON_BLOCK,
    MAGENTA_STAINED_GLASS_PANE,
    NETHERITE_INGOT,
    NETHER_STAR,
    PLAYER_HEAD,
    POTION,
    PURPLE_STAINED_GLASS_PANE,
    SHULKER_SHELL,
    SILENCE_ARMOR_TRIM_SMITHING_TEMPLATE,
    TIDE_ARMOR_TRIM_SMITHING_TEMPLATE;

    public boolean isAir() {
        return this == AIR;
    }
}
