// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package org.bukkit.inventory.meta;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.kyori.adventure.text.Component;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemRarity;
import org.bukkit.persistence.PersistentDataHolder;

public interface ItemMeta extends PersistentDataHolder, Cloneable {
    void displayName(Component displayName);

    boolean hasLore();

    List<Component> lore();

    void lore(List<? extends Component> lore);

    void setRarity(ItemRarity rarity);

    void setMaxStackSize(Integer max);

    void addItemFlags(ItemFlag... itemFlags);

    Set<ItemFlag> getItemFlags();

    boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction);

    Map<Enchantment, Integer> getEnchants();

    ItemMeta clone();
}
