// Stand-in for Minecraft's BlockState: a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    BlockState(Block block, Map<Property<?>, Comparable<?>> values) { this.block = block; this.values = values; }

    public Block getBlock() { return block; }
    public boolean is(Block other) { return block == other; }
    public boolean isAir() { return block.properties().isAir; }
    public boolean isSolid() { return block.properties().hasCollision && !block.properties().replaceable; }
    public boolean canBeReplaced() { return block.properties().replaceable; }
    public FluidState getFluidState() { return block instanceof LiquidBlock liquid ? new FluidState(liquid.fluid()) : FluidState.EMPTY; }
    public Map<Property<?>, Comparable<?>> getValues() { return values; }
    public boolean hasProperty(Property<?> property) { return values.containsKey(property); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property.getName() + " as it does not exist in " + block);
        return (T) value;
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property.getName() + " as it does not exist in " + block);
        if (!property.getPossibleValues().contains(value)) throw new IllegalArgumentException(value + " is not a value of " + property.getName());
        Map<Property<?>, Comparable<?>> copy = new LinkedHashMap<>(values);
        copy.put(property, value);
        return new BlockState(block, copy);
    }

    public BlockState updateShape(Direction direction, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        return block.updateShape(this, direction, neighbour, level, pos, neighbourPos);
    }

    // Turns axis and direction values with the rotation or mirror, where the property allows the result.
    public BlockState rotate(Rotation rotation) { return transform(d -> rotation.rotate(d)); }
    public BlockState mirror(Mirror mirror) { return transform(mirror::mirror); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private BlockState transform(java.util.function.UnaryOperator<Direction> turn) {
        BlockState state = this;
        for (Map.Entry<Property<?>, Comparable<?>> e : values.entrySet()) {
            Comparable<?> turned = e.getValue() instanceof Direction d ? turn.apply(d)
                    : e.getValue() instanceof Direction.Axis a && a.isHorizontal() ? turn.apply(a == Direction.Axis.X ? Direction.EAST : Direction.SOUTH).getAxis() : e.getValue();
            if (((Property) e.getKey()).getPossibleValues().contains(turned)) state = state.setValue((Property) e.getKey(), (Comparable) turned);
        }
        return state;
    }

    @Override public boolean equals(Object o) { return o instanceof BlockState s && s.block == block && s.values.equals(values); }
    @Override public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }
    @Override public String toString() { return block + (values.isEmpty() ? "" : values.toString()); }
}
