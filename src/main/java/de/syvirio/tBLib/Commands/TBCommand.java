/*
 * Mixes reusable helpers into Brigadier command classes on Paper. It covers permission checks over
 * sender and executor, getting the executing player, player selector arguments and their
 * resolution, and prefix-filtered string suggestions. Implementors only supply getCommand. The
 * default methods share nothing but the MiniMessage instance.
 */
package de.syvirio.tBLib.Commands;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.LiteralCommandNode;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.command.brigadier.MessageComponentSerializer;
import io.papermc.paper.command.brigadier.argument.ArgumentTypes;
import io.papermc.paper.command.brigadier.argument.resolvers.selector.PlayerSelectorArgumentResolver;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public interface TBCommand {

    MiniMessage mm = MiniMessage.miniMessage();

    LiteralCommandNode<CommandSourceStack> getCommand();

    /**
     * Both the sender and a player executor must hold the permission, so a console or non-player
     * executor always gives false, even when the sender has it.
     */
    default boolean isPlayerPerm(CommandSourceStack source, String permission) {
        if (!source.getSender().hasPermission(permission)) {
            return false;
        }
        if (source.getExecutor() instanceof Player player) {
            return player.hasPermission(permission);
        } else {
            return false;
        }
    }

    /**
     * Unlike isPlayerPerm, this also passes when there is no executor. Any non-null executor,
     * player or not, must hold the permission too.
     */
    default boolean isOnlyPerm(CommandSourceStack source, String permission) {
        return source.getSender().hasPermission(permission) && (source.getExecutor() == null || source.getExecutor().hasPermission(permission));
    }

    /**
     * True only for the server console, not for players or command blocks.
     */
    default boolean isCon(CommandSourceStack source) {
        return source.getSender() instanceof ConsoleCommandSender;
    }

    //
    // Utilities
    //

    default Player getExecutingPlayer(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // A missing or non-player executor becomes a CommandSyntaxException carrying a German
        // message, so the command body never runs with a wrong executor.
        if (context.getSource().getExecutor() == null || !(context.getSource().getExecutor() instanceof Player)) {
            Message message = MessageComponentSerializer.message().serialize(Component.text("Der Command muss von einem Spieler ausgeführt werden!"));
            throw new CommandSyntaxException(new SimpleCommandExceptionType(message), message);
        } else {
            return ((Player) context.getSource().getExecutor());
        }
    }

    //
    // Arguments
    //

    default RequiredArgumentBuilder<CommandSourceStack, PlayerSelectorArgumentResolver> singeTargetArg(String name) {
        // Pair this with getSingleTarget under the same name so the resolver type matches.
        return Commands.argument(name, ArgumentTypes.player());
    }

    default RequiredArgumentBuilder<CommandSourceStack, PlayerSelectorArgumentResolver> multiTargetsArg(String name) {
        return Commands.argument(name, ArgumentTypes.players());
    }

    //
    // Arguments Utilities
    //

    default Player getSingleTarget(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        final PlayerSelectorArgumentResolver targetResolver = context.getArgument(name, PlayerSelectorArgumentResolver.class);
        // Resolving against the source applies the selector, and getFirst throws
        // NoSuchElementException if the resolved list is empty.
        return targetResolver.resolve(context.getSource()).getFirst();
    }

    /**
     * The name must match the one used when the argument was built, or Brigadier's getArgument
     * throws IllegalArgumentException.
     */
    default List<Player> getMultiTargets(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        final PlayerSelectorArgumentResolver targetResolver = context.getArgument(name, PlayerSelectorArgumentResolver.class);
        return targetResolver.resolve(context.getSource());
    }

    //
    // Suggest
    //

    default CompletableFuture<Suggestions> stringSuggest(SuggestionsBuilder builder, Supplier<List<String>> completions) {
        // The supplier runs on every suggestion request, so the list may differ between calls.
        final List<String> suggestions = completions.get();

        // Matching is a case-insensitive prefix test against the typed remainder. With remaining
        // text "Sp", getRemainingLowerCase gives "sp", and "Speed" lowercases to "speed", so
        // "Speed" is suggested while "Haste" is not. An empty remainder suggests every entry.
        suggestions.stream().filter(entry -> entry.toLowerCase().startsWith(builder.getRemainingLowerCase())).forEach(builder::suggest);

        return builder.buildFuture();
    }
}
