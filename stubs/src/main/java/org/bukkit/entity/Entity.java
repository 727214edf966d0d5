// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Entity extends CommandSender {
    UUID getUniqueId();

    World getWorld();

    Location getLocation();

    double getX();

    double getZ();
}
