// Stand-in for Minecraft's PlaceCommand.
package net.minecraft.server.commands;

import static net.minecraft.commands.Commands.*;

import com.mojang.brigadier.*;
import com.mojang.brigadier.arguments.*;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;
import net.minecraft.commands.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.levelgen.structure.templatesystem.*;

public class PlaceCommand {
    private static CommandSyntaxException error(String key, Object... args) { return new CommandSyntaxException(Component.translatable(key, args)); }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(literal("place").requires(s -> s.hasPermission(2)).then(literal("template")
            .then(argument("template", (ArgumentType<ResourceLocation>) PlaceCommand::parseId).executes(c -> place(c, -1))
                .then(argument("pos", (ArgumentType<BlockPos>) PlaceCommand::parsePos).executes(c -> place(c, 0))
                    .then(argument("rotation", named(Rotation.class)).executes(c -> place(c, 1))
                        .then(argument("mirror", named(Mirror.class)).executes(c -> place(c, 2))
                            .then(argument("integrity", FloatArgumentType.floatArg(0.0F, 1.0F)).executes(c -> place(c, 3))
                                .then(argument("seed", IntegerArgumentType.integer()).executes(c -> place(c, 4))))))))));
    }

    // given: how many arguments follow the template (-1: not even pos); the others keep their defaults.
    private static int place(CommandContext<CommandSourceStack> c, int given) throws CommandSyntaxException {
        var source = c.getSource();
        var level = source.getLevel();
        var pos = given < 0 ? BlockPos.containing(source.getPosition()) : c.getArgument("pos", BlockPos.class);
        if (given >= 0 && (pos.getY() < level.getMinBuildHeight() || pos.getY() >= level.getMaxBuildHeight() || !level.getWorldBorder().isWithinBounds(pos)))
            throw error("argument.pos.outofworld");
        return placeTemplate(source, c.getArgument("template", ResourceLocation.class), pos, given > 0 ? c.getArgument("rotation", Rotation.class) : Rotation.NONE,
                given > 1 ? c.getArgument("mirror", Mirror.class) : Mirror.NONE, given > 2 ? c.getArgument("integrity", Float.class) : 1.0F,
                given > 3 ? c.getArgument("seed", Integer.class) : 0);
    }

    private static ResourceLocation parseId(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.read();
        try { return ResourceLocation.parse(reader.getString().substring(start, reader.getCursor())); } catch (net.minecraft.ResourceLocationException e) { throw error("argument.id.invalid"); }
    }

    /**
     * Accepts only three absolute integers; Minecraft's block position argument also takes
     * relative ~ and local ^ coordinates.
     */
    private static BlockPos parsePos(StringReader reader) throws CommandSyntaxException {
        int[] xyz = new int[3];
        for (int i = 0; i < 3; i++) {
            if (i > 0 && (!reader.canRead() || reader.read() != ' ')) throw error("argument.pos3d.incomplete");
            xyz[i] = reader.readInt();
        }
        return new BlockPos(xyz[0], xyz[1], xyz[2]);
    }

    private static <E extends Enum<E>> ArgumentType<E> named(Class<E> type) {
        return reader -> {
            var text = reader.readUnquotedString();
            try { return Enum.valueOf(type, text.toUpperCase(java.util.Locale.ROOT)); } catch (IllegalArgumentException e) { throw error("argument.enum.invalid", text); }
        };
    }

    public static int placeTemplate(CommandSourceStack source, ResourceLocation id, BlockPos pos, Rotation rotation, Mirror mirror, float integrity, int seed)
            throws CommandSyntaxException {
        var level = source.getLevel();
        var template = level.getStructureManager().get(id).orElseThrow(() -> error("commands.place.template.invalid", id.toString()));
        var settings = new StructurePlaceSettings().setMirror(mirror).setRotation(rotation);
        var box = template.getBoundingBox(settings, pos);
        if (box.minY() < level.getMinBuildHeight() || box.maxY() >= level.getMaxBuildHeight()) throw error("argument.pos.outofworld");
        // Chunks under the box are loaded on demand here; Minecraft's place template fails with an
        // unloaded-position error instead.
        for (int x = box.minX() >> 4; x <= box.maxX() >> 4; x++) for (int z = box.minZ() >> 4; z <= box.maxZ() >> 4; z++) level.getChunk(x, z);
        // Seed 0 seeds a fixed random here; Minecraft's place template treats 0 as a request for a
        // time-based random.
        var random = net.minecraft.util.RandomSource.create(seed);
        if (integrity < 1.0F) settings.addProcessor(new BlockRotProcessor(integrity)).setRandom(random);
        if (!template.placeInWorld(level, pos, pos, settings, random, 2)) throw error("commands.place.template.failed");
        source.sendSuccess(() -> Component.translatable("commands.place.template.success", id.toString(), pos.getX(), pos.getY(), pos.getZ()), true);
        return 1;
    }
}
