// Stand-in for Minecraft's StructurePlaceSettings (shape, finalizing and liquid hints are kept, not applied).
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.util.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.levelgen.structure.*;

public class StructurePlaceSettings {
    private Mirror mirror = Mirror.NONE;
    private Rotation rotation = Rotation.NONE;
    private boolean ignoreEntities, knownShape, finalizeEntities = true;
    private LiquidSettings liquidSettings = LiquidSettings.APPLY_WATERLOGGING;
    private BoundingBox boundingBox;
    private RandomSource random;
    private List<StructureProcessor> processors = new ArrayList<>();

    public StructurePlaceSettings copy() {
        var copy = new StructurePlaceSettings().setMirror(mirror).setRotation(rotation).setIgnoreEntities(ignoreEntities).setBoundingBox(boundingBox).setRandom(random)
                .setKnownShape(knownShape).setFinalizeEntities(finalizeEntities).setLiquidSettings(liquidSettings);
        copy.processors.addAll(processors);
        return copy;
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
    /**
     * Without a set random, the seed comes from pos by a formula other than Minecraft's
     * Mth.getSeed(pos), and a null pos throws here, where Minecraft seeds from the clock instead.
     */
    public RandomSource getRandom(BlockPos pos) { return random != null ? random : RandomSource.create(pos.asLong() * 0x9E3779B97F4A7C15L >>> 7); }
}
