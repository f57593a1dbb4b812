// Stand-in for Minecraft's Biome.
package net.minecraft.world.level.biome;

import net.minecraft.resources.ResourceLocation;

public record Biome(ResourceLocation name) {}
