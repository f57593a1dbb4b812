// Stand-in for Minecraft's TemplateMirrorArgument: a mirror named in lower case.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Locale;
import net.minecraft.world.level.block.Mirror;

public class TemplateMirrorArgument implements ArgumentType<Mirror> {
    public static TemplateMirrorArgument templateMirror() { return new TemplateMirrorArgument(); }
    public static Mirror getMirror(CommandContext<?> context, String name) { return context.getArgument(name, Mirror.class); }

    @Override public Mirror parse(StringReader reader) throws CommandSyntaxException {
        String text = reader.readUnquotedString();
        try { return Mirror.valueOf(text.toUpperCase(Locale.ROOT)); } catch (IllegalArgumentException e) { throw TemplateRotationArgument.INVALID.create(text); }
    }
}
