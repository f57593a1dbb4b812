// Stand-in for Minecraft's DimensionDataStorage.
package net.minecraft.world.level.storage;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.world.level.saveddata.*;

public class DimensionDataStorage {
    private Path folder;
    private HolderLookup.Provider registries;
    private Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path folder, HolderLookup.Provider registries) { this.folder = folder; this.registries = registries; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, n -> {
            var file = folder.resolve(n + ".dat");
            try {
                return Files.exists(file) ? factory.deserializer().apply(NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap()).getCompound("data"), registries) : factory.constructor().get();
            } catch (IOException e) { throw new UncheckedIOException("Cannot read saved data " + file, e); }
        });
    }

    public void save() throws IOException {
        for (var e : cache.entrySet()) if (e.getValue().isDirty()) {
            var root = new CompoundTag();
            // No DataVersion is written beside "data", unlike Minecraft.
            root.put("data", e.getValue().save(new CompoundTag(), registries));
            NbtIo.writeCompressed(root, folder.resolve(e.getKey() + ".dat"));
            e.getValue().setDirty(false);
        }
    }
}
