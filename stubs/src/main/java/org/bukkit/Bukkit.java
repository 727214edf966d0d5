// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package org.bukkit;

import com.destroystokyo.paper.profile.PlayerProfile;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    /**
     * This stub overwrites the server on every call, where Bukkit refuses to replace a server once
     * set.
     */
    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static World getWorld(String name) {
        return server.getWorld(name);
    }

    public static PlayerProfile createProfile(UUID uuid) {
        return server.createProfile(uuid);
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }
}
