// Stand-in for Minecraft's ChunkGeneratorStructureState.
package net.minecraft.world.level.chunk;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.level.levelgen.structure.*;

public record ChunkGeneratorStructureState(long getLevelSeed, List<Holder<StructureSet>> possibleStructureSets) {}
