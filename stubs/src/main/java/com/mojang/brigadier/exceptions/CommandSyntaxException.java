// Stand-in for Brigadier's CommandSyntaxException.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.*;

public class CommandSyntaxException extends Exception {
    private Message message;
    private int cursor;

    public CommandSyntaxException(Message message) { this(message, null, -1); }

    public CommandSyntaxException(Message message, String input, int cursor) {
        // Brigadier shows only the last ten characters before the cursor.
        super(message.getString() + (input == null ? "" : " at position " + cursor + ": " + input.substring(0, cursor) + "<--[HERE]"));
        this.message = message;
        this.cursor = cursor;
    }

    public Message getRawMessage() { return message; }
    public int getCursor() { return cursor; }
}
