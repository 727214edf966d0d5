package de.syvirio.tBLib.item;

import com.destroystokyo.paper.profile.PlayerProfile;
import com.destroystokyo.paper.profile.ProfileProperty;

import de.syvirio.tBLib.TBLib;

import io.papermc.paper.datacomponent.DataComponentTypes;
import io.papermc.paper.datacomponent.item.Consumable;
import io.papermc.paper.datacomponent.item.FoodProperties;
import io.papermc.paper.datacomponent.item.consumable.ConsumeEffect;
import io.papermc.paper.registry.RegistryAccess;
import io.papermc.paper.registry.RegistryKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Supplier;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.OfflinePlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemRarity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ArmorMeta;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.inventory.meta.trim.ArmorTrim;
import org.bukkit.inventory.meta.trim.TrimMaterial;
import org.bukkit.inventory.meta.trim.TrimPattern;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffect;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings({"unused", "UnstableApiUsage"})
public class ItemBuilder {

    private static final MiniMessage mm = MiniMessage.miniMessage();
    private ItemMeta itemMeta;
    private final ItemStack itemStack;

    /**
     * Constructs an {@link ItemBuilder} instance with the specified {@link Material}.
     *
     * @param material the {@link Material} of the item
     */
    public ItemBuilder(Material material) {
        this.itemStack = new ItemStack(material);
        this.itemMeta = this.itemStack.getItemMeta();
    }

    /**
     * Constructs an {@link ItemBuilder} instance with the specified {@link Material}
     * and a predefined default amount of items.
     *
     * @param material the {@link Material} of the item
     * @param amount   the amount of items in the stack
     */
    public ItemBuilder(Material material, int amount) {
        this.itemStack = new ItemStack(material);
        this.itemMeta = this.itemStack.getItemMeta();
        this.setAmount(amount);
    }

    /**
     * Constructs an {@link ItemBuilder} instance from an {@link OfflinePlayer}.
     *
     * @param player the {@link OfflinePlayer} to be represented as a player head
     */
    public ItemBuilder(OfflinePlayer player) {
        this.itemStack = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta skullMeta = (SkullMeta) this.itemStack.getItemMeta();
        skullMeta.setOwningPlayer(player);
        this.itemMeta = skullMeta;
    }

    /**
     * Constructs an {@link ItemBuilder} instance with a custom head texture.
     *
     * @param headTexture the Base64-encoded texture string for the player head
     */
    public ItemBuilder(String headTexture) {
        this.itemStack = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta skullMeta = (SkullMeta) this.itemStack.getItemMeta();
        PlayerProfile profile = Bukkit.createProfile(UUID.randomUUID());
        profile.setProperty(new ProfileProperty("textures", headTexture));
        skullMeta.setPlayerProfile(profile);
        this.itemMeta = skullMeta;
    }

    /**
     * Constructs an {@link ItemBuilder} instance from an existing {@link ItemStack}.
     *
     * @param itemStack the {@link ItemStack} to use as a base for the builder
     */
    public ItemBuilder(ItemStack itemStack) {
        this.itemStack = itemStack;
        this.itemMeta = itemStack.getItemMeta();
    }

    /**
     * Sets the amount of items in the {@link ItemStack}.
     *
     * @param amount the number of items in the stack
     * @return the current {@link ItemBuilder} instance
     */
    public ItemBuilder setAmount(int amount) {
        this.itemStack.setAmount(amount);
        return this;
    }

    /**
     * Sets the maximum stack size of the {@link ItemMeta}.
     *
     * @param amount the maximum stack size
     * @return the current {@link ItemBuilder} instance
     */
    public ItemBuilder setMaxStack(int amount) {
        this.itemMeta.setMaxStackSize(amount);
        return this;
    }

    /**
     * Sets the display name of the item using a {@link Component}.
     *
     * @param component the {@link Component} for the display name
     * @return the current {@link ItemBuilder} instance
     */
    public ItemBuilder setName(@Nullable Component component) {
        this.itemMeta.displayName(component);
        return this;
    }

    /**
     * Sets the display name of the item using a string.
     *
     * @param name the string for the display name
     * @return the current {@link ItemBuilder} instance
     */
    public ItemBuilder setName(String name) {
        this.setName(mm.deserialize(name));
        return this;
    }

