// Stand-in for Minecraft's BlockPosArgument: "x y z", each absolute or ~relative to the source's position.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public class BlockPosArgument implements ArgumentType<BlockPosArgument.Coordinates> {
    public static final SimpleCommandExceptionType ERROR_OUT_OF_WORLD = new SimpleCommandExceptionType(Component.translatable("argument.pos.outofworld"));
    private static final SimpleCommandExceptionType INCOMPLETE = new SimpleCommandExceptionType(Component.translatable("argument.pos3d.incomplete"));

    public record Coordinates(double[] values, boolean[] relative) {
        public BlockPos getBlockPos(CommandSourceStack source) {
            Vec3 at = source.getPosition();
            double[] base = {at.x, at.y, at.z};
            return BlockPos.containing(value(0, base), value(1, base), value(2, base));
        }

        private double value(int i, double[] base) { return relative[i] ? base[i] + values[i] : values[i]; }
    }

    public static BlockPosArgument blockPos() { return new BlockPosArgument(); }

    // Out of the build height or the world border is refused, as the game refuses placing there.
    public static BlockPos getLoadedBlockPos(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        BlockPos pos = context.getArgument(name, Coordinates.class).getBlockPos(context.getSource());
        ServerLevel level = context.getSource().getLevel();
        if (pos.getY() < level.getMinBuildHeight() || pos.getY() >= level.getMaxBuildHeight() || !level.getWorldBorder().isWithinBounds(pos)) throw ERROR_OUT_OF_WORLD.create();
        return pos;
    }

    @Override public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        double[] values = new double[3];
        boolean[] relative = new boolean[3];
        for (int i = 0; i < 3; i++) {
            if (i > 0) { if (!reader.canRead() || reader.peek() != ' ') throw INCOMPLETE.create(); reader.skip(); }
            if (reader.canRead() && reader.peek() == '~') { relative[i] = true; reader.skip(); }
            if (reader.canRead() && reader.peek() != ' ') values[i] = relative[i] ? reader.readFloat() : reader.readInt();
            else if (!relative[i]) throw INCOMPLETE.create();
        }
        return new Coordinates(values, relative);
    }
}
