// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package io.papermc.paper.command.brigadier;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.Message;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.ComponentSerializer;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

/** Turns components into Brigadier messages as plain text, and back. */
public interface MessageComponentSerializer extends ComponentSerializer<Component, Component, Message> {
    static MessageComponentSerializer message() {
        return new MessageComponentSerializer() {
            @Override
            public Component deserialize(Message input) {
                return Component.text(input.getString());
            }

            @Override
            public Message serialize(Component component) {
                return new LiteralMessage(PlainTextComponentSerializer.plainText().serialize(component));
            }
        };
    }
}
