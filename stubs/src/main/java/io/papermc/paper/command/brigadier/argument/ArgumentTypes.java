// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package io.papermc.paper.command.brigadier.argument;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.argument.resolvers.selector.PlayerSelectorArgumentResolver;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class ArgumentTypes {
    private ArgumentTypes() {
    }

    public static ArgumentType<PlayerSelectorArgumentResolver> player() {
        return selector(true);
    }

    public static ArgumentType<PlayerSelectorArgumentResolver> players() {
        return selector(false);
    }

    /** A player name, @s (the executor), @p (the first online player) or, for several, @a (everyone online). */
    private static ArgumentType<PlayerSelectorArgumentResolver> selector(boolean single) {
        return reader -> {
            String word = reader.readUnquotedString();
            if (single && word.equals("@a")) throw CommandSyntaxException.of("Only one player is allowed, but the provided selector allows more than one");
            return source -> {
                List<Player> found = new ArrayList<>();
                for (Player player : Bukkit.getOnlinePlayers()) {
                    if (word.equals("@a") || word.equals("@s") && player == source.getExecutor() || player.getName().equals(word)) found.add(player);
                }
                // @p takes the first online player here, where Minecraft picks the player nearest
                // the source.
                if (word.equals("@p") && !Bukkit.getOnlinePlayers().isEmpty()) found.add(Bukkit.getOnlinePlayers().iterator().next());
                if (found.isEmpty()) throw CommandSyntaxException.of("No player was found");
                return found;
            };
        };
    }
}
