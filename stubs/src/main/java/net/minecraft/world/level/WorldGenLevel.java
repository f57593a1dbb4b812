// Stand-in for Minecraft's WorldGenLevel: the level world generation sees.
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor {
    long getSeed();
}
