/*
 * Mixin interface on MinecraftServer: casting a server to it reads its storageSource field through
 * drstone$storageSource.
 */
package com.pridatix.drstone.mixin;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelStorageSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Доступ к хранилищу мира сервера.
 */
@Mixin(MinecraftServer.class)
public interface MinecraftServerAccessor {
  @Accessor("storageSource")
  LevelStorageSource.LevelStorageAccess drstone$storageSource();
}
