// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package org.bukkit;

import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerializable;

public class Location implements Cloneable, ConfigurationSerializable {
    private World world;
    private double x;
    private double y;
    private double z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    @Override
    public Location clone() {
        try {
            return (Location) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Location l && l.world == world && l.x == x && l.y == y && l.z == z;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(x) ^ Double.hashCode(y) ^ Double.hashCode(z);
    }

    @Override
    public String toString() {
        return (world == null ? "?" : world.getName()) + " " + getBlockX() + " " + getBlockY() + " " + getBlockZ();
    }

    @Override
    public Map<String, Object> serialize() {
        // A null world throws here, where Bukkit's Location leaves the world entry out.
        return Map.of("world", world.getName(), "x", x, "y", y, "z", z);
    }

    /**
     * A world name with no loaded world gives a null world here, where Bukkit's Location throws
     * IllegalArgumentException.
     */
    public static Location deserialize(Map<String, Object> args) {
        return new Location(Bukkit.getWorld((String) args.get("world")), ((Number) args.get("x")).doubleValue(),
                ((Number) args.get("y")).doubleValue(), ((Number) args.get("z")).doubleValue());
    }
}
