// Stand-in for Minecraft's TemplateStructurePiece.
package net.minecraft.world.level.levelgen.structure;

import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.util.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.levelgen.structure.pieces.*;
import net.minecraft.world.level.levelgen.structure.templatesystem.*;

public abstract class TemplateStructurePiece extends StructurePiece {
    protected String templateName;
    protected StructureTemplate template;
    protected StructurePlaceSettings placeSettings;
    protected BlockPos templatePosition;

    public TemplateStructurePiece(StructurePieceType type, int genDepth, StructureTemplateManager manager, ResourceLocation location,
            String templateName, StructurePlaceSettings settings, BlockPos position) {
        super(type, genDepth, manager.getOrCreate(location).getBoundingBox(settings, position));
        this.templateName = templateName;
        template = manager.getOrCreate(location);
        placeSettings = settings;
        templatePosition = position;
    }

    public TemplateStructurePiece(StructurePieceType type, CompoundTag tag, StructureTemplateManager manager, Function<ResourceLocation, StructurePlaceSettings> settings) {
        super(type, tag);
        templateName = tag.getString("Template");
        templatePosition = new BlockPos(tag.getInt("TPX"), tag.getInt("TPY"), tag.getInt("TPZ"));
        var id = ResourceLocation.parse(templateName);
        template = manager.getOrCreate(id);
        // The box read from BB is kept, where Minecraft recomputes it from the template and these
        // settings.
        placeSettings = settings.apply(id);
    }

    @Override
    protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
        tag.putInt("TPX", templatePosition.getX());
        tag.putInt("TPY", templatePosition.getY());
        tag.putInt("TPZ", templatePosition.getZ());
        tag.putString("Template", templateName);
    }

    public Rotation getRotation() { return placeSettings.getRotation(); }
    public BlockPos templatePosition() { return templatePosition; }

    /**
     * Nothing here calls this, since postProcess stays abstract, whereas Minecraft's
     * TemplateStructurePiece places the template in postProcess and calls this for each data
     * marker.
     */
    protected abstract void handleDataMarker(String name, BlockPos pos, ServerLevelAccessor level, RandomSource random, BoundingBox box);
}
