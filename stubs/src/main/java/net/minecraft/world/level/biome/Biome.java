// Stand-in for Minecraft's Biome: a named biome without climate, referred to by structures and flat worlds.
package net.minecraft.world.level.biome;

import net.minecraft.resources.ResourceLocation;

public record Biome(ResourceLocation name) {}
