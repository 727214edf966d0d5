// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package org.bukkit.plugin;

import java.util.logging.Logger;

import org.bukkit.Server;

public interface Plugin {
    String getName();

    Server getServer();

    Logger getLogger();
}
