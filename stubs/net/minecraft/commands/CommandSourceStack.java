// Stand-in for Minecraft 1.20.1 (net.minecraft.commands.CommandSourceStack): who runs a command (console or a player) and where its output goes.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack implements SharedSuggestionProvider {
    private static final SimpleCommandExceptionType NOT_PLAYER =
            new SimpleCommandExceptionType(Component.m_237113_("A player is required to run this command here"));
    private final MinecraftServer server;
    @Nullable
    private final ServerPlayer player;
    private final int permission;

    public CommandSourceStack(MinecraftServer server, @Nullable ServerPlayer player, int permission) {
        this.server = server;
        this.player = player;
        this.permission = permission;
    }

    @Override
    public boolean m_6761_(int level) {
        return permission >= level;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw NOT_PLAYER.create();
        return player;
    }

    @Nullable
    public ServerPlayer m_230896_() {
        return player;
    }

    public MinecraftServer m_81377_() {
        return server;
    }

    /**
     * Printed only here; Minecraft sends the failure message to the command's source.
     */
    public void m_81352_(Component message) {
        System.out.println("[error " + name() + "] " + message.getString());
    }

    /**
     * broadcastToOps is ignored here; Minecraft also relays the feedback to operators when it is
     * true.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        System.out.println("[feedback " + name() + "] " + Component.shown(message.get()));
    }

    private String name() {
        return player == null ? "console" : player.m_36316_().getName();
    }
}
