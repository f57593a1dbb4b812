// Stand-in for Minecraft's ResourceManager.
package net.minecraft.server.packs.resources;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.resources.*;

public class ResourceManager {
    private Map<ResourceLocation, Resource> resources = new TreeMap<>();

    public ResourceManager() throws IOException {
        for (var data : fromClassPath("data")) try (var files = Files.walk(data)) {
            files.filter(Files::isRegularFile).forEach(f -> {
                // The first class-path entry wins, while the game lets later packs override
                // earlier ones; invalid ids are skipped.
                try { resources.putIfAbsent(ResourceLocation.parse(data.relativize(f).toString().replaceFirst("/", ":")), () -> Files.newInputStream(f)); }
                catch (net.minecraft.ResourceLocationException invalidId) { }
            });
        }
    }

    // In class path order (manifest Class-Path included); jars are opened as file systems.
    public static List<Path> fromClassPath(String name) throws IOException {
        var found = new ArrayList<Path>();
        for (var url : Collections.list(ClassLoader.getSystemClassLoader().getResources(name))) {
            var uri = URI.create(url.toString());
            if (url.getProtocol().equals("jar")) try { FileSystems.newFileSystem(uri, Map.of()); } catch (FileSystemAlreadyExistsException open) { }
            found.add(Path.of(uri));
        }
        return found;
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
