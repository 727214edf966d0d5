// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package io.papermc.paper.command.brigadier;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;

public interface CommandSourceStack {
    CommandSender getSender();

    Entity getExecutor();
}
