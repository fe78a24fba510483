/*
 * Wraps another WorldProvider and passes its queries straight through. getOrCreateHome on a
 * non-hub instance with a known shard name first pins the squad to this shard in the shared
 * assignment store. shardOf reads that store only when this server has a shard name.
 */
package com.pridatix.drstone.world.shard;

import com.pridatix.drstone.InstanceRole;
import com.pridatix.drstone.world.LandStatus;
import com.pridatix.drstone.world.SquadHome;
import com.pridatix.drstone.world.SquadId;
import com.pridatix.drstone.world.WorldProvider;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

/**
 * {@link WorldProvider} для шардов: передаёт вызовы другому провайдеру, а при
 * создании дома вне хаба закрепляет отряд за текущим шардом.
 */
public final class ShardWorldProvider implements WorldProvider {

    private final WorldProvider delegate;

    public ShardWorldProvider(WorldProvider delegate) {
        this.delegate = delegate;
    }

    @Override
    public SquadHome getOrCreateHome(MinecraftServer server, SquadId squad) {
        // On the hub, or without a shard name, no assignment is made; assign keeps any earlier
        // assignment, so calling it on every home lookup never moves the squad, and its returned
        // shard is ignored here.
        if (!InstanceRole.isHub()) {
            ShardIdentity.current(server).ifPresent(shard -> SquadShards.assign(server, squad, shard));
        }
        // The delegate creates the home in every case, after any assignment.
        return delegate.getOrCreateHome(server, squad);
    }

    @Override
    public LandStatus statusAt(MinecraftServer server, SquadId squad, ResourceKey<Level> dimension, BlockPos pos) {
        return delegate.statusAt(server, squad, dimension, pos);
    }

    @Override
    @Nullable
    public SquadId getRegionOwner(MinecraftServer server, ResourceKey<Level> dimension, BlockPos pos) {
        return delegate.getRegionOwner(server, dimension, pos);
    }

    /**
     * Шард отряда из общего файла; пусто, если у сервера нет имени шарда.
     */
    @Override
    public Optional<String> shardOf(MinecraftServer server, SquadId squad) {
        // Without its own shard name this server reports no shard, even if a shared file exists.
        if (ShardIdentity.current(server).isEmpty()) return Optional.empty();
        return SquadShards.shardOf(server, squad);
    }
}
