/*
 * Keeps a persistent two-way map between portal endpoints, stored once per server in the
 * overworld's data storage. pair keeps each endpoint linked to at most one partner. save writes
 * each direction as its own entry, and load reads them back.
 */
package ccq.core.testground;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.ResourceLocationException;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

final class PortalLinks extends SavedData {
    record Endpoint(ResourceKey<Level> dimension, BlockPos pos) {
    }

    /**
     * Each endpoint maps to its partner, and the partner maps back. Endpoint is a record, so
     * lookups match on dimension and position.
     */
    private final Map<Endpoint, Endpoint> links = new HashMap<>();

    static PortalLinks get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(
            new Factory<>(PortalLinks::new, PortalLinks::load),
            "ccq_testground_portals"
        );
    }

    Endpoint target(Endpoint source) {
        return links.get(source);
    }

    /**
     * Drops any old links on either end first. With A↔B stored, pair(A, C) removes B's link back
     * to A before linking A↔C.
     */
    void pair(Endpoint first, Endpoint second) {
        unpair(first);
        unpair(second);
        links.put(first, second);
        links.put(second, first);
        setDirty();
    }

    private void unpair(Endpoint endpoint) {
        var old = links.remove(endpoint);
        if (old != null) {
            // The two-argument remove deletes the reverse entry only if it still points to this
            // endpoint.
            links.remove(old, endpoint);
        }
    }

    static PortalLinks load(CompoundTag tag, HolderLookup.Provider registries) {
        var links = new PortalLinks();
        for (var raw : tag.getList("links", Tag.TAG_COMPOUND)) {
            var entry = (CompoundTag) raw;
            // Entries whose dimension id fails to parse are skipped, and the rest still load.
            try {
                links.links.put(read(entry.getCompound("from")), read(entry.getCompound("to")));
            } catch (ResourceLocationException ignored) {
            }
        }
        return links;
    }

    private static Endpoint read(CompoundTag tag) {
        return new Endpoint(
            ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(tag.getString("dimension"))),
            BlockPos.of(tag.getLong("pos"))
        );
    }

    private static CompoundTag write(Endpoint endpoint) {
        var tag = new CompoundTag();
        tag.putString("dimension", endpoint.dimension.location().toString());
        tag.putLong("pos", endpoint.pos.asLong());
        return tag;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        var list = new ListTag();
        // Both directions of a pair are written, so each link appears twice in the list.
        links.forEach((first, second) -> {
            var entry = new CompoundTag();
            entry.put("from", write(first));
            entry.put("to", write(second));
            list.add(entry);
        });
        tag.put("links", list);
        return tag;
    }
}
