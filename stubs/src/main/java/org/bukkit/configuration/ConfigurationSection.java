// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);

    boolean contains(String path);

    Object get(String path);

    void set(String path, Object value);

    int getInt(String path);

    List<?> getList(String path);

    ItemStack getItemStack(String path);

    Location getLocation(String path);

    ConfigurationSection getConfigurationSection(String path);
}
