// Stand-in for Minecraft's ResourceManager: the data/ (or assets/) files of every class path root, an earlier root winning.
package net.minecraft.server.packs.resources;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.jar.*;
import java.util.stream.Stream;
import java.util.zip.*;
import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    private final Map<ResourceLocation, Resource> resources = new TreeMap<>();

    public ResourceManager() { this("data"); }

    /** Indexes <type>/<ns>/<path> in each root of java.class.path, folder or jar, and in the jars a jar's manifest Class-Path adds. */
    public ResourceManager(String type) {
        Set<Path> roots = new LinkedHashSet<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) addRoot(Path.of(entry).toAbsolutePath(), roots);
        for (Path root : roots) index(root, type);
    }

    private static void addRoot(Path root, Set<Path> roots) {
        if (!Files.exists(root) || !roots.add(root) || Files.isDirectory(root)) return;
        try (JarFile jar = new JarFile(root.toFile())) {
            String classPath = jar.getManifest() == null ? null : jar.getManifest().getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
            if (classPath != null) for (String ref : classPath.trim().split("\\s+")) addRoot(Path.of(root.toUri().resolve(ref)), roots);
        } catch (IOException | RuntimeException notAJar) {
            // It adds no roots.
        }
    }

    private void index(Path root, String type) {
        try {
            if (Files.isDirectory(root)) {
                Path base = root.resolve(type);
                if (Files.isDirectory(base)) try (Stream<Path> files = Files.walk(base)) {
                    files.filter(Files::isRegularFile).forEach(f -> add(base.relativize(f).toString().replace(File.separatorChar, '/').split("/", 2), new Resource(f, null, null)));
                }
            } else {
                ZipFile jar = new ZipFile(root.toFile());
                for (ZipEntry entry : Collections.list(jar.entries()))
                    if (!entry.isDirectory() && entry.getName().startsWith(type + "/")) add(entry.getName().substring(type.length() + 1).split("/", 2), new Resource(null, jar, entry));
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Couldn't read " + root, e);
        }
    }

    // A file whose name is no valid id is skipped, as the game skips it.
    private void add(String[] nsAndPath, Resource resource) {
        try { if (nsAndPath.length == 2) resources.putIfAbsent(ResourceLocation.fromNamespaceAndPath(nsAndPath[0], nsAndPath[1]), resource); } catch (IllegalArgumentException ignored) { }
    }

    public Optional<Resource> getResource(ResourceLocation id) { return Optional.ofNullable(resources.get(id)); }

    public Resource getResourceOrThrow(ResourceLocation id) throws FileNotFoundException { return getResource(id).orElseThrow(() -> new FileNotFoundException(id.toString())); }

    /** The files under folder that the filter accepts, sorted; their ids keep the folder in the path. */
    public Map<ResourceLocation, Resource> listResources(String folder, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new TreeMap<>(resources);
        found.keySet().removeIf(id -> !id.getPath().startsWith(folder + "/") || !filter.test(id));
        return found;
    }
}
