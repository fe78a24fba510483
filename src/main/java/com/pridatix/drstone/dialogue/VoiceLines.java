/*
 * Holds the set of line ids that have a recording, reloaded with the data packs from the voice
 * directory, and builds each line's sound id. Of the files found there only drstone:recorded is
 * read. soundId does not consult the set.
 */
package com.pridatix.drstone.dialogue;

import com.pridatix.drstone.DrStone;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;

/**
 * Какие реплики записаны: список идентификаторов читается из
 * {@code data/drstone/voice/recorded.json}.
 */
public final class VoiceLines extends SimpleJsonResourceReloadListener {

  private static final Gson GSON = new Gson();
  private static final String DIRECTORY = "voice";
  private static final ResourceLocation FILE =
      new ResourceLocation("drstone", "recorded");

  /**
   * Empty until the first load, so isRecorded is false for every line before then.
   */
  private static Set<String> recorded = Set.of();

  public VoiceLines() {
    super(GSON, DIRECTORY);
  }

  /** Записана ли эта реплика. */
  public static boolean isRecorded(String lineId) {
    return recorded.contains(lineId);
  }

  /**
   * Звуковое событие реплики: к её идентификатору добавляется префикс
   * {@code voice.}.
   */
  public static ResourceLocation soundId(String lineId) {
    // For line hub.greet this gives drstone:voice.hub.greet.
    return new ResourceLocation("drstone", "voice." + lineId);
  }

  protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager manager,
                       ProfilerFiller profiler) {
    Set<String> loaded = new HashSet<>();
    JsonElement file = files.get(FILE);
    // With no such file the set becomes empty, as if nothing were recorded.
    if (file != null) {
      try {
        JsonObject root = GsonHelper.m_13918_(file, "recorded.json");
        // Expects an object whose "recorded" array holds string ids, for example {"recorded":
        // ["hub.greet"]}.
        GsonHelper.m_13933_(root, "recorded")
            .forEach(id -> loaded.add(GsonHelper.m_13805_(id, "id")));
      } catch (JsonSyntaxException e) {
        /* Без списка все реплики считаются незаписанными. */
        DrStone.LOGGER.error("voice/recorded.json не разобрался, озвучка выключена", e);
      }
    }
    // Installed in one assignment after parsing, replacing the previous set.
    recorded = Set.copyOf(loaded);
    DrStone.LOGGER.info("Озвучка: записанных реплик {}", recorded.size());
  }

  @Override
  protected void m_5787_(Map<ResourceLocation, JsonElement> files, ResourceManager manager,
                         ProfilerFiller profiler) {
    // The reload callback forwards to apply.
    apply(files, manager, profiler);
  }
}
