// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
    Material getType();

    void setType(Material type);

    BlockState getState();

    World getWorld();

    int getX();

    int getY();

    int getZ();

    Location getLocation();
}
