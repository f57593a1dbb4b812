// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.level.material.*;

public record BlockState(Block getBlock, Map<Property<?>, Comparable<?>> getValues) {
    public boolean is(Block other) { return getBlock == other; }
    public boolean isAir() { return getBlock.properties.isAir; }
    public boolean isSolid() { return getBlock.properties.hasCollision && !canBeReplaced(); }
    public boolean canBeReplaced() { return getBlock.properties.replaceable; }
    public FluidState getFluidState() { return getBlock instanceof LiquidBlock liquid ? new FluidState(liquid.fluid()) : FluidState.EMPTY; }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        if (!getValues.containsKey(property)) throw new IllegalArgumentException("Cannot get property " + property.getName() + " as it does not exist in " + getBlock);
        return (T) getValues.get(property);
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!getValues.containsKey(property) || !property.getPossibleValues().contains(value)) throw new IllegalArgumentException("Cannot set property " + property.getName() + " to " + value + " in " + getBlock);
        var copy = new LinkedHashMap<>(getValues);
        copy.put(property, value);
        return new BlockState(getBlock, copy);
    }

    public BlockState updateShape(Direction direction, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        return getBlock.updateShape(this, direction, neighbour, level, pos, neighbourPos);
    }

    /**
     * Every facing value and every horizontal axis value is turned directly, for example
     * CLOCKWISE_90 turns north to east and axis X to Z, whereas Minecraft leaves the state
     * unchanged unless the block overrides rotate or mirror.
     */
    public BlockState rotate(Rotation rotation) { return transform(rotation::rotate); }
    public BlockState mirror(Mirror mirror) { return transform(mirror::mirror); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private BlockState transform(UnaryOperator<Direction> turn) {
        var state = this;
        for (var e : getValues.entrySet()) {
            var turned = e.getValue() instanceof Direction d ? turn.apply(d)
                    : e.getValue() instanceof Direction.Axis a && a.isHorizontal() ? turn.apply(a == Direction.Axis.X ? Direction.EAST : Direction.SOUTH).getAxis() : e.getValue();
            if (e.getKey().getPossibleValues().contains(turned)) state = state.setValue((Property) e.getKey(), (Comparable) turned);
        }
        return state;
    }

    public String toString() { return getBlock + (getValues.isEmpty() ? "" : getValues.toString()); }
}
