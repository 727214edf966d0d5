// Stand-in server for Paper 1.21.4 (a host no registry here serves): loads the plugin jar, runs its
// bootstrapper, the COMMANDS lifecycle event and onEnable, ticks the scheduler, hands events to
// listeners, and lets players act through console lines read from standard input. On stop it calls
// onDisable and keeps the world's blocks and the players' data in server-data.yml of its folder.
package standin;

import com.destroystokyo.paper.profile.PlayerProfile;
import com.destroystokyo.paper.profile.ProfileProperty;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.tree.LiteralCommandNode;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.plugin.bootstrap.BootstrapContext;
import io.papermc.paper.plugin.bootstrap.PluginBootstrap;
import io.papermc.paper.plugin.lifecycle.event.LifecycleEvent;
import io.papermc.paper.plugin.lifecycle.event.LifecycleEventManager;
import io.papermc.paper.plugin.lifecycle.event.handler.LifecycleEventHandler;
import io.papermc.paper.plugin.lifecycle.event.registrar.ReloadableRegistrarEvent;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEventType;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, BukkitScheduler, Commands {
    private static final File DATA_FILE = new File("server-data.yml");
    final PrintStream out;
    private final File pluginFile;
    private final Map<String, WorldImpl> worlds = new LinkedHashMap<>();
    private final Map<String, PlayerImpl> online = new LinkedHashMap<>();
    private final Map<String, Map<?, ?>> savedPlayers = new LinkedHashMap<>();
    private final List<Registration> listeners = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final ConsoleCommandSender console = new Console();
    private PluginLoader loader;
    private JavaPlugin plugin;
    private boolean enabled;
    private long tick;

    public record Source(CommandSender getSender, Entity getExecutor) implements CommandSourceStack {
    }

    private record Registration(Plugin plugin, Listener listener, Method method) {
    }

    private record Profile(UUID getId, Set<ProfileProperty> getProperties) implements PlayerProfile {
        @Override
        public void setProperty(ProfileProperty property) {
            getProperties.removeIf(p -> p.getName().equals(property.getName()));
            getProperties.add(property);
        }
    }

    private class Task implements BukkitTask {
        private final Plugin owner;
        private final Runnable runnable;
        private final long period;
        private long next;
        private boolean cancelled;

        Task(Plugin owner, Runnable runnable, long delay, long period) {
            this.owner = owner;
            this.runnable = runnable;
            this.period = period;
            // A period of 0 leaves next on the tick just run, so the task runs once and then never
            // matches again (due at tick 5, next stays 5 while the counter moves to 6), whereas
            // Bukkit turns a period of 0 into 1 and repeats the task every tick.
            this.next = tick + Math.max(1, delay);
        }

        @Override
        public void cancel() {
            cancelled = true;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }

    private class Console implements ConsoleCommandSender {
        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public void sendMessage(Component message) {
            out.println("[CONSOLE] " + Show.plain(message));
        }
    }

    public StandInServer(File pluginFile, PrintStream out) {
        this.pluginFile = pluginFile;
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("Usage: java -jar paper-standin-server.jar PLUGIN.jar < actions.txt");
            System.exit(2);
        }
        StandInServer server = new StandInServer(new File(args[0]), System.out);
        server.start();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            if (!server.action(line)) return;
        }
        server.stop();
    }

    public PluginLoader getPluginLoader() {
        return loader;
    }

    /** Loads the saved world and players, then the plugin: bootstrapper, COMMANDS event, onEnable. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void start() throws Exception {
        Bukkit.setServer(this);
        Map<String, Map<String, Map<?, ?>>> saved = DATA_FILE.exists() ? new Yaml().load(Files.readString(DATA_FILE.toPath())) : null;
        if (saved != null) {
            saved.getOrDefault("worlds", Map.of()).forEach((name, blocks) -> ((Map<String, Map<?, ?>>) blocks).forEach((key, block) -> {
                String[] xyz = key.split(";");
                WorldImpl.BlockImpl at = getWorld(name).getBlockAt(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]));
                at.type = Material.valueOf((String) block.get("type"));
                at.data = Data.fromMap((Map<?, ?>) block.get("data"));
            }));
            savedPlayers.putAll(saved.getOrDefault("players", Map.of()));
        }
        getWorld("world");
        loader = new PluginLoader(pluginFile.toURI().toURL(), getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("paper-plugin.yml")) {
            if (in == null) throw new IllegalArgumentException("No paper-plugin.yml in " + pluginFile);
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        out.println("[Server] Loading " + name + " " + description.get("version"));
        List<LifecycleEventHandler> commandHandlers = new ArrayList<>();
        if (description.get("bootstrapper") instanceof String bootstrapper) {
            LifecycleEventManager<BootstrapContext> manager = new LifecycleEventManager<>() {
                @Override
                public <E extends LifecycleEvent> void registerEventHandler(LifecycleEventType<? super BootstrapContext, ? extends E, ?> type, LifecycleEventHandler<? super E> handler) {
                    // Only COMMANDS handlers are kept, and a handler for any other lifecycle event
                    // is dropped without error, whereas Paper runs those too.
                    if (type == LifecycleEvents.COMMANDS) commandHandlers.add(handler);
                }
            };
            ((PluginBootstrap) loader.loadClass(bootstrapper).getConstructor().newInstance()).bootstrap(() -> manager);
        }
        ReloadableRegistrarEvent<Commands> commandsEvent = () -> this;
        commandHandlers.forEach(handler -> handler.run(commandsEvent));
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, name, loader);
        out.println("[Server] Enabling " + name);
        enabled = true;
        try {
            plugin.onEnable();
        } catch (Throwable e) {
            out.println("[Server] Error occurred while enabling " + name + ": " + causes(e));
            disable();
        }
        out.println("[Server] Done");
    }

    private static String causes(Throwable e) {
        StringBuilder text = new StringBuilder(e.toString());
        for (Throwable cause = e.getCause(); cause != null; cause = cause.getCause()) text.append(" <- ").append(cause);
        return text.toString();
    }

    private void disable() {
        if (!enabled) return;
        enabled = false;
        out.println("[Server] Disabling " + plugin.getName());
        try {
            plugin.onDisable();
        } catch (Throwable e) {
            out.println("[Server] Error occurred while disabling " + plugin.getName() + ": " + causes(e));
        }
        tasks.removeIf(task -> task.owner == plugin);
        listeners.removeIf(registration -> registration.plugin == plugin);
    }

    /** Calls onDisable, then writes the world's blocks and the players' data to server-data.yml. */
    public void stop() throws IOException {
        out.println("[Server] Stopping");
        disable();
        Map<String, Object> worldsOut = new LinkedHashMap<>();
        worlds.forEach((name, world) -> {
            Map<String, Object> blocks = new LinkedHashMap<>();
            world.blocks.forEach((key, block) -> {
                if (!block.type.isAir()) blocks.put(key, Map.of("type", block.type.name(), "data", block.data.toMap()));
            });
            worldsOut.put(name, blocks);
        });
        online.forEach((name, player) -> savedPlayers.put(name, player.data.toMap()));
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.writeString(DATA_FILE.toPath(), new Yaml(options).dump(Map.of("worlds", worldsOut, "players", savedPlayers)));
    }

    /** Runs one console line; false once the server has stopped. */
    public boolean action(String raw) throws IOException {
        String line = raw.strip();
        if (line.isEmpty() || line.startsWith("#")) return true;
        out.println("> " + line);
        String[] words = line.split(" +");
        try {
            switch (words[0]) {
                case "stop" -> {
                    stop();
                    return false;
                }
                case "tick" -> {
                    for (int i = Integer.parseInt(words[1]); i > 0; i--) tick();
                    return true;
                }
                case "join" -> {
                    PlayerImpl player = new PlayerImpl(this, words[1], words.length > 2 && words[2].equals("op"), getWorld("world"), Data.fromMap(savedPlayers.get(words[1])));
                    online.put(words[1], player);
                    out.println("[Server] " + words[1] + " joined");
                    return true;
                }
                default -> {
                }
            }
            String rest = line.substring(words[0].length()).strip();
            CommandSender sender = words[0].equals("console") ? console : online.get(words[0]);
            if (sender == null) out.println("[Server] No such player: " + words[0]);
            else if (rest.startsWith("/")) command(sender, rest.substring(1));
            else if (words[1].equals("tab")) {
                String partial = raw.substring(raw.indexOf('/') + 1);
                Source source = source(sender);
                List<Suggestion> list = dispatcher.getCompletionSuggestions(dispatcher.parse(partial, source)).join().getList();
                out.println("[" + sender.getName() + "] suggestions: " + list.stream().map(Suggestion::getText).collect(Collectors.joining(", ")));
            } else act((PlayerImpl) sender, words);
        } catch (RuntimeException e) {
            out.println("[Server] Cannot do '" + line + "': " + causes(e));
        }
        return true;
    }

    private Source source(CommandSender sender) {
        return new Source(sender, sender instanceof Entity entity ? entity : null);
    }

    private void command(CommandSender sender, String text) {
        try {
            dispatcher.execute(text, source(sender));
        } catch (CommandSyntaxException e) {
            sender.sendMessage(Component.text(e.getMessage()));
        } catch (RuntimeException e) {
            sender.sendMessage(Component.text("An internal error occurred while attempting to perform this command"));
            out.println("[Server] Command '" + text + "' failed: " + causes(e));
        }
    }

    private void act(PlayerImpl player, String[] words) {
        switch (words[1]) {
            case "gamemode" -> player.mode = GameMode.valueOf(words[2].toUpperCase());
            case "tp" -> {
                player.world = getWorld(words[2]);
                player.x = Double.parseDouble(words[3]);
                player.y = Double.parseDouble(words[4]);
                player.z = Double.parseDouble(words[5]);
            }
            case "place" -> {
                // Slot 0 always serves as the hand, not the player's selected hotbar slot as on
                // Paper.
                ItemStack hand = player.inventory.getItem(0);
                WorldImpl.BlockImpl block = block(player, words);
                if (hand == null || !block.type.isAir()) {
                    out.println("[" + player.getName() + "] cannot place there");
                    return;
                }
                block.setType(hand.getType());
                BlockPlaceEvent event = new BlockPlaceEvent(block, hand, player);
                callEvent(event);
                if (event.isCancelled()) block.setType(Material.AIR);
                else if (player.mode != GameMode.CREATIVE) hand.setAmount(hand.getAmount() - 1);
                if (hand.getAmount() <= 0) player.inventory.setItem(0, null);
            }
            case "use" -> {
                WorldImpl.BlockImpl block = block(player, words);
                PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block);
                callEvent(event);
                if (!event.isCancelled() && block.type == Material.BEACON) player.openInventory(new InventoryImpl(null, 1, Component.text("Beacon")));
            }
            case "break" -> {
                WorldImpl.BlockImpl block = block(player, words);
                if (block.type.isAir()) return;
                BlockBreakEvent event = new BlockBreakEvent(block, player);
                callEvent(event);
                if (event.isCancelled()) return;
                Material type = block.type;
                block.setType(Material.AIR);
                if (event.isDropItems() && player.mode != GameMode.CREATIVE) block.getWorld().dropItemNaturally(block.getLocation(), new ItemStack(type));
            }
            case "click" -> {
                Inventory open = player.open;
                if (open == null) {
                    out.println("[" + player.getName() + "] has no screen open");
                    return;
                }
                int slot = Integer.parseInt(words[2]);
                InventoryClickEvent event = new InventoryClickEvent(player, open, slot, words.length > 3 && words[3].equals("shift"));
                callEvent(event);
                ItemStack current = event.getCurrentItem();
                if (event.isCancelled() || current == null) return;
                if (event.isShiftClick() && event.getClickedInventory() != open) {
                    event.getClickedInventory().setItem(event.getSlot(), open.addItem(current).get(0));
                } else if (player.cursor == null) {
                    player.cursor = current;
                    event.getClickedInventory().setItem(event.getSlot(), null);
                }
            }
            case "craft" -> {
                InventoryImpl.Crafting table = new InventoryImpl.Crafting(player);
                for (int i = 1; i <= 9; i++) {
                    String cell = words[i + 1];
                    if (cell.startsWith("#")) {
                        table.setItem(i, player.inventory.getItem(Integer.parseInt(cell.substring(1))));
                        player.inventory.setItem(Integer.parseInt(cell.substring(1)), null);
                    } else if (!cell.equals("-")) {
                        String[] parts = cell.split(":");
                        table.setItem(i, new ItemStack(Material.valueOf(parts[0]), parts.length > 1 ? Integer.parseInt(parts[1]) : 1));
                    }
                }
                player.openInventory(table);
                callEvent(new PrepareItemCraftEvent(table, false));
            }
            case "show" -> show(player);
            default -> out.println("[Server] Unknown action: " + words[1]);
        }
    }

    private WorldImpl.BlockImpl block(PlayerImpl player, String[] words) {
        return player.world.getBlockAt(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
    }

    private void show(PlayerImpl player) {
        String name = "[" + player.getName() + "] ";
        out.println(name + "inventory:");
        slots(player.inventory);
        out.println(name + "cursor: " + Show.item(player.cursor));
        if (player.open instanceof InventoryImpl open) {
            out.println(name + "screen \"" + Show.plain(open.title) + "\" (" + open.getSize() + " slots):");
            slots(open);
        } else out.println(name + "screen: none");
        out.println(name + "effects: " + player.effects.values());
        player.world.items.forEach(item -> out.println(name + "ground: " + Show.item(item.getItemStack()) + " at " + item.getLocation()));
    }

    private void slots(InventoryImpl inventory) {
        for (int i = 0; i < inventory.getSize(); i++) {
            if (inventory.getItem(i) != null) out.println("  " + i + ": " + Show.item(inventory.getItem(i)));
        }
    }

    /** One game tick: effects run down, then due tasks run. */
    public void tick() {
        tick++;
        online.values().forEach(PlayerImpl::tick);
        for (Task task : List.copyOf(tasks)) {
            if (task.cancelled || task.next != tick) continue;
            task.next += task.period;
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                out.println("[Server] Task of " + task.owner.getName() + " failed: " + causes(e));
            }
        }
        tasks.removeIf(task -> task.cancelled);
    }

    @Override
    public Collection<PlayerImpl> getOnlinePlayers() {
        return List.copyOf(online.values());
    }

    @Override
    public WorldImpl getWorld(String name) {
        // An unknown name creates and keeps a new empty world, whereas Bukkit's getWorld returns
        // null for a world that is not loaded.
        return worlds.computeIfAbsent(name, WorldImpl::new);
    }

    @Override
    public PlayerProfile createProfile(UUID uuid) {
        return new Profile(uuid, new HashSet<>());
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, Component title) {
        return new InventoryImpl(owner, size, title);
    }

    @Override
    public void registerEvents(Listener listener, Plugin owner) {
        // Only public methods are scanned, whereas Bukkit also registers the listener class's own
        // non-public @EventHandler methods; here any method with one parameter is taken, whatever
        // that parameter's type.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) listeners.add(new Registration(owner, listener, method));
        }
    }

    /** Hands the event to every registered handler that takes its type, in the order they were registered. */
    @Override
    public void callEvent(Event event) {
        // Handlers run in registration order, and EventPriority and ignoreCancelled are never
        // read, whereas Bukkit orders handlers from LOWEST to MONITOR and skips ignoreCancelled
        // handlers once the event is cancelled.
        for (Registration registration : List.copyOf(listeners)) {
            if (!registration.method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                registration.method.invoke(registration.listener, event);
            } catch (InvocationTargetException e) {
                out.println("[Server] Could not pass " + event.getClass().getSimpleName() + " to " + registration.plugin.getName() + ": " + causes(e.getCause()));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public BukkitTask runTaskTimer(Plugin owner, Runnable task, long delay, long period) {
        Task scheduled = new Task(owner, task, delay, period);
        tasks.add(scheduled);
        return scheduled;
    }

    @Override
    public Set<String> register(LiteralCommandNode<CommandSourceStack> node, String description) {
        // The description is ignored and only the bare node name is added, whereas Paper also
        // keeps the description and registers a second label prefixed with the plugin's namespace.
        dispatcher.getRoot().addChild(node);
        return Set.of(node.getName());
    }
}
