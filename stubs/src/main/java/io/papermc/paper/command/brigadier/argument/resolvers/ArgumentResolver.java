// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package io.papermc.paper.command.brigadier.argument.resolvers;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;

public interface ArgumentResolver<T> {
    T resolve(CommandSourceStack sourceStack) throws CommandSyntaxException;
}
