// Stand-in for Minecraft's StructureTemplateManager.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.server.packs.resources.*;

public class StructureTemplateManager {
    private ResourceManager resourceManager;
    private Map<ResourceLocation, Optional<StructureTemplate>> templates = new HashMap<>();

    public StructureTemplateManager(ResourceManager resourceManager) { this.resourceManager = resourceManager; }

    public StructureTemplate getOrCreate(ResourceLocation id) {
        var template = get(id).orElseGet(StructureTemplate::new);
        templates.put(id, Optional.of(template));
        return template;
    }

    public Optional<StructureTemplate> get(ResourceLocation id) {
        // Reads only resources; Minecraft also checks the world's generated structures folder.
        var file = ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "structure/" + id.getPath() + ".nbt");
        return templates.computeIfAbsent(id, key -> resourceManager.getResource(file).map(resource -> {
            try (var in = resource.open()) {
                var template = new StructureTemplate();
                // Unlike Minecraft, the NBT is loaded as read, with no data-version upgrade.
                template.load(BuiltInRegistries.BLOCK, NbtIo.readCompressed(in, NbtAccounter.unlimitedHeap()));
                return template;
            } catch (Exception e) {
                org.slf4j.LoggerFactory.getLogger(StructureTemplateManager.class).error("Couldn't load structure {}", id, e);
                return null;
            }
        }));
    }
}
