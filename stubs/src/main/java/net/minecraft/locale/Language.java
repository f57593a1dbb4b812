// Stand-in for Minecraft's Language.
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

public final class Language {
    private static final Map<String, String> VANILLA = Map.of(
            "commands.place.template.invalid", "Invalid template id \"%s\"",
            "commands.place.template.failed", "Failed to place template",
            "commands.place.template.success", "Loaded template \"%s\" at %s, %s, %s",
            "argument.pos.outofworld", "That position is out of this world!");
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    // Earlier class path roots win.
    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            for (String root : System.getProperty("java.class.path").split(File.pathSeparator)) instance.load(Path.of(root));
            VANILLA.forEach(instance.entries::putIfAbsent);
        }
        return instance;
    }

    public String getOrDefault(String key) { return entries.getOrDefault(key, key); }

    private void load(Path root) {
        if (Files.exists(root)) try (Stream<Path> files = Files.find(Files.isDirectory(root) ? root : FileSystems.newFileSystem(root).getPath("/"), 4,
                (p, a) -> p.toString().matches(".*/assets/[^/]+/lang/en_us\\.json"))) {
            for (Path file : files.toList()) JsonParser.parseString(Files.readString(file)).getAsJsonObject().entrySet().forEach(e -> entries.putIfAbsent(e.getKey(), e.getValue().getAsString()));
        } catch (IOException | RuntimeException e) {
            System.err.println("Bad lang files in " + root + ": " + e);
        }
    }
}
