// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.minimessage.MiniMessage;

public interface CommandSender extends Audience {
    String getName();

    boolean hasPermission(String name);

    default void sendRichMessage(String message) {
        sendMessage(MiniMessage.miniMessage().deserialize(message));
    }
}
