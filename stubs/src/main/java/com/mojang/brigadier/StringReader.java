// Stand-in for Brigadier's StringReader: a cursor over a command line.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }

    public String getString() { return string; }
    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public String getRemaining() { return string.substring(cursor); }
    public boolean canRead() { return cursor < string.length(); }
    public char peek() { return string.charAt(cursor); }
    public char read() { return string.charAt(cursor++); }
    public void skip() { cursor++; }
    public void skipWhitespace() { while (canRead() && Character.isWhitespace(peek())) skip(); }

    public static boolean isAllowedInUnquotedString(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c == '_' || c == '-' || c == '.' || c == '+';
    }

    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && isAllowedInUnquotedString(peek())) skip();
        return string.substring(start, cursor);
    }

    /** A "double" or 'single' quoted string (backslash escapes the next character), else an unquoted one. */
    public String readString() throws CommandSyntaxException {
        if (!canRead() || peek() != '"' && peek() != '\'') return readUnquotedString();
        char quote = read();
        StringBuilder out = new StringBuilder();
        while (canRead()) {
            char c = read();
            if (c == quote) return out.toString();
            out.append(c == '\\' && canRead() ? read() : c);
        }
        throw new CommandSyntaxException(() -> "Unclosed quoted string", string, cursor);
    }

    public int readInt() throws CommandSyntaxException {
        String number = readNumber();
        try { return Integer.parseInt(number); } catch (NumberFormatException e) { throw badNumber(number, "integer"); }
    }

    public float readFloat() throws CommandSyntaxException {
        String number = readNumber();
        try { return Float.parseFloat(number); } catch (NumberFormatException e) { throw badNumber(number, "float"); }
    }

    private String readNumber() {
        int start = cursor;
        while (canRead() && (Character.isDigit(peek()) || peek() == '.' || peek() == '-')) skip();
        return string.substring(start, cursor);
    }

    private CommandSyntaxException badNumber(String number, String kind) {
        cursor -= number.length();
        return new CommandSyntaxException(() -> number.isEmpty() ? "Expected " + kind : "Invalid " + kind + " '" + number + "'", string, cursor);
    }
}
