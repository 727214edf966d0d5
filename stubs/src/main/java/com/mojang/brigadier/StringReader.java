// Stand-in for Brigadier (not served by any registry here), written from what this project calls.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Reads one space-free word of the typed line, which is all the argument types here take. */
public class StringReader {
    private final String string;

    public StringReader(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    public String readUnquotedString() {
        return string;
    }

    public int readInt() throws CommandSyntaxException {
        try {
            return Integer.parseInt(string);
        } catch (NumberFormatException e) {
            throw CommandSyntaxException.of("Invalid integer '" + string + "'");
        }
    }
}
