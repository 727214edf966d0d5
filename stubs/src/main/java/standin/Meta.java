// Stand-in server part: item meta of every kind the sources ask for; the material picks the kind. It also
// carries the stack's data components as they were when it was taken, and setItemMeta puts those back.
package standin;

import com.destroystokyo.paper.profile.PlayerProfile;

import io.papermc.paper.datacomponent.DataComponentType;
import io.papermc.paper.registry.RegistryAccess;
import io.papermc.paper.registry.RegistryKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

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
import org.bukkit.inventory.meta.ArmorMeta;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.Repairable;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.inventory.meta.trim.ArmorTrim;
import org.bukkit.persistence.PersistentDataContainer;

public class Meta implements ItemMeta, Damageable, Repairable {
    private static final MiniMessage MM = MiniMessage.miniMessage();
    Component name;
    List<Component> lore;
    Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    Map<Enchantment, Integer> stored = new LinkedHashMap<>();
    Data data = new Data();
    ItemRarity rarity;
    public Integer maxStackSize;
    int damage;
    int repairCost;
    Color color;
    PlayerProfile profile;
    ArmorTrim trim;
    public Map<DataComponentType, Object> components = new HashMap<>();

    public static Meta of(Material type) {
        // Only these four materials get a special kind here; in Paper every armour piece gets
        // ArmorMeta, every head SkullMeta, and splash and lingering potions and tipped arrows
        // PotionMeta.
        return switch (type) {
            case AIR -> null;
            case POTION -> new Potion();
            case PLAYER_HEAD -> new Skull();
            case DIAMOND_CHESTPLATE -> new Armor();
            case ENCHANTED_BOOK -> new Book();
            default -> new Meta();
        };
    }

    public static class Potion extends Meta implements PotionMeta {
    }

    public static class Skull extends Meta implements SkullMeta {
    }

    public static class Armor extends Meta implements ArmorMeta {
    }

    public static class Book extends Meta implements EnchantmentStorageMeta {
    }

    @Override
    public void displayName(Component displayName) {
        name = displayName;
    }

    @Override
    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    @Override
    public List<Component> lore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void lore(List<? extends Component> lines) {
        lore = lines == null ? null : new ArrayList<>(lines);
    }

    @Override
    public void setRarity(ItemRarity value) {
        rarity = value;
    }

    @Override
    public void setMaxStackSize(Integer max) {
        maxStackSize = max;
    }

    @Override
    public void addItemFlags(ItemFlag... itemFlags) {
        flags.addAll(Arrays.asList(itemFlags));
    }

    @Override
    public Set<ItemFlag> getItemFlags() {
        return Set.copyOf(flags);
    }

    @Override
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        // Checks only the maximum; Paper also refuses a level below the enchantment's starting
        // level unless limits are ignored.
        if (!ignoreLevelRestriction && level > ench.getMaxLevel()) return false;
        return !Objects.equals(enchants.put(ench, level), level);
    }

    @Override
    public Map<Enchantment, Integer> getEnchants() {
        return Map.copyOf(enchants);
    }

    public boolean addStoredEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        if (!ignoreLevelRestriction && level > ench.getMaxLevel()) return false;
        return !Objects.equals(stored.put(ench, level), level);
    }

    public Map<Enchantment, Integer> getStoredEnchants() {
        return Map.copyOf(stored);
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    @Override
    public void setDamage(int value) {
        damage = value;
    }

    @Override
    public void setRepairCost(int cost) {
        repairCost = cost;
    }

    public void setColor(Color value) {
        color = value;
    }

    /**
     * A null owner throws here; Paper takes null to clear the owner.
     */
    public boolean setOwningPlayer(OfflinePlayer owner) {
        profile = Bukkit.createProfile(owner.getUniqueId());
        return true;
    }

    public void setPlayerProfile(PlayerProfile value) {
        profile = value;
    }

    public void setTrim(ArmorTrim value) {
        trim = value;
    }

    @Override
    public Meta clone() {
        try {
            Meta copy = (Meta) super.clone();
            copy.lore = lore();
            copy.flags = EnumSet.copyOf(flags);
            copy.enchants = new LinkedHashMap<>(enchants);
            copy.stored = new LinkedHashMap<>(stored);
            copy.components = new HashMap<>(components);
            copy.data = data.copy();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    private List<Object> state() {
        return Arrays.asList(getClass(), name, lore(), flags, enchants, stored, data, rarity, maxStackSize, damage, repairCost, color, profile, trim);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Meta m && m.state().equals(state());
    }

    @Override
    public int hashCode() {
        return state().hashCode();
    }

    /** Name and lore as MiniMessage text, enchantments by key, flags and data; what an item stack keeps in a YAML file. */
    public Map<String, Object> serialize() {
        // Rarity, damage, repair cost, colour, profile, trim, stored enchantments and stack size
        // are dropped here; Paper's meta serialization keeps them.
        Map<String, Object> map = new LinkedHashMap<>();
        if (name != null) map.put("name", MM.serialize(name));
        if (lore != null) map.put("lore", lore.stream().map(MM::serialize).toList());
        Map<String, Object> levels = new LinkedHashMap<>();
        enchants.forEach((enchantment, level) -> levels.put(enchantment.getKey().getKey(), level));
        map.put("enchants", levels);
        map.put("flags", flags.stream().map(Enum::name).toList());
        map.put("data", data.toMap());
        return map;
    }

    public static Meta deserialize(Material type, Map<String, Object> map) {
        Meta meta = of(type);
        if (map.get("name") instanceof String text) meta.name = MM.deserialize(text);
        if (map.get("lore") instanceof List<?> lines) meta.lore = new ArrayList<>(lines.stream().map(line -> MM.deserialize((String) line)).toList());
        ((Map<?, ?>) map.get("enchants")).forEach((key, level) -> RegistryAccess.registryAccess().getRegistry(RegistryKey.ENCHANTMENT).stream()
                .filter(e -> e.getKey().equals(NamespacedKey.minecraft((String) key))).forEach(e -> meta.enchants.put(e, (Integer) level)));
        ((List<?>) map.get("flags")).forEach(flag -> meta.flags.add(ItemFlag.valueOf((String) flag)));
        meta.data = Data.fromMap((Map<?, ?>) map.get("data"));
        return meta;
    }
}
