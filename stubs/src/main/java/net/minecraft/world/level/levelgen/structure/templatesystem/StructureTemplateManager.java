// Stand-in for Minecraft's StructureTemplateManager.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.InputStream;
import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class StructureTemplateManager {
    private final ResourceManager resourceManager;
    private final Map<ResourceLocation, Optional<StructureTemplate>> templates = new HashMap<>();

    public StructureTemplateManager(ResourceManager resourceManager) { this.resourceManager = resourceManager; }

    public Optional<StructureTemplate> get(ResourceLocation id) { return templates.computeIfAbsent(id, this::read); }

    public StructureTemplate getOrCreate(ResourceLocation id) {
        if (get(id).isEmpty()) templates.put(id, Optional.of(new StructureTemplate()));
        return get(id).orElseThrow();
    }

    private Optional<StructureTemplate> read(ResourceLocation id) {
        return resourceManager.getResource(ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "structure/" + id.getPath() + ".nbt")).map(resource -> {
            try (InputStream in = resource.open()) {
                StructureTemplate template = new StructureTemplate();
                template.load(BuiltInRegistries.BLOCK, NbtIo.readCompressed(in, NbtAccounter.unlimitedHeap()));
                return template;
            } catch (Exception e) {
                org.slf4j.LoggerFactory.getLogger(StructureTemplateManager.class).error("Couldn't load structure {}", id, e);
                return null;
            }
        });
    }
}
