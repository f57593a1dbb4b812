// Stand-in for Minecraft's level-side StructureManager: the structure access handed to pieces (chunk generation finds their starts).
package net.minecraft.world.level;

public record StructureManager(net.minecraft.server.level.ServerLevel level) {}
