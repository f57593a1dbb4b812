// Stand-in for Minecraft's Component: literal or translated chat text, rendered as plain English.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.locale.Language;

public final class Component implements Message {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
    private final String text;
    private final Object[] args;

    private Component(String text, Object[] args) { this.text = text; this.args = args; }

    public static Component literal(String text) { return new Component(text, null); }
    public static Component translatable(String key, Object... args) { return new Component(key, args); }

    /** A translatable's pattern (the key when unknown) with %s and %1$s filled from the args, %% as %. */
    @Override public String getString() {
        if (args == null) return text;
        Matcher m = FORMAT.matcher(Language.getInstance().getOrDefault(text));
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String part = m.group();
            if (m.group(2).equals("s")) {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                if (index >= 0 && index < args.length) part = args[index] instanceof Component c ? c.getString() : String.valueOf(args[index]);
            } else part = "%";
            m.appendReplacement(out, Matcher.quoteReplacement(part));
        }
        return m.appendTail(out).toString();
    }

    @Override public String toString() { return getString(); }
}