    /**
     * Adds lore to the item.
     *
     * @param objects additional objects to add to the lore. Can be Strings, Components or Lists of them
     * @return the current {@link ItemBuilder} instance
     */
    @SuppressWarnings("unchecked")
    public ItemBuilder addLore(Object... objects) {
        List<Component> lore = new ArrayList<>();
        if (this.itemMeta.hasLore()) {
            lore.addAll(Objects.requireNonNull(this.itemMeta.lore()));
        }
        for (Object obj : objects) {
            if (obj instanceof String s) {
                String[] parts = s.split("<newline>");
                for (String part : parts) {
                    lore.add(mm.deserialize(part));
                }
            } else if (obj instanceof Component component) {
                lore.add(component);
            } else if (obj instanceof List<?> list) {
                for (Object entry : list) {
                    if (entry instanceof String s) {
                        String[] parts = s.split("<newline>");
                        for (String part : parts) {
                            lore.add(mm.deserialize(part));
                        }
                    } else if (entry instanceof Component component) {
                        lore.add(component);
                    }
                }
            }
        }
        this.itemMeta.lore(lore);
        return this;
    }

    /**
     * Conditionally adds lore to the item if the condition is true.
     *
     * @param condition the condition to evaluate
     * @param objects   the lore elements to add to the {@link ItemMeta}
     * @return The current {@link ItemBuilder} instance.
     */
    public ItemBuilder addLoreIf(boolean condition, Object... objects) {
        if (condition) {
            return addLore(objects);
        }
        return this;
    }

    /**
     * Conditionally adds lore to the item if the condition evaluates to true.
     *
     * @param condition the condition to evaluate as a {@link Supplier}
     * @param objects   the lore elements to add to the {@link ItemMeta}
     * @return The current {@link ItemBuilder} instance.
     */
    public ItemBuilder addLoreIf(Supplier<Boolean> condition, Object... objects) {
        if (condition.get()) {
            return addLore(objects);
        }
        return this;
    }

    /**
     * Overwrites the existing lore of the item.
     *
     * @param objects the new lore elements
     * @return the current {@link ItemBuilder} instance
     */
    public ItemBuilder overwriteLore(Object... objects) {
        this.itemMeta.lore(new ArrayList<>());
        return this.addLore(objects);
    }

    /**
     * Sets the rarity of the item.
     *
     * @param rarity the {@link ItemRarity} to set
     * @return the current {@link ItemBuilder} instance
     */
    public ItemBuilder setRarity(ItemRarity rarity) {
        this.itemMeta.setRarity(rarity);
        return this;
    }

    /**
     * Hides common item attributes (e.g., enchants, attributes, dye) from the item tooltip.
     *
     * @return the current {@link ItemBuilder} instance
     */
    public ItemBuilder hide() {
        this.itemMeta.addItemFlags(ItemFlag.HIDE_ARMOR_TRIM);
        this.itemMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        this.itemMeta.addItemFlags(ItemFlag.HIDE_DESTROYS);
        this.itemMeta.addItemFlags(ItemFlag.HIDE_DYE);
        this.itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        this.itemMeta.addItemFlags(ItemFlag.HIDE_PLACED_ON);
        this.itemMeta.addItemFlags(ItemFlag.HIDE_STORED_ENCHANTS);
        this.itemMeta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
        return this;
    }

    /**
     * Adds a shiny effect to the item by applying the {@link Enchantment UNBREAKING} enchantment,
     * and hiding all enchantments.
     *
     * @return the current {@link ItemBuilder} instance
     */
    public ItemBuilder shine() {
        this.itemMeta.addEnchant(Enchantment.UNBREAKING, 1, true);
        this.itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        return this;
    }

    /**
     * Adds one or more item flags to the item.
     *
     * @param itemFlags the item flags to add
     * @return the current {@link ItemBuilder} instance
     */
    public ItemBuilder addItemFlags(ItemFlag... itemFlags) {
        this.itemMeta.addItemFlags(itemFlags);
        return this;
    }

    /**
     * Adds a single enchantment to the item at the specified level.
     *
     * @param enchantment the {@link Enchantment} to add
     * @param level       the level of the enchantment
     * @return the current {@link ItemBuilder} instance
     */
    public ItemBuilder addEnchant(Enchantment enchantment, int level) {
        this.itemMeta.addEnchant(enchantment, level, true);
        return this;
    }

