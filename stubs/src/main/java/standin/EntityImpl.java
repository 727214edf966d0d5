// Stand-in server part: an entity with a place in a world; items on the ground are entities too.
package standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class EntityImpl implements Entity {
    private final UUID uuid;
    private final String name;
    WorldImpl world;
    double x;
    double y;
    double z;

    public EntityImpl(UUID uuid, String name, WorldImpl world, Location location) {
        this.uuid = uuid;
        this.name = name;
        this.world = world;
        this.x = location.getX();
        this.y = location.getY();
        this.z = location.getZ();
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Always false here; on a server, a permission that defaults to true holds even for
        // non-operators.
        return false;
    }

    @Override
    public WorldImpl getWorld() {
        return world;
    }

    @Override
    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    @Override
    public double getX() {
        return x;
    }

    @Override
    public double getZ() {
        return z;
    }

    public static class ItemImpl extends EntityImpl implements Item {
        private final ItemStack stack;

        ItemImpl(WorldImpl world, Location location, ItemStack stack) {
            super(UUID.randomUUID(), "Item", world, location);
            this.stack = stack;
        }

        @Override
        public ItemStack getItemStack() {
            return stack;
        }
    }
}
