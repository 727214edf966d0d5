// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package io.papermc.paper.command.brigadier;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.tree.LiteralCommandNode;

import io.papermc.paper.plugin.lifecycle.event.registrar.Registrar;

import java.util.Set;

public interface Commands extends Registrar {
    static LiteralArgumentBuilder<CommandSourceStack> literal(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> argumentType) {
        return RequiredArgumentBuilder.argument(name, argumentType);
    }

    /**
     * This method is abstract here, whereas in Paper this overload is a default method that
     * forwards to the one taking aliases.
     */
    Set<String> register(LiteralCommandNode<CommandSourceStack> node, String description);
}
