// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;
import java.util.*;

public class CommandDispatcher<S> {
    private LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");
    private CommandSyntaxException failure;

    /**
     * register returns nothing here, while Brigadier's returns the built LiteralCommandNode.
     */
    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        failure = null;
        var args = new HashMap<String, Object>();
        var node = find(root, new StringReader(input), source, args);
        if (node == null) throw failure != null ? failure : new CommandSyntaxException(() -> "Unknown or incomplete command", input, input.length());
        return node.getCommand().run(new CommandContext<>(source, args));
    }

    /**
     * The first child whose path ends on a command wins here; Brigadier parses every matching
     * child and ranks the results.
     */
    private ArgumentBuilder<S, ?> find(ArgumentBuilder<S, ?> node, StringReader reader, S source, Map<String, Object> args) {
        if (!reader.canRead()) return node.getCommand() == null ? null : node;
        int start = reader.getCursor();
        for (var child : node.arguments) {
            boolean literal = child.type == null;
            if (literal && !(reader.getString() + " ").startsWith(child.name + " ", start) || !child.getRequirement().test(source)) continue;
            reader.setCursor(start + (literal ? child.name.length() : 0));
            try {
                if (!literal) args.put(child.name, child.type.parse(reader));
                if (reader.canRead() && reader.read() != ' ')
                    throw new CommandSyntaxException(() -> "Expected whitespace to end one argument, but found trailing data", reader.getString(), reader.getCursor() - 1);
                var found = find(child, reader, source, args);
                if (found != null) return found;
            } catch (CommandSyntaxException e) { if (failure == null || e.getCursor() > failure.getCursor()) failure = e; }
            if (!literal) args.remove(child.name);
        }
        return null;
    }
}
