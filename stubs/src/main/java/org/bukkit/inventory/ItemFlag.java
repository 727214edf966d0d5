// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ENCHANTS,
    HIDE_ATTRIBUTES,
    HIDE_UNBREAKABLE,
    HIDE_DESTROYS,
    HIDE_PLACED_ON,
    HIDE_DYE,
    HIDE_ARMOR_TRIM,
    HIDE_STORED_ENCHANTS
}
