// Stand-in for Minecraft's PlaceCommand.
package net.minecraft.server.commands;

import com.mojang.brigadier.*;
import com.mojang.brigadier.arguments.*;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.*;
import java.util.Locale;
import net.minecraft.commands.*;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.levelgen.structure.templatesystem.*;
import net.minecraft.world.phys.Vec3;

public class PlaceCommand {
    private static final DynamicCommandExceptionType ERROR_TEMPLATE_INVALID = new DynamicCommandExceptionType(id -> Component.translatable("commands.place.template.invalid", id)),
            INVALID_VALUE = new DynamicCommandExceptionType(v -> Component.translatable("argument.enum.invalid", v));
    private static final SimpleCommandExceptionType ERROR_TEMPLATE_FAILED = error("commands.place.template.failed"), OUT_OF_WORLD = error("argument.pos.outofworld"),
            INCOMPLETE = error("argument.pos3d.incomplete"), INVALID_ID = error("argument.id.invalid");

    private record Coordinates(double[] values, boolean[] relative) {
        BlockPos at(Vec3 s) { return BlockPos.containing(relative[0] ? s.x + values[0] : values[0], relative[1] ? s.y + values[1] : values[1], relative[2] ? s.z + values[2] : values[2]); }
    }

    private static SimpleCommandExceptionType error(String key) { return new SimpleCommandExceptionType(Component.translatable(key)); }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("place").requires(s -> s.hasPermission(2)).then(Commands.literal("template")
            .then(Commands.argument("template", (ArgumentType<ResourceLocation>) PlaceCommand::parseId).executes(c -> place(c, -1))
                .then(Commands.argument("pos", (ArgumentType<Coordinates>) PlaceCommand::parseCoordinates).executes(c -> place(c, 0))
                    .then(Commands.argument("rotation", named(Rotation.class)).executes(c -> place(c, 1))
                        .then(Commands.argument("mirror", named(Mirror.class)).executes(c -> place(c, 2))
                            .then(Commands.argument("integrity", FloatArgumentType.floatArg(0.0F, 1.0F)).executes(c -> place(c, 3))
                                .then(Commands.argument("seed", IntegerArgumentType.integer()).executes(c -> place(c, 4))))))))));
    }

    // Runs with the given number of arguments after the template (-1: no pos either); the others keep their defaults.
    private static int place(CommandContext<CommandSourceStack> c, int given) throws CommandSyntaxException {
        var level = c.getSource().getLevel();
        var pos = given < 0 ? BlockPos.containing(c.getSource().getPosition()) : c.getArgument("pos", Coordinates.class).at(c.getSource().getPosition());
        if (given >= 0 && (pos.getY() < level.getMinBuildHeight() || pos.getY() >= level.getMaxBuildHeight() || !level.getWorldBorder().isWithinBounds(pos))) throw OUT_OF_WORLD.create();
        return placeTemplate(c.getSource(), c.getArgument("template", ResourceLocation.class), pos, given > 0 ? c.getArgument("rotation", Rotation.class) : Rotation.NONE,
                given > 1 ? c.getArgument("mirror", Mirror.class) : Mirror.NONE, given > 2 ? FloatArgumentType.getFloat(c, "integrity") : 1.0F, given > 3 ? IntegerArgumentType.getInteger(c, "seed") : 0);
    }

    private static ResourceLocation parseId(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        try { return ResourceLocation.parse(reader.getString().substring(start, reader.getCursor())); } catch (IllegalArgumentException e) { throw INVALID_ID.create(); }
    }

    private static Coordinates parseCoordinates(StringReader reader) throws CommandSyntaxException {
        double[] values = new double[3];
        boolean[] relative = new boolean[3];
        for (int i = 0; i < 3; i++) {
            if (i > 0 && (!reader.canRead() || reader.read() != ' ')) throw INCOMPLETE.create();
            if (relative[i] = reader.canRead() && reader.peek() == '~') reader.skip();
            if (reader.canRead() && reader.peek() != ' ') values[i] = relative[i] ? reader.readFloat() : reader.readInt();
            else if (!relative[i]) throw INCOMPLETE.create();
        }
        return new Coordinates(values, relative);
    }

    private static <E extends Enum<E>> ArgumentType<E> named(Class<E> type) {
        return reader -> {
            var text = reader.readUnquotedString();
            try { return Enum.valueOf(type, text.toUpperCase(Locale.ROOT)); } catch (IllegalArgumentException e) { throw INVALID_VALUE.create(text); }
        };
    }

    public static int placeTemplate(CommandSourceStack source, ResourceLocation id, BlockPos pos, Rotation rotation, Mirror mirror, float integrity, int seed) throws CommandSyntaxException {
        var level = source.getLevel();
        var template = level.getStructureManager().get(id).orElseThrow(() -> ERROR_TEMPLATE_INVALID.create(id.toString()));
        var settings = new StructurePlaceSettings().setMirror(mirror).setRotation(rotation);
        var box = template.getBoundingBox(settings, pos);
        if (box.minY() < level.getMinBuildHeight() || box.maxY() >= level.getMaxBuildHeight()) throw OUT_OF_WORLD.create();
        for (int x = box.minX() >> 4; x <= box.maxX() >> 4; x++) for (int z = box.minZ() >> 4; z <= box.maxZ() >> 4; z++) level.getChunk(x, z);
        var random = RandomSource.create(seed);
        if (integrity < 1.0F) settings.addProcessor(new BlockRotProcessor(integrity)).setRandom(random);
        if (!template.placeInWorld(level, pos, pos, settings, random, 2)) throw ERROR_TEMPLATE_FAILED.create();
        source.sendSuccess(() -> Component.translatable("commands.place.template.success", id.toString(), pos.getX(), pos.getY(), pos.getZ()), true);
        return 1;
    }
}
