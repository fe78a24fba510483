// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.LevelAccessor): a level as blocks and entities can see it.
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;

public interface LevelAccessor extends LevelReader, EntityGetter, LevelWriter {
    @Nullable
    MinecraftServer m_7654_();

    RandomSource m_213780_();

    void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

    void m_5898_(@Nullable Player player, int type, BlockPos pos, int data);
}
