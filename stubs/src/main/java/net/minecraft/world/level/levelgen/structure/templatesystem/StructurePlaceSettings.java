// Stand-in for Minecraft's StructurePlaceSettings.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

public class StructurePlaceSettings implements Cloneable {
    private Mirror mirror = Mirror.NONE;
    private Rotation rotation = Rotation.NONE;
    private boolean ignoreEntities, knownShape, finalizeEntities;
    private BoundingBox boundingBox;
    private RandomSource random;
    private LiquidSettings liquidSettings = LiquidSettings.APPLY_WATERLOGGING;
    private List<StructureProcessor> processors = new ArrayList<>();

    public StructurePlaceSettings copy() {
        try {
            StructurePlaceSettings copy = (StructurePlaceSettings) clone();
            copy.processors = new ArrayList<>(processors);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public StructurePlaceSettings setMirror(Mirror mirror) { this.mirror = mirror; return this; }
    public StructurePlaceSettings setRotation(Rotation rotation) { this.rotation = rotation; return this; }
    public StructurePlaceSettings setIgnoreEntities(boolean ignore) { ignoreEntities = ignore; return this; }
    public StructurePlaceSettings setKnownShape(boolean known) { knownShape = known; return this; }
    public StructurePlaceSettings setFinalizeEntities(boolean finalize) { finalizeEntities = finalize; return this; }
    public StructurePlaceSettings setBoundingBox(BoundingBox box) { boundingBox = box; return this; }
    public StructurePlaceSettings setRandom(RandomSource random) { this.random = random; return this; }
    public StructurePlaceSettings setLiquidSettings(LiquidSettings liquid) { liquidSettings = liquid; return this; }
    public StructurePlaceSettings addProcessor(StructureProcessor processor) { processors.add(processor); return this; }
    public Mirror getMirror() { return mirror; }
    public Rotation getRotation() { return rotation; }
    public boolean isIgnoreEntities() { return ignoreEntities; }
    public BoundingBox getBoundingBox() { return boundingBox; }
    public List<StructureProcessor> getProcessors() { return processors; }
    public RandomSource getRandom(BlockPos pos) { return random != null ? random : RandomSource.create(pos.asLong() * 0x9E3779B97F4A7C15L >>> 7); }
}
