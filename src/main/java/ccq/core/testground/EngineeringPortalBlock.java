package ccq.core.testground;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * Portal block filling an industrial iron frame. AXIS is the horizontal axis the frame runs along.
 */
public final class EngineeringPortalBlock extends Block {
    public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.HORIZONTAL_AXIS;

    public EngineeringPortalBlock(Properties properties) {
        super(properties);
        // The default state runs along X.
        registerDefaultState(stateDefinition.any().setValue(AXIS, Direction.Axis.X));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Without AXIS declared here, the setValue in the constructor and the getValue in
        // updateShape would throw.
        builder.add(AXIS);
    }

    /**
     * Sends the entity through once per entry: the cooldown set here is refreshed while it stays in a
     * portal, so it does not bounce back out of the exit frame it lands in.
     */
    void contact(Entity entity, BlockPos pos) {
        if (entity.isOnPortalCooldown()) {
            entity.setPortalCooldown();
            return;
        }
        // Travel happens only on the server, and at most once per tick, even when the entity
        // touches several portal blocks.
        if (!(entity.level() instanceof ServerLevel level) || entity.getPersistentData().getBoolean("ccq_testground_travel")) {
            return;
        }
        // Marks this tick's travel; tickContact clears the marker on the next tick.
        entity.getPersistentData().putBoolean("ccq_testground_travel", true);
        var transition = PortalTravel.destination(level, pos, entity);
        // A failed attempt also waits for the next entry, so its message is not repeated every tick.
        entity.setPortalCooldown();
        if (transition != null) {
            // A null transition means there is no usable exit, so the entity stays where it is.
            entity.changeDimension(transition);
        }
    }

    /**
     * A portal block whose frame is no longer whole turns to air, which in turn updates the portal
     * blocks beside it.
     */
    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighbour, LevelAccessor level,
                                     BlockPos pos, BlockPos neighbourPos) {
        // This runs on every neighbour change; find gives null once no whole frame surrounds pos
        // along this axis.
        return PortalFrame.find(level, pos, state.getValue(AXIS)) == null ? Blocks.AIR.defaultBlockState() : state;
    }
}
