// Stand-in for Brigadier's StringReader.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.*;

public class StringReader {
    private String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }
    public String getString() { return string; }
    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public boolean canRead() { return cursor < string.length(); }
    public char peek() { return string.charAt(cursor); }
    public char read() { return string.charAt(cursor++); }
    public String readUnquotedString() { return readWhile("[0-9A-Za-z_.+-]"); }
    /**
     * An empty number fails as invalid here; Brigadier reports an expected integer or float
     * instead.
     */
    public int readInt() throws CommandSyntaxException { return (int) readNumber("[0-9-]", "integer"); }
    public float readFloat() throws CommandSyntaxException { return (float) readNumber("[0-9.-]", "float"); }

    private double readNumber(String allowed, String kind) throws CommandSyntaxException {
        int start = cursor;
        var number = readWhile(allowed);
        try { return kind.equals("float") ? Float.parseFloat(number) : Integer.parseInt(number); } catch (NumberFormatException e) {
            cursor = start;
            throw new CommandSyntaxException(() -> "Invalid " + kind + " '" + number + "'", string, start);
        }
    }

    private String readWhile(String allowed) {
        int start = cursor;
        while (canRead() && String.valueOf(peek()).matches(allowed)) cursor++;
        return string.substring(start, cursor);
    }
}