    /**
     * Adds all available enchantments to the item, optionally restricting them to Minecraft's default enchantments.
     * Shuffles the list of potential enchantments.
     *
     * @param minecraftOnly whether to include only Minecraft's default enchantments
     * @return the current {@link ItemBuilder} instance
     */
    public ItemBuilder addAllEnchantments(boolean minecraftOnly) {
        return this.addAllEnchantments(true, minecraftOnly);
    }

    /**
     * Adds all available enchantments to the item, optionally restricting them to Minecraft's default enchantments.
     * Optionally shuffles the list of potential enchantments.
     *
     * @param shuffle       whether to shuffle the list of enchantments
     * @param minecraftOnly whether to include only Minecraft's default enchantments
     * @return the current {@link ItemBuilder} instance
     */
    public ItemBuilder addAllEnchantments(boolean shuffle, boolean minecraftOnly) {

        ArrayList<Enchantment> enchantments = new ArrayList<>(RegistryAccess.registryAccess().getRegistry(RegistryKey.ENCHANTMENT)
                .stream()
                .filter(enchantment -> {
                    if (minecraftOnly) {
                        return enchantment.getKey().getNamespace().equals("minecraft");
                    }
                    return true;
                }).toList());

        if (shuffle) {
            Collections.shuffle(enchantments);
        }

        for (Enchantment enchantment : enchantments) {
            if (!this.itemMeta.getEnchants().keySet().stream().anyMatch(e -> e.conflictsWith(enchantment))
                    && enchantment.canEnchantItem(this.itemStack)
                    && !enchantment.isCursed()) {
                this.itemMeta.addEnchant(enchantment, enchantment.getMaxLevel(), true);
            }
        }
        return this;
    }

    /**
     * Adds a specified number of random enchantments to the item. The enchantments can be filtered
     * to include only Minecraft's default enchantments, and their levels can be randomized.
     *
     * @param amount        the number of enchantments to add
     * @param randomLevel   whether the levels of enchantments should be randomized
     * @param minecraftOnly whether to include only Minecraft's default enchantments
     * @return the current {@link ItemBuilder} instance
     */
    public ItemBuilder addRandomEnchantments(int amount, boolean randomLevel, boolean minecraftOnly) {

        ArrayList<Enchantment> enchantments = new ArrayList<>(RegistryAccess.registryAccess().getRegistry(RegistryKey.ENCHANTMENT)
                .stream()
                .filter(enchantment -> {
                    if (minecraftOnly) {
                        return enchantment.getKey().getNamespace().equals("minecraft");
                    }
                    return true;
                }).toList());

        Collections.shuffle(enchantments);

        for (Enchantment enchantment : enchantments) {
            if (!this.itemMeta.getEnchants().keySet().stream().anyMatch(e -> e.conflictsWith(enchantment))
                    || this.itemStack.getType().equals(Material.ENCHANTED_BOOK)) {
                if (enchantment.canEnchantItem(this.itemStack) && !enchantment.isCursed() || this.itemStack.getType().equals(Material.ENCHANTED_BOOK)) {
                    int level = randomLevel ? 1 + (int) (Math.random() * enchantment.getMaxLevel()) : enchantment.getMaxLevel();
                    if (this.itemMeta instanceof EnchantmentStorageMeta storageMeta) {
                        storageMeta.addStoredEnchant(enchantment, level, true);
                    } else {
                        this.itemMeta.addEnchant(enchantment, level, true);
                    }
                }
                if ((this.itemMeta instanceof EnchantmentStorageMeta storageMeta ? storageMeta.getStoredEnchants() : this.itemMeta.getEnchants()).size() >= amount) {
                    break;
                }
            }
        }
        return this;
    }

    /**
     * Sets the maximum durability of the item.
     *
     * @param amount the maximum durability value
     * @return the current {@link ItemBuilder} instance
     */
    public ItemBuilder setMaxDurability(int amount) {
        this.itemStack.setItemMeta(this.itemMeta);
        this.itemStack.setData(DataComponentTypes.MAX_DAMAGE, amount);
        this.itemMeta = this.itemStack.getItemMeta();
        return this;
    }

