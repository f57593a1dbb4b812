// Stand-in for Minecraft's Component.
package net.minecraft.network.chat;

import com.mojang.brigadier.*;
import java.util.*;
import net.minecraft.locale.*;

public class Component implements Message {
    private String text;
    private Object[] args;

    private Component(String text, Object[] args) { this.text = text; this.args = args; }
    public static Component literal(String text) { return new Component(text, null); }
    public static Component translatable(String key, Object... args) { return new Component(key, args); }

    public String getString() {
        if (args == null) return text;
        String pattern = Language.getInstance().getOrDefault(text);
        // Any java.util.Formatter pattern works here; Minecraft's translations accept only %s,
        // %n$s and %%.
        try { return String.format(pattern, Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray()); } catch (IllegalFormatException e) { return pattern; }
    }
}
