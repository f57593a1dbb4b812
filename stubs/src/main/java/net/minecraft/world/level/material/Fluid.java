// Stand-in for Minecraft's Fluid, known by its id.
package net.minecraft.world.level.material;

public record Fluid(String id) {}
