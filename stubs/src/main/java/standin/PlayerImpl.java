// Stand-in server part: a player with inventory, cursor, open screen, game mode, effects and data;
// an op holds every permission, any other player none. What the player would see is printed.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PlayerImpl extends EntityImpl implements Player {
    private final StandInServer server;
    private final boolean op;
    final InventoryImpl.PlayerInv inventory = new InventoryImpl.PlayerInv(this);
    final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    final Data data;
    ItemStack cursor;
    Inventory open;
    GameMode mode = GameMode.SURVIVAL;

    PlayerImpl(StandInServer server, String name, boolean op, WorldImpl world, Data data) {
        super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name, world, new Location(world, 0, 64, 0));
        this.server = server;
        this.op = op;
        this.data = data;
    }

    @Override
    public void sendMessage(Component message) {
        server.out.println("[" + getName() + "] " + Show.plain(message));
    }

    @Override
    public boolean hasPermission(String permission) {
        // The permission asked for is ignored and the op flag alone answers, whereas Bukkit also
        // weighs permission attachments and a registered permission's default, so there a non-op
        // may hold some permissions.
        return op;
    }

    @Override
    public InventoryImpl.PlayerInv getInventory() {
        return inventory;
    }

    @Override
    public ItemStack getItemOnCursor() {
        return cursor;
    }

    @Override
    public void setItemOnCursor(ItemStack item) {
        cursor = item == null || item.getType().isAir() ? null : item;
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        open = inventory;
        return () -> inventory;
    }

    @Override
    public InventoryView getOpenInventory() {
        Inventory top = open;
        // With nothing opened, this view's top inventory is null, whereas Paper then gives the
        // player's own crafting view.
        return () -> top;
    }

    @Override
    public GameMode getGameMode() {
        return mode;
    }

    @Override
    public void setGameMode(GameMode value) {
        mode = value;
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    @Override
    public Data getPersistentDataContainer() {
        return data;
    }

    /** Effects run down by one tick and end at zero. */
    void tick() {
        effects.replaceAll((type, effect) -> new PotionEffect(type, effect.getDuration() - 1, effect.getAmplifier()));
        effects.values().removeIf(effect -> effect.getDuration() <= 0);
    }
}
