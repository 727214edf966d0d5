// Stand-in server part: a world of blocks (type and, for beacons, a data container) and items lying on the ground.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Beacon;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class WorldImpl implements World {
    private final String name;
    final Map<String, BlockImpl> blocks = new LinkedHashMap<>();
    final List<EntityImpl.ItemImpl> items = new ArrayList<>();

    public WorldImpl(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public BlockImpl getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + ";" + y + ";" + z, key -> new BlockImpl(x, y, z));
    }

    @Override
    public Item dropItem(Location location, ItemStack item) {
        EntityImpl.ItemImpl entity = new EntityImpl.ItemImpl(this, location, item.clone());
        items.add(entity);
        return entity;
    }

    @Override
    public Item dropItemNaturally(Location location, ItemStack item) {
        // This stub drops the item at the exact location, unlike Bukkit, whose dropItemNaturally
        // adds a random offset.
        return dropItem(location, item);
    }

    public class BlockImpl implements Block {
        private final int x;
        private final int y;
        private final int z;
        Material type = Material.AIR;
        Data data = new Data();

        BlockImpl(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        @Override
        public Material getType() {
            return type;
        }

        /** A new type starts with an empty data container, as a new block entity does. */
        @Override
        public void setType(Material value) {
            type = value;
            data = new Data();
        }

        @Override
        public StateImpl getState() {
            // Every block's state is a Beacon in this stub, whatever its type, unlike Bukkit,
            // which returns a state class matching the block type.
            return new StateImpl(this);
        }

        @Override
        public WorldImpl getWorld() {
            return WorldImpl.this;
        }

        @Override
        public int getX() {
            return x;
        }

        @Override
        public int getY() {
            return y;
        }

        @Override
        public int getZ() {
            return z;
        }

        @Override
        public Location getLocation() {
            return new Location(WorldImpl.this, x, y, z);
        }
    }

    /** A snapshot of a block: changes reach the block only through update(). */
    public static class StateImpl implements Beacon {
        private final BlockImpl block;
        private final Material type;
        private final Data data;

        StateImpl(BlockImpl block) {
            this.block = block;
            this.type = block.type;
            this.data = block.data.copy();
        }

        @Override
        public Block getBlock() {
            return block;
        }

        @Override
        public Material getType() {
            return type;
        }

        @Override
        public World getWorld() {
            return block.getWorld();
        }

        @Override
        public int getX() {
            return block.x;
        }

        @Override
        public int getY() {
            return block.y;
        }

        @Override
        public int getZ() {
            return block.z;
        }

        @Override
        public Location getLocation() {
            return block.getLocation();
        }

        @Override
        public Data getPersistentDataContainer() {
            return data;
        }

        @Override
        public boolean update(boolean force, boolean applyPhysics) {
            if (block.type != type && !force) return false;
            block.type = type;
            block.data = data.copy();
            return true;
        }
    }
}