    /**
     * Sets the custom ID of the item using a {@link NamespacedKey}.
     *
     * @param id the custom ID as a string
     * @return the current {@link ItemBuilder} instance
     */
    public ItemBuilder setID(String id) {
        this.itemMeta.getPersistentDataContainer().set(new NamespacedKey(TBLib.getPlugin(), "CUSTOM_ID"), PersistentDataType.STRING, id);
        return this;
    }

    /**
     * Checks if the given {@link ItemStack} has a custom ID stored in its {@link PersistentDataContainer}.
     *
     * @param item the {@link ItemStack} to check
     * @return {@code true} if the item has a custom ID, {@code false} otherwise
     */
    public static boolean hasIDKey(ItemStack item) {
        ItemMeta itemMeta = item.getItemMeta();
        NamespacedKey customIDKey = new NamespacedKey(TBLib.getPlugin(), "CUSTOM_ID");
        return itemMeta != null && itemMeta.getPersistentDataContainer().has(customIDKey, PersistentDataType.STRING);
    }

    /**
     * Checks if the given {@link ItemStack} has a specific custom ID.
     *
     * @param item the {@link ItemStack} to check
     * @param id   the custom ID to compare
     * @return {@code true} if the item has the specified custom ID, {@code false} otherwise
     */
    public static boolean hasID(ItemStack item, String id) {
        return getID(item).equals(id);
    }

    /**
     * Retrieves the custom ID of the given {@link ItemStack}.
     *
     * @param item the {@link ItemStack} whose ID is to be retrieved
     * @return the custom ID as a string, or an empty string if no ID is present
     */
    public static String getID(ItemStack item) {
        ItemMeta itemMeta = item.getItemMeta();
        if (!hasIDKey(item)) {
            return "";
        }
        NamespacedKey customIDKey = new NamespacedKey(TBLib.getPlugin(), "CUSTOM_ID");
        String storedItemID = itemMeta.getPersistentDataContainer().get(customIDKey, PersistentDataType.STRING);
        if (storedItemID == null) {
            return "";
        }
        return storedItemID;
    }

    /**
     * Adds custom extra data to the {@link PersistentDataContainer} of the item.
     *
     * @param key  the key for the extra data
     * @param data the data to associate with the key
     * @return the current {@link ItemBuilder} instance
     */
    public ItemBuilder setExtraData(String key, String data) {
        return setExtraData(new NamespacedKey(TBLib.getPlugin(), key), data);
    }

    /**
     * Adds custom extra data to the {@link PersistentDataContainer} of the item.
     *
     * @param key  the NamespacedKey for the extra data
     * @param data the data to associate with the key
     * @return the current {@link ItemBuilder} instance
     */
    public ItemBuilder setExtraData(NamespacedKey key, String data) {
        this.itemMeta.getPersistentDataContainer().set(key, PersistentDataType.STRING, data);
        return this;
    }

    /**
     * Adds custom extra data to the {@link PersistentDataContainer} of the item.
     *
     * @param key  the key for the extra data
     * @param data the data to associate with the key
     * @param type the data type to use in the container
     * @return the current {@link ItemBuilder} instance
     */
    public <T, Z> ItemBuilder setExtraData(String key, PersistentDataType<T, Z> type, Z data) {
        return setExtraData(new NamespacedKey(TBLib.getPlugin(), key), type, data);
    }

    /**
     * Adds custom extra data to the {@link PersistentDataContainer} of the item.
     *
     * @param key  the NamespacedKey for the extra data
     * @param data the data to associate with the key
     * @param type the data type to use in the container
     * @return the current {@link ItemBuilder} instance
     */
    public <T, Z> ItemBuilder setExtraData(NamespacedKey key, PersistentDataType<T, Z> type, Z data) {
        this.itemMeta.getPersistentDataContainer().set(key, type, data);
        return this;
    }

    /**
     * Retrieves the extra data stored in the {@link PersistentDataContainer} of the given {@link ItemStack}.
     *
     * @param item the {@link ItemStack} to retrieve data from
     * @param key  the key of the extra data
     * @return the extra data as a string, or an empty string if no data is present
     */
    public static String getExtraData(ItemStack item, String key) {
        return getExtraData(item, new NamespacedKey(TBLib.getPlugin(), key));
    }

