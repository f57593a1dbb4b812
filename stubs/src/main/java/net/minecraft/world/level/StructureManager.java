// Stand-in for Minecraft's level-side StructureManager handed to pieces.
package net.minecraft.world.level;

public record StructureManager(net.minecraft.server.level.ServerLevel level) {}
