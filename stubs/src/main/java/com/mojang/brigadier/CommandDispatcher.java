// Stand-in for Brigadier's CommandDispatcher: a command tree, executed by trying children with backtracking.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, source -> true, null);

    public CommandNode<S> getRoot() { return root; }

    /** Adds the command (merged into one of the same name) and returns its node in the tree. */
    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return root.getChild(node.getName());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandSyntaxException[] failure = {null};
        CommandContext<S> context = find(root, new StringReader(input), source, new LinkedHashMap<>(), failure);
        if (context != null) return context.getCommand().run(context);
        throw failure[0] != null ? failure[0] : new CommandSyntaxException(() -> "Unknown or incomplete command", input, input.length());
    }

    /** The first full match below node, or null; the parse error that got furthest goes to failure[0]. */
    private CommandContext<S> find(CommandNode<S> node, StringReader reader, S source, Map<String, Object> args, CommandSyntaxException[] failure) {
        String input = reader.getString();
        if (!reader.canRead()) return node.getCommand() == null ? null : new CommandContext<>(source, input, new LinkedHashMap<>(args), node.getCommand());
        int start = reader.getCursor(), space = input.indexOf(' ', start);
        String word = input.substring(start, space < 0 ? input.length() : space);
        List<CommandNode<S>> candidates = new ArrayList<>(); // the literal naming the next word, then the argument children in order
        CommandNode<S> literal = node.getChild(word);
        if (literal != null && literal.isLiteral()) candidates.add(literal);
        for (CommandNode<S> child : node.getChildren()) if (!child.isLiteral()) candidates.add(child);
        for (CommandNode<S> child : candidates) {
            if (!child.canUse(source)) continue;
            reader.setCursor(start + (child.isLiteral() ? word.length() : 0));
            try {
                if (!child.isLiteral()) args.put(child.getName(), child.getType().parse(reader));
                if (reader.canRead() && reader.read() != ' ')
                    throw new CommandSyntaxException(() -> "Expected whitespace to end one argument, but found trailing data", input, reader.getCursor() - 1);
                CommandContext<S> found = find(child, reader, source, args, failure);
                if (found != null) return found;
            } catch (CommandSyntaxException e) {
                if (failure[0] == null || e.getCursor() > failure[0].getCursor()) failure[0] = e;
            }
            if (!child.isLiteral()) args.remove(child.getName());
        }
        reader.setCursor(start);
        return null;
    }
}