    /**
     * Retrieves the extra data stored in the {@link PersistentDataContainer} of the given {@link ItemStack}.
     *
     * @param item          the {@link ItemStack} to retrieve data from
     * @param namespacedKey the NamespacedKey for the extra data
     * @return the extra data as a string, or an empty string if no data is present
     */
    public static String getExtraData(ItemStack item, NamespacedKey namespacedKey) {
        ItemMeta itemMeta = item.getItemMeta();
        if (!itemMeta.getPersistentDataContainer().has(namespacedKey, PersistentDataType.STRING)) {
            return "";
        }
        return itemMeta.getPersistentDataContainer().get(namespacedKey, PersistentDataType.STRING);
    }

    /**
     * Retrieves the extra data stored in the {@link PersistentDataContainer} of the given {@link ItemStack}.
     *
     * @param item     the {@link ItemStack} to retrieve data from
     * @param key      the key of the extra data
     * @param dataType the data Type to retrieve
     * @param backup   the value to return if no data is present
     * @return the extra data, or the backup value if no data is present
     */
    public static <T, Z> Z getExtraData(ItemStack item, String key, PersistentDataType<T, Z> dataType, Z backup) {
        return getExtraData(item, new NamespacedKey(TBLib.getPlugin(), key), dataType, backup);
    }

    /**
     * Retrieves the extra data stored in the {@link PersistentDataContainer} of the given {@link ItemStack}.
     *
     * @param item     the {@link ItemStack} to retrieve data from
     * @param key      the NamespacedKey for the extra data
     * @param dataType the data Type to retrieve
     * @param backup   the value to return if no data is present
     * @return the extra data, or the backup value if no data is present
     */
    public static <T, Z> Z getExtraData(ItemStack item, NamespacedKey key, PersistentDataType<T, Z> dataType, Z backup) {
        ItemMeta itemMeta = item.getItemMeta();
        return item.getPersistentDataContainer().has(key, dataType) ? itemMeta.getPersistentDataContainer().get(key, dataType) : backup;
    }

    /**
     * Checks if the given {@link ItemStack} has custom extra data stored in its {@link PersistentDataContainer}.
     *
     * @param item the {@link ItemStack} to check
     * @param key  the key of the extra data
     * @return {@code true} if the item has the specified extra data, {@code false} otherwise
     */
    public static boolean hasExtraData(ItemStack item, String key) {
        return hasExtraData(item, new NamespacedKey(TBLib.getPlugin(), key));
    }

    /**
     * Checks if the given {@link ItemStack} has custom extra data stored in its {@link PersistentDataContainer}.
     *
     * @param item          the {@link ItemStack} to check
     * @param namespacedKey the NamespacedKey for the extra data
     * @return {@code true} if the item has the specified extra data, {@code false} otherwise
     */
    public static boolean hasExtraData(ItemStack item, NamespacedKey namespacedKey) {
        ItemMeta itemMeta = item.getItemMeta();
        return itemMeta.getPersistentDataContainer().has(namespacedKey);
    }

    /**
     * Checks if the given {@link ItemStack} has custom extra data stored in its {@link PersistentDataContainer}.
     *
     * @param item     the {@link ItemStack} to check
     * @param key      the key of the extra data
     * @param dataType the data type to check
     * @return {@code true} if the item has the specified extra data, {@code false} otherwise
     */
    public static boolean hasExtraData(ItemStack item, String key, PersistentDataType<?, ?> dataType) {
        return hasExtraData(item, new NamespacedKey(TBLib.getPlugin(), key), dataType);
    }

    /**
     * Checks if the given {@link ItemStack} has custom extra data stored in its {@link PersistentDataContainer}.
     *
     * @param item          the {@link ItemStack} to check
     * @param namespacedKey the NamespacedKey for the extra data
     * @param dataType      the data type to check
     * @return {@code true} if the item has the specified extra data, {@code false} otherwise
     */
    public static boolean hasExtraData(ItemStack item, NamespacedKey namespacedKey, PersistentDataType<?, ?> dataType) {
        ItemMeta itemMeta = item.getItemMeta();
        return itemMeta.getPersistentDataContainer().has(namespacedKey, dataType);
    }

