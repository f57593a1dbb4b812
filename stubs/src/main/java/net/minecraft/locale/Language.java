// Stand-in for Minecraft's Language.
package net.minecraft.locale;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.server.packs.resources.*;

public class Language {
    /**
     * Only these four game strings are built in; other game keys return the key itself unless a
     * lang file found supplies them.
     */
    private static final Map<String, String> VANILLA = Map.of(
            "commands.place.template.invalid", "Invalid template id \"%s\"",
            "commands.place.template.failed", "Failed to place template",
            "commands.place.template.success", "Loaded template \"%s\" at %s, %s, %s",
            "argument.pos.outofworld", "That position is out of this world!");
    private static Language instance;
    private Map<String, String> entries = new HashMap<>();

    // Earlier class path roots win.
    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            try {
                for (var assets : ResourceManager.fromClassPath("assets")) try (var files = Files.find(assets, 3, (p, a) -> p.endsWith("lang/en_us.json"))) {
                    for (var file : files.toList())
                        com.google.gson.JsonParser.parseString(Files.readString(file)).getAsJsonObject().entrySet().forEach(e -> instance.entries.putIfAbsent(e.getKey(), e.getValue().getAsString()));
                }
            } catch (IOException e) { throw new UncheckedIOException(e); }
            VANILLA.forEach(instance.entries::putIfAbsent);
        }
        return instance;
    }

    public String getOrDefault(String key) { return entries.getOrDefault(key, key); }
}
