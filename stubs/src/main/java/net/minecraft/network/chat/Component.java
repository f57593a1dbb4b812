// Stand-in for Minecraft's Component: literal or translated text.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;
import java.util.regex.*;
import net.minecraft.locale.Language;

public final class Component implements Message {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
    private final String text;
    private final Object[] args;

    private Component(String text, Object[] args) { this.text = text; this.args = args; }

    public static Component literal(String text) { return new Component(text, null); }
    public static Component translatable(String key, Object... args) { return new Component(key, args); }

    public String getString() {
        if (args == null) return text;
        int[] next = {0};
        return FORMAT.matcher(Language.getInstance().getOrDefault(text)).replaceAll(m -> {
            if (m.group(2).equals("%")) return "%";
            int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next[0]++;
            return Matcher.quoteReplacement(i >= 0 && i < args.length ? String.valueOf(args[i] instanceof Component c ? c.getString() : args[i]) : m.group());
        });
    }

    public String toString() { return getString(); }
}
