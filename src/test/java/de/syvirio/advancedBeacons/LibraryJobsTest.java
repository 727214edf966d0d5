/*
 * Exercises the bundled tBLib library through the plugin's own class loader. Each @Test method
 * builds a fresh StandIn server with Steve (op) and Alex joined. It then hands a nested Runnable
 * job class to inPlugin, which loads that class again by name, so the library types it touches are
 * the plugin's copies. Jobs call library code directly, drive player clicks through act and fail
 * by throwing assertion errors out of run. The static helpers player, act and lore read global
 * Bukkit state, so they depend on the server started by server() being the current one.
 */
package de.syvirio.advancedBeacons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.LiteralCommandNode;

import de.syvirio.advancedBeacons.Util.Messages;
import de.syvirio.tBLib.Commands.TBCommand;
import de.syvirio.tBLib.Config.CConfig;
import de.syvirio.tBLib.GUI.TBCustomGUI;
import de.syvirio.tBLib.GUI.TBPaginatedGUI;
import de.syvirio.tBLib.Utils.InventoryUtils;
import de.syvirio.tBLib.Utils.MessageHelper;
import de.syvirio.tBLib.item.ItemBuilder;
import de.syvirio.tBLib.item.Recipe.TBRecipe;
import de.syvirio.tBLib.item.Recipe.TBRecipeHelper;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.datacomponent.DataComponentTypes;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemRarity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.trim.TrimMaterial;
import org.bukkit.inventory.meta.trim.TrimPattern;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/**
 * One test for each job of the bundled library (L1-L7 of shared/JOBS.md). Each check runs with the classes
 * of the plugin that the stand-in server loaded, while Steve (an op) and Alex are online.
 */
class LibraryJobsTest {
    /**
     * Starts from a wiped data folder so no config, lang or player data from an earlier test leaks
     * in, then joins Steve as op and Alex as a plain player.
     */
    static StandIn server() throws Exception {
        StandIn s = StandIn.fresh();
        s.run("join Steve op", "join Alex");
        return s;
    }

    /**
     * Matches the exact name among online players; orElseThrow makes a missing join fail at once
     * with NoSuchElementException instead of a null showing up later.
     */
    static Player player(String name) {
        return Bukkit.getOnlinePlayers().stream().filter(p -> p.getName().equals(name)).findFirst().orElseThrow();
    }

