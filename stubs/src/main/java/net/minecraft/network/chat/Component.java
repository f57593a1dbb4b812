// Stand-in for Minecraft's Component.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;
import java.util.*;
import net.minecraft.locale.Language;

public final class Component implements Message {
    private final String text;
    private final Object[] args;

    private Component(String text, Object[] args) { this.text = text; this.args = args; }
    public static Component literal(String text) { return new Component(text, null); }
    public static Component translatable(String key, Object... args) { return new Component(key, args); }

    // Translations use %s, %1$s and %%; a bad one shows as it is.
    public String getString() {
        if (args == null) return text;
        String pattern = Language.getInstance().getOrDefault(text);
        try { return String.format(pattern, Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray()); } catch (IllegalFormatException e) { return pattern; }
    }
}
