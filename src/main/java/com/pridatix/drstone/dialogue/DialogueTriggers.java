/*
 * Drives the dialogue scenes from player events: login measures the absence since DialogueProgress
 * last saw the player, revival and hub entry play their scenes, and a periodic tick check feeds
 * refresh. NEXT_AMBIENT is the shared schedule, read by refresh and written by scheduleAmbient.
 * Every trigger first checks the dialogueEnabled config flag.
 */
package com.pridatix.drstone.dialogue;

import com.pridatix.drstone.DrStoneConfig;
import com.pridatix.drstone.petrification.PetrifiedState;
import com.pridatix.drstone.world.ModDimensions;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Решает, когда и кому и что проигрывать. Ничего не проигрывает
 * самостоятельно — только принимает решение и зовёт {@link DialogueDirector}.
 *
 * Что умеет:
 *   • таймер в хабе — раз в N минут реплики о будущем;
 *   • вошёл с долгим перерывом — слегка отчитывает;
 *   • оживился — встречает.
 */
public final class DialogueTriggers {

  public static final ResourceLocation HUB = scene("hub");
  public static final ResourceLocation HUB_AMBIENT = scene("hub.amb");
  public static final ResourceLocation REVIVAL = scene("sys.revival");
  public static final ResourceLocation RETURN = scene("sys.return");

  /** Как часто проверять игроков в хабе, в тиках. */
  private static final int CHECK_INTERVAL = 100;

  /**
   * Server tick at which each player's next ambient scene is due. No entry means the hub greeting
   * is still to come, so removing one makes the next hub visit greet again.
   */
  private static final Map<UUID, Long> NEXT_AMBIENT = new HashMap<>();

  private DialogueTriggers() {}

  private static ResourceLocation scene(String path) {
    return new ResourceLocation("drstone", path);
  }

  // --- Хаб: переход в измерение включает сцену ----------------------------

  @SubscribeEvent
  public static void onChangedDimension(
      PlayerEvent.PlayerChangedDimensionEvent event) {
    if (event.getEntity() instanceof ServerPlayer player) {
      // Refreshing at once greets the player on arrival and clears the schedule on leaving, with
      // no wait for the tick check.
      refresh(player);
    }
  }

  // --- Возвращение спустя перерыв -----------------------------------------

  @SubscribeEvent
  public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
    if (!(event.getEntity() instanceof ServerPlayer player)) {
      return;
    }
    // Read before touch overwrites it. Zero counts as never seen, so a first login gets no RETURN
    // scene.
    long seen = DialogueProgress.lastSeen(player);
    DialogueProgress.touch(player);
    if (enabled() && seen != 0L) {
      // Whole days, rounded down: 3.9 days away gives 3, which plays RETURN when returnAfterDays
      // is at most 3.
      long days = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - seen);
      if (days >= DrStoneConfig.CONFIG.returnAfterDays.get()) {
        DialogueDirector.play(player, RETURN, false);
      }
    }
  }

  @SubscribeEvent
  public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
    // Removed before the server-player check, so a player who logs in again is greeted anew in the
    // hub.
    NEXT_AMBIENT.remove(event.getEntity().m_20148_());
    if (event.getEntity() instanceof ServerPlayer player) {
      DialogueProgress.touch(player);
    }
  }

  // --- Воскрешение --------------------------------------------------------

  public static void onRevived(ServerPlayer player) {
    if (enabled()) {
      DialogueDirector.play(player, REVIVAL, false);
    }
  }

  // --- Таймер хабовых реплик ----------------------------------------------

  @SubscribeEvent
  public static void onServerTick(TickEvent.ServerTickEvent event) {
    if (event.phase != TickEvent.Phase.END) {
      return;
    }
    // At the 20 ticks per second that scheduleAmbient assumes, this runs every 5 seconds.
    if (event.getServer().m_129921_() % CHECK_INTERVAL != 0) {
      return;
    }
    for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
      refresh(player);
    }
  }

  private static void refresh(ServerPlayer player) {
    UUID id = player.m_20148_();
    boolean inHub = enabled() && ModDimensions.HUB.equals(player.m_9236_().m_46472_());

    if (!inHub) {
      NEXT_AMBIENT.remove(id);
      return;
    }
    // Пока идёт сцена или игрок окаменел, расписание не трогаем.
    if (DialogueDirector.isBusy(player) || PetrifiedState.isPetrified(player)) {
      // An overdue entry stays as it is, so the ambient scene plays on the first check after the
      // player is free again.
      return;
    }

    Long due = NEXT_AMBIENT.get(id);
    if (due == null) {
      // Попал в хаб — поздороваться, дальше следим за паузой молчания.
      DialogueDirector.play(player, HUB, false);
      scheduleAmbient(player);
    } else if (player.f_8924_.m_129921_() >= due) {
      DialogueDirector.play(player, HUB_AMBIENT, false);
      scheduleAmbient(player);
    }
  }

  private static void scheduleAmbient(ServerPlayer player) {
    int min = DrStoneConfig.CONFIG.ambientMinMinutes.get();
    int max = Math.max(min, DrStoneConfig.CONFIG.ambientMaxMinutes.get());
    // Clamping max up to min keeps the bound at least 1. With min 5 and max 10 the offset is 0 to
    // 5, and 7 minutes schedules 7 * 60 * 20 = 8400 ticks ahead, computed as a long.
    int minutes = min + player.m_217043_().m_188503_(max - min + 1);
    NEXT_AMBIENT.put(
        player.m_20148_(), player.f_8924_.m_129921_() + (long) minutes * 60L * 20L);
  }

  private static boolean enabled() {
    return DrStoneConfig.CONFIG.dialogueEnabled.get();
  }
}
