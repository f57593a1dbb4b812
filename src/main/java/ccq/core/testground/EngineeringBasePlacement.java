/*
 * Decides which chunks start an engineering base. It uses a random spread grid whose potential
 * chunk in each cell is a site root. From the level seed and root it draws a rotation and centres
 * a 120 × 300 block site on the root chunk, split into three 100-block sections. Each section
 * belongs to the chunk holding its centre. A chunk passes only if it is such a section chunk for a
 * root in a nearby cell. Ruined placements must also keep 24 blocks clear of every nearby intact
 * site from the engineering_facilities set.
 */
package ccq.core.testground;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Locale;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadType;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;

public final class EngineeringBasePlacement extends RandomSpreadStructurePlacement {
    public static final int WIDTH = 120;
    public static final int LENGTH = 300;
    public static final int SECTION_LENGTH = 100;
    public static final int INTACT_SALT = 91827361;
    public static final int RUINED_SALT = 91827362;
    /**
     * Spacing must be 40..4096 and separation 24..4095. The validate step then rejects spacing not
     * above separation, so spacing 40 with separation 40 fails to decode.
     */
    public static final MapCodec<EngineeringBasePlacement> CODEC =
            RecordCodecBuilder.<EngineeringBasePlacement>mapCodec(i -> i.group(
                    Codec.intRange(40, 4096).fieldOf("spacing").forGetter(RandomSpreadStructurePlacement::spacing),
                    Codec.intRange(24, 4095).fieldOf("separation").forGetter(RandomSpreadStructurePlacement::separation),
                    Codec.intRange(0, Integer.MAX_VALUE).fieldOf("salt").forGetter(p -> p.salt()),
                    Codec.BOOL.optionalFieldOf("ruined", false).forGetter(p -> p.ruined)
            ).apply(i, EngineeringBasePlacement::new)).validate(p ->
            p.spacing() > p.separation()
                    ? DataResult.success(p)
                    : DataResult.error(() -> "spacing must exceed separation"));

    private final boolean ruined;
    /**
     * The configured grid values are kept so matchesVariant can build an intact placement on the
     * same grid.
     */
    private final int authoredSpacing, authoredSeparation;

    public EngineeringBasePlacement(int spacing, int separation, int salt) {
        this(spacing, separation, salt, false);
    }

    public EngineeringBasePlacement(int spacing, int separation, int salt, boolean ruined) {
        // The spread type is always LINEAR; the codec has no field for it.
        super(spacing, separation, RandomSpreadType.LINEAR, salt);
        this.ruined = ruined;
        this.authoredSpacing = spacing; this.authoredSeparation = separation;
    }

    /**
     * root is the grid chunk the site was drawn from, and chunk holds this section's centre.
     * fullOrigin is the site's minimum-offset corner at y 0.
     */
    public record Section(ChunkPos root, ChunkPos chunk, Rotation rotation, BlockPos fullOrigin, int index) {
        public BlockPos origin(int minimumY) {
            // For index 2 with rotation NONE this is fullOrigin + (0, 0, 200), moved to the given
            // height.
            return fullOrigin.offset(new BlockPos(0, 0, index * SECTION_LENGTH).rotate(rotation)).atY(minimumY);
        }
    }

    public static String sectionPath(int index, Rotation rotation) { return sectionPath(index, rotation, false); }
    public static String sectionPath(int index, Rotation rotation, boolean ruined) {
        // Index 0 with CLOCKWISE_180, ruined, gives
        // engineering/ruined_base/section_0_clockwise_180. With rotation NONE no suffix is added.
        return "engineering/" + (ruined ? "ruined_base" : "base") + "/section_" + index + (rotation == Rotation.NONE ? "" : "_" + rotation.name().toLowerCase(Locale.ROOT));
    }

    public boolean matchesVariant(long seed, ChunkPos root) {
        // The default intact placement uses INTACT_SALT and this placement's own spacing and
        // separation.
        return matchesVariant(seed, root, new EngineeringBasePlacement(authoredSpacing, authoredSeparation, INTACT_SALT, false));
    }

