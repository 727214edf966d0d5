// Stand-in for Brigadier (not served by any registry here), written from what this project calls.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(CommandExceptionType type, Message message) {
        super(message.getString(), null, false, false);
    }

    public static CommandSyntaxException of(String text) {
        return new SimpleCommandExceptionType(new LiteralMessage(text)).create();
    }
}
