// Stand-in for Minecraft's LootContextParam: a named, typed input of a loot roll.
package net.minecraft.world.level.storage.loot.parameters;

public record LootContextParam<T>(String name) {}
