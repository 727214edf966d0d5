// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package org.bukkit.plugin.java;

import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private String name;
    private ClassLoader classLoader;
    private Logger logger;

    /** Called by the server that loads the plugin, before onEnable. */
    public final void init(Server server, String name, ClassLoader classLoader) {
        this.server = server;
        this.name = name;
        this.classLoader = classLoader;
        this.logger = Logger.getLogger(name);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public final Server getServer() {
        return server;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    public InputStream getResource(String filename) {
        return classLoader.getResourceAsStream(filename);
    }
}
