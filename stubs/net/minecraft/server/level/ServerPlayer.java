// Stand-in for Minecraft 1.20.1 (net.minecraft.server.level.ServerPlayer): a connected player: connection, game mode, camera, permission, teleports, NBT.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl f_8906_;
    public final MinecraftServer f_8924_;
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode();
    private Entity camera = this;
    private boolean disconnected;
    private int permissionLevel;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.f_8924_ = server;
        this.f_8906_ = new ServerGamePacketListenerImpl(this);
    }

    /** Sets the game mode and the abilities that go with it; false when it is already that mode. */
    public boolean m_143403_(GameType mode) {
        if (!f_8941_.change(mode)) return false;
        Abilities a = m_150110_();
        boolean creative = mode == GameType.CREATIVE;
        boolean spectator = mode == GameType.SPECTATOR;
        a.f_35937_ = creative;
        a.f_35936_ = creative || spectator;
        a.f_35934_ = creative || spectator;
        a.f_35935_ = spectator || a.f_35935_ && creative;
        System.out.println("[gamemode " + m_36316_().getName() + "] " + mode.m_46405_());
        return true;
    }

    @Override
    public boolean m_7500_() {
        return f_8941_.m_9290_() == GameType.CREATIVE;
    }

    /** Plain: the player's operator level (0-4). */
    public void setPermissionLevel(int level) {
        permissionLevel = level;
    }

    @Override
    public boolean m_20310_(int level) {
        return permissionLevel >= level;
    }

    public boolean m_9232_() {
        return disconnected;
    }

    /** Plain: marks the connection closed (or open again). */
    public void setDisconnected(boolean disconnected) {
        this.disconnected = disconnected;
    }

    public Entity m_8954_() {
        return camera;
    }

    /** Views the world through another entity (null: itself); a change is printed as the client would be told. */
    public void m_9213_(@javax.annotation.Nullable Entity entity) {
        Entity next = entity == null ? this : entity;
        if (next == camera) return;
        camera = next;
        System.out.println("[camera " + m_36316_().getName() + "] " + (next == this ? "self" : next.toString()));
    }

    /**
     * Moves the player, into another level when {@code level} differs: it leaves the old level's entities for the new
     * one's and Forge's PlayerChangedDimensionEvent is posted afterwards.
     */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yaw, float pitch) {
        m_9213_(this);
        Level from = m_9236_();
        if (from != level) {
            if (from.entities().remove(this)) level.m_7967_(this);
            else setLevel(level);
        }
        f_8906_.m_9774_(x, y, z, yaw, pitch);
        if (from != level) {
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from.m_46472_(), level.m_46472_()));
        }
    }

    /** Plain: the player's NBT as the server saves it (position, dimension, game mode, inventory, xp, health, food, ForgeData). */
    public CompoundTag saveData() {
        return m_20240_(new CompoundTag());
    }

    /** Plain: restores {@link #saveData()} output (the dimension when it is loaded). */
    public void loadData(CompoundTag tag) {
        m_20258_(tag);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128359_("Dimension", m_9236_().m_46472_().m_135782_().toString());
        tag.m_128405_("playerGameType", f_8941_.m_9290_().m_46392_());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        ResourceLocation dim = ResourceLocation.m_135820_(tag.m_128461_("Dimension"));
        ServerLevel level = dim == null ? null : f_8924_.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, dim));
        if (level != null) setLevel(level);
        for (GameType mode : GameType.values()) {
            if (mode.m_46392_() == tag.m_128451_("playerGameType")) m_143403_(mode);
        }
    }
}
