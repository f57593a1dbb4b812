// Stand-in for Minecraft's Biome.
package net.minecraft.world.level.biome;

public record Biome(net.minecraft.resources.ResourceLocation name) {}
