// Stand-in for Minecraft's Language: English text from every assets/<ns>/lang/en_us.json on the class path.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.jar.*;

public final class Language {
    /** Vanilla text the host's commands use, for when no lang file on the class path has it. */
    private static final Map<String, String> FALLBACK = Map.of(
            "commands.place.template.invalid", "Invalid template id \"%s\"",
            "commands.place.template.failed", "Failed to place template",
            "commands.place.template.success", "Loaded template \"%s\" at %s, %s, %s",
            "argument.pos.outofworld", "That position is out of this world!");
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) (instance = new Language()).load();
        return instance;
    }

    public String getOrDefault(String key) { return entries.getOrDefault(key, key); }
    public boolean has(String key) { return entries.containsKey(key); }

    /** Roots in class path order, a jar followed by its manifest Class-Path (surefire's booter jar); earlier roots win. */
    private void load() {
        List<File> roots = new ArrayList<>();
        for (String path : System.getProperty("java.class.path", "").split(File.pathSeparator)) if (!path.isEmpty()) addRoot(roots, new File(path));
        for (File root : roots) {
            try {
                if (root.isFile()) try (JarFile jar = new JarFile(root)) {
                    for (JarEntry entry : Collections.list(jar.entries()))
                        if (entry.getName().matches("assets/[^/]+/lang/en_us\\.json")) try (InputStream in = jar.getInputStream(entry)) { read(in); }
                } else {
                    File[] namespaces = new File(root, "assets").listFiles();
                    if (namespaces != null) for (File ns : namespaces) {
                        File lang = new File(ns, "lang/en_us.json");
                        if (lang.isFile()) try (InputStream in = new FileInputStream(lang)) { read(in); }
                    }
                }
            } catch (IOException | RuntimeException e) {
                System.err.println("Cannot read translations from " + root + ": " + e);
            }
        }
        FALLBACK.forEach(entries::putIfAbsent);
    }

    private void read(InputStream in) {
        for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet())
            if (e.getValue().isJsonPrimitive()) entries.putIfAbsent(e.getKey(), e.getValue().getAsString());
    }

    private static void addRoot(List<File> roots, File file) {
        File root = file.getAbsoluteFile().toPath().normalize().toFile();
        if (!root.exists() || roots.contains(root)) return;
        roots.add(root);
        if (root.isFile()) try (JarFile jar = new JarFile(root)) {
            Manifest manifest = jar.getManifest();
            String classPath = manifest == null ? null : manifest.getMainAttributes().getValue("Class-Path");
            if (classPath != null) for (String entry : classPath.trim().split("\\s+")) addRoot(roots, new File(root.toURI().resolve(entry)));
        } catch (IOException | IllegalArgumentException e) {
            System.err.println("Cannot open class path jar " + root + ": " + e);
        }
    }
}
