// Stand-in for Brigadier (com.mojang.brigadier.CommandDispatcher): command tree; parses, executes, suggests.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public ParseResults<S> parse(String command, S source) {
        return parseNodes(root, new StringReader(command), new CommandContext<>(source, command, Map.of(), null),
            List.of(), List.of());
    }

    /**
     * Unlike Brigadier, this stub never follows a node's redirect; only plain children are walked.
     */
    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader original, CommandContext<S> context,
                                       List<CommandNode<S>> nodes, List<int[]> ranges) {
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        ParseResults<S> best = null;
        for (CommandNode<S> child : node.getRelevantNodes(original)) {
            if (!child.canUse(context.getSource())) {
                continue;
            }
            StringReader reader = new StringReader(original);
            int start = reader.getCursor();
            Object value;
            try {
                value = child.parse(reader);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw new CommandSyntaxException(
                        new LiteralMessage("Expected whitespace to end one argument, but found trailing data"));
                }
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                continue;
            }
            Map<String, Object> args = new LinkedHashMap<>(context.getArguments());
            if (child instanceof ArgumentCommandNode) {
                args.put(child.getName(), value);
            }
            CommandContext<S> next =
                new CommandContext<>(context.getSource(), original.getString(), args, child.getCommand());
            List<CommandNode<S>> childNodes = new ArrayList<>(nodes);
            childNodes.add(child);
            List<int[]> childRanges = new ArrayList<>(ranges);
            childRanges.add(new int[] {start, reader.getCursor()});
            ParseResults<S> result;
            if (reader.canRead(2)) {
                reader.skip();
                result = parseNodes(child, reader, next, childNodes, childRanges);
            } else {
                result = new ParseResults<>(next, reader, Map.of(), childNodes, childRanges);
            }
            if (best == null || better(result, best)) {
                best = result;
            }
        }
        return best != null ? best : new ParseResults<>(context, original, errors, nodes, ranges);
    }

    /**
     * Brigadier ranks parses by whether input remains, then by having no errors, and keeps the
     * first on a tie; this stub breaks ties by the further cursor instead.
     */
    private static boolean better(ParseResults<?> a, ParseResults<?> b) {
        if (a.getReader().canRead() != b.getReader().canRead()) {
            return !a.getReader().canRead();
        }
        return a.getReader().getCursor() > b.getReader().getCursor();
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader reader = parse.getReader();
        if (reader.canRead()) {
            if (parse.getExceptions().size() == 1) {
                throw parse.getExceptions().values().iterator().next();
            }
            throw fail(parse.nodes.isEmpty() ? "Unknown or incomplete command, see below for error"
                : "Incorrect argument for command", reader);
        }
        Command<S> command = parse.getContext().getCommand();
        if (command == null) {
            throw fail("Unknown or incomplete command, see below for error", reader);
        }
        return command.run(parse.getContext());
    }

    /**
     * Brigadier's CommandSyntaxException message shows at most the last 10 characters before the
     * cursor, led by "..."; this stub shows the whole prefix.
     */
    private static CommandSyntaxException fail(String message, StringReader reader) {
        return new CommandSyntaxException(new LiteralMessage(message + " at position " + reader.getCursor() + ": "
            + reader.getString().substring(0, reader.getCursor()) + "<--[HERE]"));
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.getReader().getString();
        int n = parse.nodes.size();
        boolean lastWordOpen = n > 0 && parse.ranges.get(n - 1)[1] == input.length();
        int parentIndex = lastWordOpen ? n - 2 : n - 1;
        CommandNode<S> parent = parentIndex >= 0 ? parse.nodes.get(parentIndex) : root;
        int start = lastWordOpen ? parse.ranges.get(n - 1)[0] : n > 0 ? parse.ranges.get(n - 1)[1] + 1 : 0;
        List<Suggestions> all = new ArrayList<>();
        for (CommandNode<S> child : parent.getChildren()) {
            if (child.canUse(parse.getContext().getSource())) {
                try {
                    all.add(child.listSuggestions(parse.getContext(), new SuggestionsBuilder(input, start)).join());
                } catch (CommandSyntaxException ignored) {
                    // a provider that cannot suggest adds nothing
                }
            }
        }
        return CompletableFuture.completedFuture(Suggestions.merge(all));
    }
}
