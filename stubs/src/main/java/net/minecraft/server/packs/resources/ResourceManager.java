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

    public ResourceManager() throws IOException {
        for (var data : fromClassPath("data")) try (var files = Files.walk(data)) {
            files.filter(Files::isRegularFile).forEach(f -> add(data.relativize(f).toString().replace('\\', '/'), () -> Files.newInputStream(f)));
        }
    }

    // Each class path root's entry of that name in class path order (manifest Class-Path included); jars are opened as file systems.
    public static List<Path> fromClassPath(String name) throws IOException {
        var found = new ArrayList<Path>();
        for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources(name))) {
            var uri = URI.create(url.toString());
            if (url.getProtocol().equals("jar")) try { FileSystems.newFileSystem(uri, Map.of()); } catch (FileSystemAlreadyExistsException open) { }
            found.add(Path.of(uri));
        }
        return found;
    }

    private void add(String path, Resource resource) {
        int slash = path.indexOf('/');
        try {
            if (slash > 0) resources.putIfAbsent(ResourceLocation.fromNamespaceAndPath(path.substring(0, slash), path.substring(slash + 1)), resource);
        } catch (IllegalArgumentException invalidId) { }
    }

    public Optional<Resource> getResource(ResourceLocation id) { return Optional.ofNullable(resources.get(id)); }
    public Resource getResourceOrThrow(ResourceLocation id) throws FileNotFoundException {
        return getResource(id).orElseThrow(() -> new FileNotFoundException(id.toString()));
    }

    public Map<ResourceLocation, Resource> listResources(String folder, Predicate<ResourceLocation> filter) {
        var found = new TreeMap<>(resources);
        found.keySet().removeIf(id -> !id.getPath().startsWith(folder + "/") || !filter.test(id));
        return found;
    }
}
