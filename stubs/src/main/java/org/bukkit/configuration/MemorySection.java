// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

/** A section of keys to values, where a dotted path walks into nested sections. */
public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        map.forEach((key, value) -> {
            keys.add(key);
            if (deep && value instanceof ConfigurationSection section) section.getKeys(true).forEach(sub -> keys.add(key + "." + sub));
        });
        return keys;
    }

    @Override
    public boolean contains(String path) {
        return get(path) != null;
    }

    @Override
    public Object get(String path) {
        // An empty path looks up the key "" here, where Bukkit's MemorySection returns the section
        // itself.
        int dot = path.indexOf('.');
        if (dot < 0) return map.get(path);
        return map.get(path.substring(0, dot)) instanceof ConfigurationSection section ? section.get(path.substring(dot + 1)) : null;
    }

    @Override
    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            if (value == null) map.remove(path);
            else if (value instanceof Map<?, ?> values) {
                MemorySection section = new MemorySection();
                values.forEach((key, sub) -> section.set(String.valueOf(key), sub));
                map.put(path, section);
            } else map.put(path, value);
            return;
        }
        String head = path.substring(0, dot);
        if (!(map.get(head) instanceof ConfigurationSection)) {
            if (value == null) return;
            map.put(head, new MemorySection());
        }
        ((ConfigurationSection) map.get(head)).set(path.substring(dot + 1), value);
    }

    @Override
    public int getInt(String path) {
        // A missing or non-numeric path gives 0 here, where Bukkit's MemorySection first tries its
        // defaults.
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    @Override
    public List<?> getList(String path) {
        return get(path) instanceof List<?> list ? list : null;
    }

    @Override
    public ItemStack getItemStack(String path) {
        return get(path) instanceof ItemStack stack ? stack : null;
    }

    @Override
    public Location getLocation(String path) {
        return get(path) instanceof Location location ? location : null;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection section ? section : null;
    }
}
