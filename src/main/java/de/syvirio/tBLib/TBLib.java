/*
 * Keeps the host plugin and its logger in static fields for the rest of the library, and registers
 * the custom GUI listener at startup.
 */
package de.syvirio.tBLib;

import de.syvirio.tBLib.GUI.TBCustomGUIListener;

import java.util.logging.Logger;

import lombok.Getter;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;

public final class TBLib {
    private static JavaPlugin plugin = null;

    @Getter
    private static Logger logger;

    /**
     * Must run before any CConfig is built or getPlugin is called. A second call registers another
     * TBCustomGUIListener.
     */
    public static void init(JavaPlugin plugin) {
        TBLib.plugin = plugin;
        TBLib.logger = plugin.getLogger();

        final PluginManager pluginManager = plugin.getServer().getPluginManager();

        pluginManager.registerEvents(new TBCustomGUIListener(), plugin);
    }

    /**
     * Fails fast with a RuntimeException instead of returning null when init has not run.
     */
    public static @NotNull JavaPlugin getPlugin() {
        if (plugin == null) {
            throw new RuntimeException("LcLib: init methode not called!");
        }
        return plugin;
    }

}
