// Stand-in for Minecraft's TemplateRotationArgument: a rotation named in lower case.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import java.util.Locale;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Rotation;

public class TemplateRotationArgument implements ArgumentType<Rotation> {
    static final DynamicCommandExceptionType INVALID = new DynamicCommandExceptionType(v -> Component.translatable("argument.enum.invalid", v));

    public static TemplateRotationArgument templateRotation() { return new TemplateRotationArgument(); }
    public static Rotation getRotation(CommandContext<?> context, String name) { return context.getArgument(name, Rotation.class); }

    @Override public Rotation parse(StringReader reader) throws CommandSyntaxException {
        String text = reader.readUnquotedString();
        try { return Rotation.valueOf(text.toUpperCase(Locale.ROOT)); } catch (IllegalArgumentException e) { throw INVALID.create(text); }
    }
}
