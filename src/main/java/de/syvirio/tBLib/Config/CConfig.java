/*
 * Wraps a YAML file on disk as a live configuration. The constructor resolves the directory, seeds
 * a missing file from a jar preset or creates it empty, or else loads the existing file, and then
 * registers the instance for reloadAll. Every set made outside a load writes the whole file back
 * at once, while the transient loading flag suppresses those writes during load, reload and
 * clearFile. Item stack and location getters return clones. Building one calls TBLib.getPlugin, so
 * TBLib.init must come first.
 */
package de.syvirio.tBLib.Config;

import de.syvirio.tBLib.TBLib;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CConfig extends YamlConfiguration {

    private final File file;
    /**
     * Every constructed config is added here and never removed, so reloadAll reaches all of them.
     */
    private static final ArrayList<CConfig> instances = new ArrayList<>();
    /**
     * While this is true, the overridden set only updates memory. Load fills entries through set,
     * so without this flag each loaded key would save a half-read file.
     */
    private transient boolean loading = false;

    /**
     * "%BASE%" in the path is replaced with "plugins/" followed by the plugin name.
     * Example: "%BASE%/config.yml" =>
     *  Unix: "plugins/pluginName/config.yml"
     *  Windows: "plugins\pluginName\config.yml"
     *
     * @param path Base path of the config file.
     * @param name The filename of the config file.
     * @param presetFileName The filename of the preset config in the jar file. Pass null if no preset should be used.
     */
    public CConfig(String path, String name, @Nullable String presetFileName) {
        path = path.replaceAll("%BASE%", "plugins/" + TBLib.getPlugin().getName());
        final File dir = new File(path);

        // Missing parent directories are created in one go, and a failed mkdirs aborts
        // construction, so no instance exists without its folder.
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                throw new RuntimeException("Could not create directory: " + path);
            }
        }
        this.file = new File(dir, name);

        // Unlimited line width keeps the YAML dumper from wrapping long strings across lines when
        // saving.
        this.options().width(Integer.MAX_VALUE);

        if (!this.file.exists()) {
            // File does not exist, create it from preset or as empty file
            try {
                // The preset is read from the plugin jar and then written to disk, so the new file
                // starts with the preset's keys and values.
                if (presetFileName != null) {
                    try (final InputStream inputStream = TBLib.getPlugin().getResource(presetFileName)) {
                        if (inputStream == null) {
                            throw new RuntimeException("Preset file not found: " + presetFileName);
                        }
                        // Load the preset file
                        this.loading = true;
                        try {
                            super.load(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
                        } finally {
                            this.loading = false;
                        }
                        // Save the preset configuration to the file
                        super.save(this.file);
                    }
                } else {
                    // Without a preset, an empty file is created and the config stays empty in
                    // memory.
                    if (!this.file.createNewFile()) {
                        throw new RuntimeException("Could not create file: " + name);
                    }
                }
            } catch (IOException | InvalidConfigurationException e) {
                // Both IO errors and YAML syntax errors abort construction, which leaves no
                // registered instance.
                throw new RuntimeException("Could not create or load preset file: " + name, e);
            }
        } else {
            // File exists, load it
            try {
                this.loading = true;
                try {
                    super.load(this.file);
                } finally {
                    this.loading = false;
                }
            } catch (IOException | InvalidConfigurationException e) {
                // A broken existing file also aborts the constructor. For the static fields in
                // Configs, this surfaces as an ExceptionInInitializerError.
                throw new RuntimeException("Could not load file: " + name, e);
            }
        }
        // The instance is registered last, only after a successful create or load.
        instances.add(this);
    }

    /**
     * "%BASE%" in the path is replaced with "plugins/" followed by the plugin name.
     * Example: "%BASE%/config.yml" =>
     *  Unix: "plugins/pluginName/config.yml"
     *  Windows: "plugins\pluginName\config.yml"
     *
     * @param path Base path of the config file.
     * @param name The filename of the config file.
     */
    public CConfig(String path, String name) {
        this(path, name, null);
    }

    /**
     * Reloads every instance in creation order. A failing file is logged and skipped without
     * stopping the rest.
     */
    public static void reloadAll() {
        instances.forEach(CConfig::reload);
    }

    public void reload() {
        try {
            this.loading = true;
            super.load(this.file);
        } catch (IOException | InvalidConfigurationException e) {
            // Errors are logged at info level and swallowed, so callers cannot tell from the
            // return whether the reload succeeded.
            TBLib.getLogger().info("LcLib Config | Could not load file: " + this.file.getName() + " Exception: " + e);
            return;
        } finally {
            this.loading = false;
        }
    }

    /**
     * Writes the full in-memory state and turns an IOException into an unchecked RuntimeException.
     */
    public void save() {
        try {
            super.save(this.file);
        } catch (IOException e) {
            throw new RuntimeException("Could not save file: " + this.file.getName() + " Exception: " + e);
        }
    }

    /**
     * Outside loading, every set rewrites the whole file, so setting three keys in a row writes
     * the file three times.
     */
    @Override
    public void set(@NotNull String path, @Nullable Object value) {
        super.set(path, value);
        if (!this.loading) {
            save();
        }
    }

    /**
     * A missing or null value gives the default. The cast is unchecked, so a stored value of
     * another type, such as an Integer read as a String, fails with a ClassCastException only
     * where the caller uses it.
     */
    public <T> T getOrDefault(String path, T defaultValue) {
        // Check if the path exists in the configuration
        if (!super.contains(path)) {
            // Path does not exist
            return defaultValue;
        } else {
            // Path exists, retrieve the value at the path
            Object value = super.get(path);

            // Check if the value is null (should never be for valid keys in YAML)
            if (value == null) {
                return defaultValue;
            }

            // Cast the value to the expected type
            return (T) value;
        }
    }

    /**
     * Unlike getOrDefault, a missing or null value is written back through set, which also saves
     * the file immediately.
     */
    public <T> T getOrSetDefault(String path, T defaultValue) {
        // Check if the path exists in the configuration
        if (!super.contains(path)) {
            // Path does not exist, set the default value at the path
            this.set(path, defaultValue);
            return defaultValue;
        } else {
            // Path exists, retrieve the value at the path
            Object value = super.get(path);

            // Check if the value is null (should never be for valid keys in YAML)
            if (value == null) {
                // Set the default value at the path
                this.set(path, defaultValue);
                return defaultValue;
            }

            // Cast the value to the expected type
            return (T) value;
        }
    }

    /**
     * Entries that are not ItemStacks are skipped, and each stack is cloned, so changing the
     * returned items never alters the stored list. A missing path gives an empty list.
     */
    public @NotNull ArrayList<ItemStack> getItemStackList(@NotNull String path) {
        List<?> list = super.getList(path);
        if (list == null) {
            return new ArrayList<>(0);
        }
        List<ItemStack> result = new ArrayList<>();
        for (Object obj : list) {
            if (obj instanceof ItemStack stack) {
                result.add(stack.clone());
            }
        }
        return new ArrayList<>(result); // No null values allowed
    }

    /**
     * Applies the same filtering and cloning as getItemStackList, to Location entries.
     */
    public @NotNull ArrayList<Location> getLocationList(@NotNull String path) {
        List<?> list = super.getList(path);
        if (list == null) {
            return new ArrayList<>(0);
        }
        List<Location> result = new ArrayList<>();
        for (Object obj : list) {
            if (obj instanceof Location loc) {
                result.add(loc.clone());
            }
        }
        return new ArrayList<>(result); // No null values allowed
    }

    /**
     * Holding loading true lets the key loop clear entries without a save for each key. One save
     * at the end writes the empty file.
     */
    public void clearFile() {
        try {
            this.loading = true;

            // Löscht alle Einträge in der Konfigurationsdatei
            for (String key : this.getKeys(false)) {
                super.set(key, null);
            }

            // Speichert die geleerte Konfiguration in der Datei
            super.save(this.file);
        } catch (IOException e) {
            throw new RuntimeException("Could not clear config file: " + this.file.getName(), e);
        } finally {
            this.loading = false;
        }
    }

    @Override
    public @Nullable ItemStack getItemStack(@NotNull String path) {
        // Returns a clone, so callers can edit the result without touching the stored stack. Null
        // passes through when the path holds no stack.
        ItemStack stack = super.getItemStack(path);
        return stack != null ? stack.clone() : null;
    }

    @Override
    public @Nullable Location getLocation(@NotNull String path) {
        // Cloned for the same reason as in getItemStack, so the stored location cannot be moved
        // through the returned one.
        Location location = super.getLocation(path);
        return location != null ? location.clone() : null;
    }

}
