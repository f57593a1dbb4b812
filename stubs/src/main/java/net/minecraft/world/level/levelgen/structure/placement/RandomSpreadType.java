// Stand-in for Minecraft's RandomSpreadType (only LINEAR).
package net.minecraft.world.level.levelgen.structure.placement;

public enum RandomSpreadType { LINEAR }
