// Stand-in for Minecraft 1.20.1 (net.minecraft.commands.arguments.ResourceLocationArgument): parses a "namespace:path" id.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class ResourceLocationArgument implements ArgumentType<ResourceLocation> {
    private static final SimpleCommandExceptionType INVALID = new SimpleCommandExceptionType(Component.m_237113_("Invalid ID"));

    public static ResourceLocationArgument m_106984_() {
        return new ResourceLocationArgument();
    }

    public static ResourceLocation m_107011_(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, ResourceLocation.class);
    }

    @Override
    public ResourceLocation parse(StringReader reader) throws CommandSyntaxException {
        String rest = reader.getRemaining();
        int n = 0;
        while (n < rest.length() && "abcdefghijklmnopqrstuvwxyz0123456789_.:/-".indexOf(rest.charAt(n)) >= 0) n++;
        ResourceLocation id = n == 0 ? null : ResourceLocation.m_135820_(rest.substring(0, n));
        if (id == null) throw INVALID.create();
        reader.setCursor(reader.getCursor() + n);
        return id;
    }
}
