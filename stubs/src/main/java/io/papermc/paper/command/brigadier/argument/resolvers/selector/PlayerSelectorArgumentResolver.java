// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package io.papermc.paper.command.brigadier.argument.resolvers.selector;

import io.papermc.paper.command.brigadier.argument.resolvers.ArgumentResolver;

import java.util.List;

import org.bukkit.entity.Player;

public interface PlayerSelectorArgumentResolver extends ArgumentResolver<List<Player>> {
}
