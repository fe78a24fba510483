// Stand-in for Brigadier (com.mojang.brigadier.ParseResults): how far a command line parsed, and why it stopped.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.List;
import java.util.Map;

public class ParseResults<S> {
    private final CommandContext<S> context;
    private final StringReader reader;
    private final Map<CommandNode<S>, CommandSyntaxException> exceptions;
    final List<CommandNode<S>> nodes;
    final List<int[]> ranges;

    ParseResults(CommandContext<S> context, StringReader reader, Map<CommandNode<S>, CommandSyntaxException> exceptions,
                 List<CommandNode<S>> nodes, List<int[]> ranges) {
        this.context = context;
        this.reader = reader;
        this.exceptions = exceptions;
        this.nodes = nodes;
        this.ranges = ranges;
    }

    /**
     * Gives a finished CommandContext here, whereas Brigadier's ParseResults returns a
     * CommandContextBuilder.
     */
    public CommandContext<S> getContext() {
        return context;
    }

    public StringReader getReader() {
        return reader;
    }

    public Map<CommandNode<S>, CommandSyntaxException> getExceptions() {
        return exceptions;
    }
}