    /**
     * Removes the given key from the {@link PersistentDataContainer} from the given {@link ItemStack}.
     *
     * @param item the {@link ItemStack} to remove the key from
     * @param key  the key of the extra data
     * @return the given {@link ItemStack} without the {@link PersistentDataContainer} entry for the given key.
     */
    public static ItemStack removeExtraData(ItemStack item, String key) {
        return removeExtraData(item, new NamespacedKey(TBLib.getPlugin(), key));
    }

    /**
     * Removes the given key from the {@link PersistentDataContainer} from the given {@link ItemStack}.
     *
     * @param item the {@link ItemStack} to remove the key from
     * @param key  the NamespacedKey of the extra data
     * @return the given {@link ItemStack} without the {@link PersistentDataContainer} entry for the given key.
     */
    public static ItemStack removeExtraData(ItemStack item, NamespacedKey key) {
        ItemMeta itemMeta = item.getItemMeta();
        itemMeta.getPersistentDataContainer().remove(key);
        item.setItemMeta(itemMeta);
        return item;
    }

    /**
     * Makes the item a food item with the specified nutrition, saturation, and consumption time.
     *
     * @param nutrition      the amount of nutrition
     * @param saturation     the amount of saturation
     * @param seconds        the time in seconds to consume the food
     * @param canAlwaysEat   whether the item can be eaten at any time
     * @param potionEffects  optional potion effects to apply after consuming the item
     * @return the current {@link ItemBuilder} instance
     */
    public ItemBuilder makeFood(int nutrition, int saturation, float seconds, boolean canAlwaysEat, PotionEffect @Nullable ... potionEffects) {
        this.itemStack.setItemMeta(this.itemMeta);
        this.itemStack.setData(DataComponentTypes.CONSUMABLE, potionEffects == null ?
                Consumable.consumable()
                        .consumeSeconds(seconds)
                        .build() :
                Consumable.consumable()
                        .consumeSeconds(seconds)
                        .addEffect(ConsumeEffect.applyStatusEffects(Arrays.asList(potionEffects), 1f))
                        .build());
        this.itemStack.setData(DataComponentTypes.FOOD, FoodProperties.food()
                .nutrition(nutrition)
                .saturation(saturation)
                .canAlwaysEat(canAlwaysEat)
                .build());
        this.itemMeta = this.itemStack.getItemMeta();
        return this;
    }

    /**
     * Adds an armor trim to the item.
     *
     * @param pattern  the {@link TrimPattern} to apply
     * @param material the {@link TrimMaterial} to apply
     * @return the current {@link ItemBuilder} instance if the item is armor; otherwise, no changes are made
     */
    public ItemBuilder addArmorTrim(TrimPattern pattern, TrimMaterial material) {
        if (this.itemMeta instanceof ArmorMeta armorMeta) {
            armorMeta.setTrim(new ArmorTrim(material, pattern));
            return this;
        }
        return this;
    }

    /**
     * Adds a random armor trim to the item.
     *
     * @return the current {@link ItemBuilder} instance if the item is armor; otherwise, no changes are made
     */
    public ItemBuilder addRandomArmorTrim() {
        if (this.itemMeta instanceof ArmorMeta armorMeta) {
            List<TrimMaterial> materials = new ArrayList<>(RegistryAccess.registryAccess().getRegistry(RegistryKey.TRIM_MATERIAL).stream().toList());
            List<TrimPattern> patterns = new ArrayList<>(RegistryAccess.registryAccess().getRegistry(RegistryKey.TRIM_PATTERN).stream().toList());
            if (materials.isEmpty() || patterns.isEmpty()) {
                return this;
            }
            Collections.shuffle(materials);
            Collections.shuffle(patterns);
            armorMeta.setTrim(new ArmorTrim(materials.getFirst(), patterns.getFirst()));
            return this;
        }
        return this;
    }

    /**
     * Sets the color of a potion item.
     *
     * @param color the {@link Color} to set
     * @return the current {@link ItemBuilder} instance if the item is a potion; otherwise, no changes are made
     */
    public ItemBuilder setPotionColor(Color color) {
        if (this.itemMeta instanceof PotionMeta potionMeta) {
            potionMeta.setColor(color);
            return this;
        }
        return this;
    }

    /**
     * Constructs and returns the final {@link ItemStack} with all applied modifications.
     *
     * @return the built {@link ItemStack}
     */
    public ItemStack build() {
        this.itemStack.setItemMeta(this.itemMeta);
        return this.itemStack;
    }

}
