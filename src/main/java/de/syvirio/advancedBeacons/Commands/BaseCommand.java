/*
 * Builds the Brigadier command tree for advancedbeacons with three subcommands: setLanguage,
 * viewRecipe and giveBeacon. Each branch is gated through isPlayerPerm with its own permission
 * node and acts on the player returned by getExecutingPlayer. viewRecipe looks up the recipe that
 * BeaconManager registered under beacon_tier_N, and giveBeacon hands out the item from
 * BeaconManager.getBeaconItem, so both depend on the same 1 to 5 tier range. Every executor
 * returns Command.SINGLE_SUCCESS, including when the input is rejected.
 */
package de.syvirio.advancedBeacons.Commands;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.tree.LiteralCommandNode;

import de.syvirio.advancedBeacons.Beacon.BeaconManager;
import de.syvirio.tBLib.Commands.TBCommand;
import de.syvirio.tBLib.Utils.InventoryUtils;
import de.syvirio.tBLib.Utils.MessageHelper;
import de.syvirio.tBLib.item.Recipe.TBRecipe;
import de.syvirio.tBLib.item.Recipe.TBRecipeHelper;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;

import java.util.List;

import org.bukkit.entity.Player;

public class BaseCommand implements TBCommand {

    @Override
    public LiteralCommandNode<CommandSourceStack> getCommand() {
        var nodeBuilder = Commands.literal("advancedbeacons")
                .then(Commands.literal("setLanguage")
                        .requires(source -> isPlayerPerm(source, "advancedbeacons.command.setlanguage"))
                        .then(Commands.argument("Language", StringArgumentType.word())
                                .suggests((context, builder) -> stringSuggest(builder, () -> List.of("English", "Deutsch")))
                                .executes(context -> {
                                    Player executor = getExecutingPlayer(context);
                                    String language = StringArgumentType.getString(context, "Language");
                                    // Accepts only English or Deutsch in any letter case, such as
                                    // ENGLISH or deutsch. Any other word ends the command without
                                    // a message.
                                    if (language == null || language.isBlank() || !(language.equalsIgnoreCase("English") || language.equalsIgnoreCase("deutsch")))
                                        return Command.SINGLE_SUCCESS;

                                    // Lower-casing lets the switch use two fixed labels for every
                                    // case variant the check above allows. The confirmation is
                                    // sent in the newly chosen language.
                                    switch (language.toLowerCase()) {
                                        case "english" -> {
                                            MessageHelper.setPlayerLanguage(executor, MessageHelper.Language.ENGLISH);
                                            executor.sendRichMessage("<dark_green>Your language was changed to Englisch!");
                                        }
                                        case "deutsch" -> {
                                            MessageHelper.setPlayerLanguage(executor, MessageHelper.Language.GERMAN);
                                            executor.sendRichMessage("<dark_green>Deine Sprache wurde auf Deutsch geändert!");
                                        }
                                    }

                                    return Command.SINGLE_SUCCESS;
                                })
                        )
                )


                .then(Commands.literal("viewRecipe")
                        .requires(source -> isPlayerPerm(source, "advancedbeacons.command.viewrecipe"))
                        .then(Commands.argument("Tier", IntegerArgumentType.integer(1, 5))
                                .suggests((context, builder) -> {
                                    // Offers exactly the tiers 1 to 5 that the integer(1, 5)
                                    // argument accepts.
                                    builder.suggest(1);
                                    builder.suggest(2);
                                    builder.suggest(3);
                                    builder.suggest(4);
                                    builder.suggest(5);
                                    return builder.buildFuture();
                                })
                                .executes(context -> {
                                    Player executor = getExecutingPlayer(context);
                                    int tier = IntegerArgumentType.getInteger(context, "Tier");

                                    // Repeats the 1 to 5 bound of the argument, so only names
                                    // registered by BeaconManager.registerCrafts are built below.
                                    if (tier < 1 || tier > 5) {
                                        executor.sendRichMessage("<red>No tier found!");
                                        return Command.SINGLE_SUCCESS;
                                    }

                                    // Builds the recipe name from the tier, so 3 becomes
                                    // beacon_tier_3. This must match the names passed to TBRecipe
                                    // in BeaconManager.registerCrafts, and renaming either side
                                    // breaks this lookup.
                                    TBRecipe tbRecipe = TBRecipeHelper.getRecipeByName("beacon_tier_" + tier);
                                    tbRecipe.show(executor);

                                    return Command.SINGLE_SUCCESS;
                                })))

                .then(Commands.literal("giveBeacon")
                        .requires(source -> isPlayerPerm(source, "advancedbeacons.command.givebeacon"))
                        .then(Commands.argument("Tier", IntegerArgumentType.integer(1, 5))
                                .suggests((context, builder) -> {
                                    builder.suggest(1);
                                    builder.suggest(2);
                                    builder.suggest(3);
                                    builder.suggest(4);
                                    builder.suggest(5);
                                    return builder.buildFuture();
                                })
                                .executes(context -> {
                                    Player executor = getExecutingPlayer(context);
                                    int tier = IntegerArgumentType.getInteger(context, "Tier");

                                    // Guards getBeaconItem, which throws IllegalStateException for
                                    // any tier outside 1 to 5.
                                    if (tier < 1 || tier > 5) {
                                        executor.sendRichMessage("<red>No tier found!");
                                        return Command.SINGLE_SUCCESS;
                                    }

                                    // Builds a fresh tier item on each call, carrying the tier
                                    // under BEACON_TIER_KEY so that BeaconListener recognises it
                                    // when it is placed.
                                    InventoryUtils.giveItemOrDrop(executor.getInventory(), BeaconManager.getBeaconItem(tier));

                                    return Command.SINGLE_SUCCESS;
                                })));

        // Builds the root literal node with its three branches for the TBCommand caller.
        return nodeBuilder.build();
    }
}
