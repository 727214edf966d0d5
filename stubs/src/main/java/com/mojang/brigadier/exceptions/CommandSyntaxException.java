// Stand-in for Brigadier (not served by any registry here), written from what this project calls.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private final CommandExceptionType type;
    private final Message message;

    public CommandSyntaxException(CommandExceptionType type, Message message) {
        super(message.getString(), null, false, false);
        this.type = type;
        this.message = message;
    }

    public static CommandSyntaxException of(String text) {
        return new SimpleCommandExceptionType(new LiteralMessage(text)).create();
    }

    public CommandExceptionType getType() {
        return type;
    }

    public Message getRawMessage() {
        return message;
    }
}
