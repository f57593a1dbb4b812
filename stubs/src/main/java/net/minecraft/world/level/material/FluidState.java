// Stand-in for Minecraft's FluidState.
package net.minecraft.world.level.material;

public record FluidState(Fluid getType) {
    public static final FluidState EMPTY = new FluidState(Fluids.EMPTY);
    public boolean isEmpty() { return getType == Fluids.EMPTY; }
}