    /**
     * Casts the Bukkit server to StandInServer to run one console line such as a click, and wraps
     * the checked exception because Runnable.run cannot declare it.
     */
    static void act(String line) {
        try {
            ((StandInServer) Bukkit.getServer()).action(line);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Serializes each lore Component to plain text, dropping colours and formatting, so assertions
     * compare bare strings.
     */
    static List<String> lore(ItemStack item) {
        return item.getItemMeta().lore().stream().map(PlainTextComponentSerializer.plainText()::serialize).toList();
    }

    @Test
    void l1ItemBuilder() throws Exception {
        // Runs in the plugin's class loader so ItemBuilder and the Bukkit types it returns match
        // the plugin's copies.
        server().inPlugin(ItemBuilderJob.class);
    }

    public static class ItemBuilderJob implements Runnable {
        @Override
        public void run() {
            // The MiniMessage lore string holds a newline tag and splits into a and b, the
            // Component adds c, and the mixed list adds d and e; addLoreIf(false) skips x while
            // the supplier form adds f, for six lines in all.
            ItemStack sword = new ItemBuilder(Material.DIAMOND_SWORD).setName("<red>Blade")
                    .addLore("a<newline>b", Component.text("c"), List.of("d", Component.text("e"))).addLoreIf(false, "x").addLoreIf(() -> true, "f")
                    .setRarity(ItemRarity.EPIC).hide().addAllEnchantments(false, true).setMaxDurability(10).setMaxStack(1)
                    .setID("blade").setExtraData("level", PersistentDataType.INTEGER, 5).build();
            assertEquals(List.of("a", "b", "c", "d", "e", "f"), lore(sword));
            // addAllEnchantments(false, true) is expected to yield exactly unbreaking, mending and
            // sharpness on a diamond sword.
            assertEquals(Set.of(Enchantment.UNBREAKING, Enchantment.MENDING, Enchantment.SHARPNESS), sword.getItemMeta().getEnchants().keySet());
            assertTrue(sword.getItemMeta().getItemFlags().containsAll(Set.of(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_ENCHANTS)));
            // setMaxDurability is read back through the MAX_DAMAGE data component.
            assertEquals(10, sword.getData(DataComponentTypes.MAX_DAMAGE));
            // setID and setExtraData store values in persistent data; getExtraData returns the
            // stored 5, and -1 is only the fallback for a missing key.
            assertTrue(ItemBuilder.hasID(sword, "blade") && ItemBuilder.getExtraData(sword, "level", PersistentDataType.INTEGER, -1) == 5);
            // removeExtraData hands back the item without the key, so hasExtraData on its result
            // must be false.
            assertFalse(ItemBuilder.hasExtraData(ItemBuilder.removeExtraData(sword, "level"), "level", PersistentDataType.INTEGER));
            // Copying the sword into a new builder and calling overwriteLore replaces all six
            // lines with the single z.
            assertEquals(List.of("z"), lore(new ItemBuilder(sword).overwriteLore("z").build()));
            // An air stack carries no ID, and getID is expected to answer with an empty string
            // rather than throw.
            assertEquals("", ItemBuilder.getID(new ItemStack(Material.AIR)));
            // On an enchanted book the two random enchantments go into stored enchantments, which
            // is where they are counted.
            ItemStack book = new ItemBuilder(Material.ENCHANTED_BOOK).addRandomEnchantments(2, true, true).build();
            assertEquals(2, ((EnchantmentStorageMeta) book.getItemMeta()).getStoredEnchants().size());
            // makeFood turns even an arrow into food: nutrition 4 lands in the FOOD component and
            // the 1.5 second eating time in CONSUMABLE.
            ItemStack food = new ItemBuilder(Material.ARROW).makeFood(4, 2, 1.5f, true, new PotionEffect(PotionEffectType.SPEED, 100, 0)).build();
            assertEquals(4, food.getData(DataComponentTypes.FOOD).nutrition());
            assertEquals(1.5f, food.getData(DataComponentTypes.CONSUMABLE).consumeSeconds());
            ItemStack plainChest = new ItemStack(Material.DIAMOND_CHESTPLATE);
            // isSimilar against a plain chestplate shows the trim changed the item; the random
            // trim case checks the same without knowing which trim was picked.
            assertFalse(new ItemBuilder(Material.DIAMOND_CHESTPLATE).addArmorTrim(TrimPattern.COAST, TrimMaterial.GOLD).build().isSimilar(plainChest));
            assertFalse(new ItemBuilder(Material.DIAMOND_CHESTPLATE).addRandomArmorTrim().build().isSimilar(plainChest));
            // The player constructor and the string constructor must produce items that are not
            // similar to each other.
            assertFalse(new ItemBuilder(player("Steve")).build().isSimilar(new ItemBuilder("dGV4dHVyZQ==").build()));
        }
    }

    @Test
    void l2CConfig() throws Exception {
        server().inPlugin(CConfigJob.class);
    }

    public static class CConfigJob implements Runnable {
        @Override
        public void run() {
            try {
                // %BASE% resolves to the plugin's data folder, so the file lands at
                // plugins/AdvancedBeacons/test/test.yml, where StandIn.file reads it back.
                CConfig config = new CConfig("%BASE%/test", "test.yml");
                // set writes through to disk at once, and the dotted path becomes a nested YAML
                // map.
                config.set("a.b", 1);
                assertEquals("a:\n  b: 1\n", Files.readString(StandIn.file("test/test.yml")));
                // getOrDefault returns 5 for a missing key without storing it, which is why
                // contains(x) stays false below.
                assertEquals(5, config.getOrDefault("x", 5));
                // getOrSetDefault stores y, which the second CConfig on the same file later reads
                // back.
                assertEquals("v", config.getOrSetDefault("y", "v"));
                assertFalse(config.contains("x"));
                // The string entry is not an ItemStack, so getItemStackList is expected to skip it
                // and return only the gold blocks.
                config.set("items", List.of(new ItemStack(Material.GOLD_BLOCK, 3), "no item"));
                config.set("places", List.of(new Location(Bukkit.getWorld("world"), 1, 2, 3)));
                List<ItemStack> items = config.getItemStackList("items");
                // Setting the returned stack to amount 1 must not reach the config: reading again
                // still gives 3.
                items.getFirst().setAmount(1);
                assertEquals(List.of(new ItemStack(Material.GOLD_BLOCK, 3)), config.getItemStackList("items"));
                // A second instance on the same file sees what the first wrote, including the
                // serialized items and location.
                CConfig again = new CConfig("%BASE%/test", "test.yml");
                assertEquals("v", again.getOrDefault("y", "-"));
                assertEquals(List.of(new ItemStack(Material.GOLD_BLOCK, 3)), again.getItemStackList("items"));
                assertEquals(List.of(new Location(Bukkit.getWorld("world"), 1, 2, 3)), again.getLocationList("places"));
                // Editing the file behind the config and calling the static reloadAll refreshes
                // the existing instance, so the first config now reads 2.
                Files.writeString(StandIn.file("test/test.yml"), "a:\n  b: 2\n");
                CConfig.reloadAll();
                assertEquals(2, config.getInt("a.b"));
                // clearFile leaves a zero-byte file.
                config.clearFile();
                assertEquals("", Files.readString(StandIn.file("test/test.yml")));
                // With config.yml as third argument, preset.yml comes out holding
                // onlyVanillaEffects false, the value the plugin's config.yml carries, so the
                // default true is not returned.
                assertEquals(false, new CConfig("%BASE%/test", "preset.yml", "config.yml").getOrDefault("base.onlyVanillaEffects", true));
            } catch (java.io.IOException e) {
                // The Files calls throw IOException, which Runnable.run cannot declare.
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    void l3Guis() throws Exception {
        server().inPlugin(GuiJob.class);
    }

    /**
     * A 9-slot menu with grey panes as background and air as second material; a button on slot 2
     * opens page second, and one on slot 4 opens a separate plain 9-slot chest.
     */
    public static class Menu extends TBCustomGUI {
        Menu(Player player, String page) {
            super(player, page, 9, "<aqua>Menu", Material.GRAY_STAINED_GLASS_PANE, Material.AIR);
            openPage("second", 2, new ItemStack(Material.ARROW));
            openInventory(Bukkit.getServer().createInventory(null, 9, Component.text("Chest")), 4, new ItemStack(Material.ARROW));
        }

        /**
         * Exposes the inherited page field so the job can tell which page's holder is open.
         */
        String page() {
            return page;
        }

        @Override
        public TBCustomGUI getNewInstance(String page) {
            // Lets the GUI rebuild a Menu for another page; clicking slot 2 ends with a Menu whose
            // page is second.
            return new Menu(player, page);
        }
    }

    /**
     * Paginated GUI on 54 slots; each picked item is handed to PICKED::add.
     */
    public static class Pages extends TBPaginatedGUI {
        /**
         * Static because the pick callback goes into the super constructor, before any instance
         * field could be referenced.
         */
        static final List<ItemStack> PICKED = new ArrayList<>();
        /**
         * Kept so getNewInstance can rebuild the same content for another page.
         */
        private final List<ItemStack> content;

        Pages(Player player, int page, List<ItemStack> content) {
            super(player, page, 54, "<gold>Pages", null, content, PICKED::add);
            this.content = content;
        }

        @Override
        public TBPaginatedGUI getNewInstance(int page) {
            return new Pages(player, page, content);
        }
    }

    public static class GuiJob implements Runnable {
        @Override
        public void run() {
            Player steve = player("Steve");
            Menu menu = new Menu(steve, null);
            List<Integer> background = new ArrayList<>();
            // getBackgroundItems reports each background slot; with this layout it reports only 0,
            // 6 and 8.
            menu.getBackgroundItems((slot, item) -> background.add(slot));
            assertEquals(List.of(0, 6, 8), background);
            steve.openInventory(menu.getInventory());
            // Clicking slot 2 swaps the top inventory to page second; clicking slot 4 opens the
            // plain chest, whose holder is null.
            act("Steve click 2");
            assertEquals("second", ((Menu) steve.getOpenInventory().getTopInventory().getHolder()).page());
            act("Steve click 4");
            assertEquals(null, steve.getOpenInventory().getTopInventory().getHolder());
            List<ItemStack> content = new ArrayList<>();
            // Fifty stacks with amounts 1 to 50, so a slot's amount tells which item sits there.
            for (int i = 1; i <= 50; i++) content.add(new ItemStack(Material.GOLD_BLOCK, i));
            steve.openInventory(new Pages(steve, 0, content).getInventory());
            // On the first page slot 45, the start of the bottom row, is a grey pane because there
            // is no previous page.
            assertEquals(Material.GRAY_STAINED_GLASS_PANE, steve.getOpenInventory().getTopInventory().getItem(45).getType());
            // Slot 53 is the next-page button; 50 items over 45 content slots leave items 46 to 50
            // for page two.
            act("Steve click 53");
            Inventory second = steve.getOpenInventory().getTopInventory();
            // Page two starts with amount 46, shows a back arrow at 45, and slot 5 is empty
            // because only five items remain.
            assertEquals(46, second.getItem(0).getAmount());
            assertEquals(Material.ARROW, second.getItem(45).getType());
            assertEquals(null, second.getItem(5));
            // Clicking slot 1 of page two hands the stack of amount 47 to PICKED, and the cursor
            // stays empty, so the click does not move the item out.
            act("Steve click 1");
            assertEquals(47, Pages.PICKED.getFirst().getAmount());
            assertEquals(null, steve.getItemOnCursor());
        }
    }

    @Test
    void l4TBCommand() throws Exception {
        server().inPlugin(CommandJob.class);
    }

    public static class CommandJob implements Runnable {
        /**
         * Records each run as executor>target or as a bare target name, in call order.
         */
        static final List<String> HITS = new ArrayList<>();

        @Override
        public void run() {
            TBCommand command = new TBCommand() {
                @Override
                public LiteralCommandNode<CommandSourceStack> getCommand() {
                    // hit <target> needs the hit permission and records executor>target; hit all
                    // <targets> records each selected player.
                    return Commands.literal("hit")
                            .then(singeTargetArg("target").requires(source -> isOnlyPerm(source, "hit")).executes(context -> {
                                HITS.add(getExecutingPlayer(context).getName() + ">" + getSingleTarget(context, "target").getName());
                                return 1;
                            }))
                            .then(Commands.literal("all").then(multiTargetsArg("targets").executes(context -> {
                                getMultiTargets(context, "targets").forEach(target -> HITS.add(target.getName()));
                                return 1;
                            }))).build();
                }
            };
            CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
            // The tree goes into a bare Brigadier dispatcher so commands run without the server's
            // command map.
            dispatcher.getRoot().addChild(command.getCommand());
            // Each Source pairs the sender with the executing entity; the console source has none,
            // which is what the player-only branch rejects.
            StandInServer.Source steve = new StandInServer.Source(player("Steve"), player("Steve"));
            StandInServer.Source alex = new StandInServer.Source(player("Alex"), player("Alex"));
            StandInServer.Source fromConsole = new StandInServer.Source(Bukkit.getServer().getConsoleSender(), null);
            try {
                // @s from Steve gives Steve>Steve; @a from Alex selects both players in join
                // order, Steve then Alex.
                dispatcher.execute("hit @s", steve);
                dispatcher.execute("hit all @a", alex);
                assertEquals(List.of("Steve>Steve", "Steve", "Alex"), HITS);
                // From the console the player-only branch throws a CommandSyntaxException carrying
                // this message.
                assertEquals("Der Command muss von einem Spieler ausgeführt werden!",
                        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("hit Alex", fromConsole)).getMessage());
                // Alex lacks the hit permission, so requires hides the target branch and parsing
                // fails.
                assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("hit Steve", alex));
            } catch (CommandSyntaxException e) {
                throw new AssertionError(e);
            }
            // isPlayerPerm holds for the op player only; Alex lacks the permission and the console
            // is no player.
            assertTrue(command.isPlayerPerm(steve, "p") && !command.isPlayerPerm(alex, "p") && !command.isPlayerPerm(fromConsole, "p"));
            assertTrue(command.isCon(fromConsole) && !command.isCon(steve));
            // The builder starts at offset 7 of "effect sP", so the typed rest is sP; matching
            // ignores case and keeps Speed alone.
            assertEquals(List.of("Speed"), command.stringSuggest(new SuggestionsBuilder("effect sP", 7), () -> List.of("Haste", "Speed"))
                    .join().getList().stream().map(s -> s.getText()).toList());
        }
    }

    @Test
    void l5InventoryUtils() throws Exception {
        StandIn s = server();
        s.inPlugin(InventoryJob.class);
        // The overflow dropped at 5 64 5 shows up as one ground stack of 70.
        assertTrue(s.run("Steve show").contains("ground: GOLD_BLOCK x70 at world 5 64 5"));
    }

    public static class InventoryJob implements Runnable {
        @Override
        public void run() {
            Inventory chest = Bukkit.getServer().createInventory(null, 9, Component.text("Chest"));
            ItemStack used = new ItemStack(Material.DIAMOND_SWORD);
            // A damaged sword still counts with the new one, so damage is ignored in the match and
            // the count is 2.
            Damageable worn = (Damageable) used.getItemMeta();
            worn.setDamage(30);
            used.setItemMeta(worn);
            chest.addItem(new ItemStack(Material.DIAMOND_SWORD), used, new ItemStack(Material.GOLD_BLOCK, 10));
            assertEquals(2, InventoryUtils.getSimilarItems(chest, new ItemStack(Material.DIAMOND_SWORD)));
            // Asking for 11 of 10 gold blocks fails and, as the later count of 6 shows, removes
            // nothing.
            assertFalse(InventoryUtils.removeSimilarItems(chest, new ItemStack(Material.GOLD_BLOCK), 11));
            assertTrue(InventoryUtils.removeSimilarItems(chest, new ItemStack(Material.GOLD_BLOCK), 4));
            assertEquals(6, InventoryUtils.getSimilarItems(chest, new ItemStack(Material.GOLD_BLOCK)));
            // The chest holds two swords and 6 gold in three slots; the gold slot takes 58 more
            // and six empty slots 384, so 448 gold fit and 70 of the 512 are dropped.
            InventoryUtils.giveItemOrDrop(chest, new Location(Bukkit.getWorld("world"), 5, 64, 5), new ItemStack(Material.GOLD_BLOCK, 512));
            assertEquals(448, InventoryUtils.getSimilarItems(chest, new ItemStack(Material.GOLD_BLOCK)));
        }
    }

    @Test
    void l6MessageHelper() throws Exception {
        StandIn s = server();
        s.inPlugin(MessageJob.class);
        // The message sent inside the job appears in the server output, in English after the
        // fallback.
        assertTrue(s.run().contains("[Steve] Status: ACTIVATED\n"));
    }

    public static class MessageJob implements Runnable {
        @Override
        public void run() {
            Player steve = player("Steve");
            // With no stored language Steve gets the English text.
            assertEquals("<blue>Effect: <white>Speed", Messages.GUI_EFFECT_SPEED.getMessage(steve));
            // setPlayerLanguage caches German; writing ENGLISH straight into LANG_KEY afterwards
            // does not change the answer, so the cached choice wins.
            MessageHelper.setPlayerLanguage(steve, MessageHelper.Language.GERMAN);
            steve.getPersistentDataContainer().set(MessageHelper.LANG_KEY, PersistentDataType.STRING, "ENGLISH");
            assertEquals("<blue>Effekt: <white>Schnelligkeit", Messages.GUI_EFFECT_SPEED.getMessage(steve));
            // After clearing the cache the language is read from LANG_KEY again, giving ENGLISH.
            MessageHelper.clearCacheForPlayer(steve);
            assertEquals(MessageHelper.Language.ENGLISH, MessageHelper.getPlayerLanguage(steve));
            // An unknown stored value such as KLINGON falls back to English rather than failing.
            steve.getPersistentDataContainer().set(MessageHelper.LANG_KEY, PersistentDataType.STRING, "KLINGON");
            MessageHelper.clearCacheForPlayer(steve);
            assertEquals(MessageHelper.Language.ENGLISH, MessageHelper.getPlayerLanguage(steve));
            Messages.GUI_STATUS_ACTIVATED.send(steve);
        }
    }

    @Test
    void l7Recipes() throws Exception {
        StandIn s = server();
        s.inPlugin(RecipeJob.class);
        // Nine diamond blocks in the centre cell alone; taking the result puts a nether star on
        // the cursor.
        String out = s.run("Steve craft - - - - DIAMOND_BLOCK:9 - - - -", "Steve click 0", "Steve show");
        assertTrue(out.contains("[Steve] cursor: NETHER_STAR x1\n"), out);
    }

    public static class RecipeJob implements Runnable {
        @Override
        public void run() {
            // Looking up a name that is not registered throws.
            assertThrows(RuntimeException.class, () -> TBRecipeHelper.getRecipeByName("star"));
            // An empty ingredient list is rejected.
            assertThrows(IllegalArgumentException.class, () -> new TBRecipe("star", new ItemStack(Material.NETHER_STAR), List.of()));
            // Nine null cells mark an empty grid; index 4, the centre, then gets a stack of nine.
            List<ItemStack> grid = new ArrayList<>(Collections.nCopies(9, (ItemStack) null));
            grid.set(4, new ItemStack(Material.DIAMOND_BLOCK, 9));
            TBRecipe star = new TBRecipe("star", new ItemStack(Material.NETHER_STAR), grid);
            TBRecipeHelper.register(star);
            // After register, lookup by name returns the same instance.
            assertEquals(star, TBRecipeHelper.getRecipeByName("star"));
        }
    }
}
