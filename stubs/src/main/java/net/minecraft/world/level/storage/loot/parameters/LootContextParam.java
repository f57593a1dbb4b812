// Stand-in for Minecraft's LootContextParam: a typed loot input.
package net.minecraft.world.level.storage.loot.parameters;

public record LootContextParam<T>(String name) {}
