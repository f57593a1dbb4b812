// Stand-in for Minecraft's PlaceCommand: "place template <template> [pos] [rotation] [mirror] [integrity] [seed]".
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.commands.arguments.TemplateMirrorArgument;
import net.minecraft.commands.arguments.TemplateRotationArgument;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockRotProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public class PlaceCommand {
    private static final DynamicCommandExceptionType ERROR_TEMPLATE_INVALID = new DynamicCommandExceptionType(id -> Component.translatable("commands.place.template.invalid", id));
    private static final SimpleCommandExceptionType ERROR_TEMPLATE_FAILED = new SimpleCommandExceptionType(Component.translatable("commands.place.template.failed"));

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("place").requires(s -> s.hasPermission(2)).then(Commands.literal("template")
            .then(Commands.argument("template", ResourceLocationArgument.id())
                .executes(c -> placeTemplate(c.getSource(), ResourceLocationArgument.getId(c, "template"), BlockPos.containing(c.getSource().getPosition()), Rotation.NONE, Mirror.NONE, 1.0F, 0))
                .then(Commands.argument("pos", BlockPosArgument.blockPos())
                    .executes(c -> placeTemplate(c.getSource(), ResourceLocationArgument.getId(c, "template"), BlockPosArgument.getLoadedBlockPos(c, "pos"), Rotation.NONE, Mirror.NONE, 1.0F, 0))
                    .then(Commands.argument("rotation", TemplateRotationArgument.templateRotation())
                        .executes(c -> place(c, Mirror.NONE, 1.0F, 0))
                        .then(Commands.argument("mirror", TemplateMirrorArgument.templateMirror())
                            .executes(c -> place(c, TemplateMirrorArgument.getMirror(c, "mirror"), 1.0F, 0))
                            .then(Commands.argument("integrity", FloatArgumentType.floatArg(0.0F, 1.0F))
                                .executes(c -> place(c, TemplateMirrorArgument.getMirror(c, "mirror"), FloatArgumentType.getFloat(c, "integrity"), 0))
                                .then(Commands.argument("seed", IntegerArgumentType.integer())
                                    .executes(c -> place(c, TemplateMirrorArgument.getMirror(c, "mirror"), FloatArgumentType.getFloat(c, "integrity"), IntegerArgumentType.getInteger(c, "seed")))))))))));
    }

    private static int place(CommandContext<CommandSourceStack> c, Mirror mirror, float integrity, int seed) throws CommandSyntaxException {
        return placeTemplate(c.getSource(), ResourceLocationArgument.getId(c, "template"), BlockPosArgument.getLoadedBlockPos(c, "pos"),
                TemplateRotationArgument.getRotation(c, "rotation"), mirror, integrity, seed);
    }

    public static int placeTemplate(CommandSourceStack source, ResourceLocation id, BlockPos pos, Rotation rotation, Mirror mirror, float integrity, int seed) throws CommandSyntaxException {
        ServerLevel level = source.getLevel();
        StructureTemplate template = level.getStructureManager().get(id).orElseThrow(() -> ERROR_TEMPLATE_INVALID.create(id.toString()));
        StructurePlaceSettings settings = new StructurePlaceSettings().setMirror(mirror).setRotation(rotation);
        BoundingBox box = template.getBoundingBox(settings, pos);
        if (box.minY() < level.getMinBuildHeight() || box.maxY() >= level.getMaxBuildHeight()) throw BlockPosArgument.ERROR_OUT_OF_WORLD.create();
        for (int x = box.minX() >> 4; x <= box.maxX() >> 4; x++) for (int z = box.minZ() >> 4; z <= box.maxZ() >> 4; z++) level.getChunk(x, z);
        RandomSource random = RandomSource.create(seed);
        if (integrity < 1.0F) settings.addProcessor(new BlockRotProcessor(integrity)).setRandom(random);
        if (!template.placeInWorld(level, pos, pos, settings, random, 2)) throw ERROR_TEMPLATE_FAILED.create();
        source.sendSuccess(() -> Component.translatable("commands.place.template.success", id.toString(), pos.getX(), pos.getY(), pos.getZ()), true);
        return 1;
    }
}