    // A ruined site is rejected when it comes within 24 blocks of any nearby intact site
    public boolean matchesVariant(long seed, ChunkPos root, EngineeringBasePlacement intact) {
        // Intact placements always pass.
        if (!ruined) return true;
        BoundingBox mine = siteBounds(seed, root);
        // floorDiv keeps negative chunks in the correct cell. With spacing 40, chunk x -1 falls in
        // cell -1, and the 3 × 3 cells around it are tested.
        int ax = Math.floorDiv(root.x, intact.spacing()), az = Math.floorDiv(root.z, intact.spacing());
        for (int x = ax - 1; x <= ax + 1; x++) for (int z = az - 1; z <= az + 1; z++) {
            ChunkPos other = intact.getPotentialStructureChunk(seed, x * intact.spacing(), z * intact.spacing());
            BoundingBox box = intact.siteBounds(seed, other);
            // Two boxes conflict when their x and z intervals, widened by 24 blocks, overlap on
            // both axes.
            if (mine.minX() <= box.maxX() + 24 && mine.maxX() >= box.minX() - 24 && mine.minZ() <= box.maxZ() + 24 && mine.maxZ() >= box.minZ() - 24) return false;
        }
        return true;
    }

    public BoundingBox siteBounds(long seed, ChunkPos root) {
        Section first = section(seed, root, 0);
        BlockPos origin = first.fullOrigin();
        // Both corners have y 0, so the box is flat. fromCorners orders the corners after rotation
        // makes the size negative.
        BlockPos opposite = origin.offset(new BlockPos(WIDTH - 1, 0, LENGTH - 1).rotate(first.rotation()));
        return BoundingBox.fromCorners(origin, opposite);
    }

    public Section section(long levelSeed, ChunkPos root, int index) {
        // Seeding from the level seed and root makes the same root always draw the same rotation.
        WorldgenRandom random = new WorldgenRandom(new LegacyRandomSource(0));
        random.setLargeFeatureSeed(levelSeed, root.x, root.z);
        Rotation rotation = Rotation.getRandom(random);
        BlockPos size = new BlockPos(WIDTH - 1, 0, LENGTH - 1).rotate(rotation);
        // With rotation NONE and root chunk (0, 0), the middle block is (8, 8). The size is (119,
        // 0, 299), so the origin is (8 - 59, 0, 8 - 149), which is (-51, 0, -141).
        BlockPos origin = new BlockPos(root.getMiddleBlockX() - size.getX() / 2, 0, root.getMiddleBlockZ() - size.getZ() / 2);
        // This is the section's centre in site space, (60, 0, index*100 + 50). In the example
        // above, index 0 lands at (9, 0, -91), which is chunk (0, -6).
        BlockPos local = new BlockPos(WIDTH / 2, 0, index * SECTION_LENGTH + SECTION_LENGTH / 2).rotate(rotation);
        return new Section(root, new ChunkPos(origin.offset(local)), rotation, origin, index);
    }

    public Optional<Section> findSection(long levelSeed, ChunkPos target) {
        // Roots are searched in the 3 × 3 grid cells around the target. The first section whose
        // centre chunk equals the target is returned.
        int ax = Math.floorDiv(target.x, spacing()), az = Math.floorDiv(target.z, spacing());
        for (int x = ax - 1; x <= ax + 1; x++) for (int z = az - 1; z <= az + 1; z++) {
            ChunkPos root = getPotentialStructureChunk(levelSeed, x * spacing(), z * spacing());
            for (int index = 0; index < 3; index++) {
                Section section = section(levelSeed, root, index);
                if (section.chunk().equals(target)) return Optional.of(section);
            }
        }
        return Optional.empty();
    }

    @Override protected boolean isPlacementChunk(ChunkGeneratorStructureState state, int x, int z) {
        Optional<Section> section = findSection(state.getLevelSeed(), new ChunkPos(x, z));
        if (section.isEmpty()) return false;
        if (!ruined) return true;
        // A ruined chunk passes only if the engineering_facilities set uses this placement type
        // and the site clears its intact sites. If no such set exists, the chunk is rejected.
        for (Holder<StructureSet> holder : state.possibleStructureSets())
            if (holder.unwrapKey().map(key -> key.location().toString().equals("ccq_testground:engineering_facilities")).orElse(false)
                    && holder.value().placement() instanceof EngineeringBasePlacement intact) return matchesVariant(state.getLevelSeed(), section.get().root(), intact);
        return false;
    }

    @Override public StructurePlacementType<?> type() { return EngineeringStructures.BASE_PLACEMENT.get(); }
}
