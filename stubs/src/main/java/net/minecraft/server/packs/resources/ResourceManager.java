// Stand-in for Minecraft's ResourceManager.
package net.minecraft.server.packs.resources;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    private final Map<ResourceLocation, Resource> resources = new TreeMap<>();

    // The class loader finds each root's data/ folder in class path order (a jar's manifest Class-Path included); a jar is read as a file system.
    public ResourceManager() {
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("data"))) {
                if (url.getProtocol().equals("jar")) try { FileSystems.newFileSystem(url.toURI(), Map.of()); } catch (FileSystemAlreadyExistsException open) { }
                Path data = Path.of(url.toURI());
                try (var files = Files.walk(data)) { files.filter(Files::isRegularFile).forEach(f -> add(data.relativize(f).toString().replace('\\', '/'), () -> Files.newInputStream(f))); }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Couldn't read the class path's data", e);
        }
    }

    private void add(String path, Resource resource) {
        int slash = path.indexOf('/');
        try { if (slash > 0) resources.putIfAbsent(ResourceLocation.fromNamespaceAndPath(path.substring(0, slash), path.substring(slash + 1)), resource); } catch (IllegalArgumentException invalidId) { }
    }

    public Optional<Resource> getResource(ResourceLocation id) { return Optional.ofNullable(resources.get(id)); }
    public Resource getResourceOrThrow(ResourceLocation id) throws FileNotFoundException { return getResource(id).orElseThrow(() -> new FileNotFoundException(id.toString())); }

    public Map<ResourceLocation, Resource> listResources(String folder, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new TreeMap<>(resources);
        found.keySet().removeIf(id -> !id.getPath().startsWith(folder + "/") || !filter.test(id));
        return found;
    }
}
