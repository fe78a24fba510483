// Stand-in for Minecraft 1.20.1 (net.minecraft.commands.arguments.EntityArgument): player targets (a name, @a, @p or @s) resolved on the server.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<String> {
    private static final SimpleCommandExceptionType NO_PLAYER = new SimpleCommandExceptionType(Component.m_237113_("No player was found"));
    private static final SimpleCommandExceptionType INVALID = new SimpleCommandExceptionType(Component.m_237113_("Invalid name or UUID"));

    public static EntityArgument m_91470_() {
        return new EntityArgument();
    }

    public static Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String token = context.getArgument(name, String.class);
        CommandSourceStack source = context.getSource();
        List<ServerPlayer> online = source.m_81377_().m_6846_().m_11314_();
        List<ServerPlayer> found = new ArrayList<>();
        // No permission check here; Minecraft refuses @-selectors for sources below permission
        // level 2.
        switch (token) {
            case "@a" -> found.addAll(online);
            case "@s" -> {
                if (source.m_230896_() != null) found.add(source.m_230896_());
            }
            // Gives the source player or else the first online one; Minecraft picks the player
            // nearest the source's position.
            case "@p" -> {
                ServerPlayer self = source.m_230896_();
                if (self != null) found.add(self);
                else if (!online.isEmpty()) found.add(online.get(0));
            }
            default -> {
                ServerPlayer named = source.m_81377_().m_6846_().getPlayerByName(token);
                if (named != null) found.add(named);
            }
        }
        if (found.isEmpty()) throw NO_PLAYER.create();
        return found;
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        String token = reader.getRemaining().split(" ", 2)[0];
        // Minecraft's parser also takes UUIDs, @e, @r and bracketed selector arguments.
        if (token.startsWith("@") ? !List.of("@a", "@p", "@s").contains(token) : !token.matches("[A-Za-z0-9_]{1,16}")) {
            throw INVALID.create();
        }
        reader.setCursor(reader.getCursor() + token.length());
        return token;
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        List<String> options = new ArrayList<>(List.of("@a", "@p", "@s"));
        if (context.getSource() instanceof CommandSourceStack source) {
            source.m_81377_().m_6846_().m_11314_().forEach(p -> options.add(p.m_36316_().getName()));
        }
        String typed = builder.getRemainingLowerCase();
        options.stream().filter(o -> o.toLowerCase(java.util.Locale.ROOT).startsWith(typed)).forEach(builder::suggest);
        return builder.buildFuture();
    }
}
