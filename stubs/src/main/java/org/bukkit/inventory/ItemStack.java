// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package org.bukkit.inventory;

import io.papermc.paper.datacomponent.DataComponentType;
import io.papermc.paper.persistence.PersistentDataContainerView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.inventory.meta.ItemMeta;

import standin.Meta;

/** A stack of one material with its meta, handed out as a copy, and its data components, which setItemMeta replaces. */
public class ItemStack implements Cloneable, ConfigurationSerializable {
    private Material type;
    private int amount;
    private ItemMeta meta;
    private Map<DataComponentType, Object> components = new HashMap<>();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * Every material defaults to 64 here; Paper uses the material's own limit, such as 1 for
     * swords or 16 for snowballs, unless meta overrides it.
     */
    public int getMaxStackSize() {
        return meta instanceof Meta m && m.maxStackSize != null ? m.maxStackSize : 64;
    }

    public ItemMeta getItemMeta() {
        Meta copy = meta != null ? (Meta) meta.clone() : Meta.of(type);
        if (copy != null) copy.components = new HashMap<>(components);
        return copy;
    }

    public boolean hasItemMeta() {
        return meta != null && !meta.equals(Meta.of(type));
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : itemMeta.clone();
        components = itemMeta == null ? new HashMap<>() : new HashMap<>(((Meta) itemMeta).components);
        return true;
    }

    public PersistentDataContainerView getPersistentDataContainer() {
        ItemMeta copy = getItemMeta();
        return copy == null ? new standin.Data() : copy.getPersistentDataContainer();
    }

    public <T> void setData(DataComponentType.Valued<T> type, T value) {
        components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(DataComponentType.Valued<T> type) {
        return (T) components.get(type);
    }

    public boolean isSimilar(ItemStack stack) {
        return stack != null && stack.type == type && Objects.equals(stack.getItemMeta(), getItemMeta()) && stack.components.equals(components);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack s && isSimilar(s) && s.amount == amount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount);
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack copy = (ItemStack) super.clone();
            copy.meta = meta == null ? null : meta.clone();
            copy.components = new HashMap<>(components);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Always writes the amount and no data version, with meta in this stub's own layout; Bukkit
     * omits an amount of 1 and adds a version key.
     */
    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", type.name());
        map.put("amount", amount);
        if (hasItemMeta()) map.put("meta", ((Meta) meta).serialize());
        return map;
    }

    @SuppressWarnings("unchecked")
    public static ItemStack deserialize(Map<String, Object> args) {
        ItemStack stack = new ItemStack(Material.valueOf((String) args.get("type")), (Integer) args.get("amount"));
        if (args.get("meta") instanceof Map<?, ?> meta) stack.setItemMeta(Meta.deserialize(stack.type, (Map<String, Object>) meta));
        return stack;
    }

    @Override
    public String toString() {
        return standin.Show.item(this);
    }
}
