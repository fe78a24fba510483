// Stand-in for Minecraft 1.20.1 (net.minecraft.server.players.PlayerList): the online players.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> m_11314_() {
        return players;
    }

    @Nullable
    public ServerPlayer m_11259_(UUID id) {
        return players.stream().filter(p -> p.m_20148_().equals(id)).findFirst().orElse(null);
    }

    /** Plain lookup by (case-insensitive) name. */
    @Nullable
    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(p -> p.m_36316_().getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /** Every player gets the message: in chat, or on the action bar when {@code overlay}. */
    public void m_240416_(Component message, boolean overlay) {
        for (ServerPlayer p : List.copyOf(players)) p.m_5661_(message, overlay);
    }

    /** Plain: a player joins (and enters its level). */
    public void add(ServerPlayer player) {
        player.setDisconnected(false);
        players.add(player);
        player.m_9236_().m_7967_(player);
    }

    /** Plain: a player leaves (and its level). */
    public void remove(ServerPlayer player) {
        players.remove(player);
        player.m_9236_().entities().remove(player);
        player.setDisconnected(true);
    }
}
