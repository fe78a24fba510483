// Stand-in for Brigadier (com.mojang.brigadier.tree.LiteralCommandNode): a node matching one exact word.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        super(literal, command, requirement);
    }

    @Override
    public Object parse(StringReader reader) throws CommandSyntaxException {
        String input = reader.getString();
        int end = reader.getCursor() + getName().length();
        if (input.startsWith(getName(), reader.getCursor()) && (end == input.length() || input.charAt(end) == ' ')) {
            reader.setCursor(end);
            return null;
        }
        // Carries no reader context, unlike Brigadier's literalIncorrect error, so no cursor
        // position is reported.
        throw new CommandSyntaxException(new LiteralMessage("Expected literal " + getName()));
    }

    @Override
    public CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        return getName().toLowerCase(Locale.ROOT).startsWith(builder.getRemainingLowerCase())
            ? builder.suggest(getName()).buildFuture() : Suggestions.empty();
    }
}
