/*
 * Reads every JSON scene in the data-pack dialogue directory on each reload and publishes the ones
 * that load for get and ids. Each file is decoded with DialogueScene.CODEC. A decode error or an
 * empty line list drops just that file, while validate checks line ids across the whole pack and
 * only logs. The new map replaces the old one in a single assignment after all files are
 * processed.
 */
package com.pridatix.drstone.dialogue;

import com.pridatix.drstone.DrStone;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

/**
 * Реестр диалоговых сцен: читает {@code data/.../dialogue/*.json} и держит
 * результат в неизменяемой карте.
 *
 * На {@code /reload} сцены перечитываются.
 *
 * Валидация намеренно мягкая: битый файл не валит сервер целиком, а
 * выкидывается с записью в лог.
 */
public class Dialogues extends SimpleJsonResourceReloadListener {

  private static final Gson GSON = new Gson();
  private static final String DIRECTORY = "dialogue";

  /**
   * Empty until the first load, so get returns null for every id before then.
   */
  private static Map<ResourceLocation, DialogueScene> scenes = Map.of();

  public Dialogues() {
    super(GSON, DIRECTORY);
  }

  @Nullable
  public static DialogueScene get(ResourceLocation id) {
    return scenes.get(id);
  }

  public static Set<ResourceLocation> ids() {
    // Keys of the map current at the call. A later reload installs a new map and does not change
    // this set.
    return scenes.keySet();
  }

  protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager manager,
                       ProfilerFiller profiler) {
    Map<ResourceLocation, DialogueScene> loaded = new HashMap<>();
    /* Идентификаторы реплик должны быть уникальны по всему пакету. */
    Map<String, ResourceLocation> seenLines = new HashMap<>();
    int lineCount = 0;

    for (Map.Entry<ResourceLocation, JsonElement> entry : files.entrySet()) {
      ResourceLocation id = entry.getKey();
      DataResult<DialogueScene> parsed =
          DialogueScene.CODEC.parse(JsonOps.INSTANCE, entry.getValue());

      if (parsed.error().isPresent()) {
        DrStone.LOGGER.error("Сцена {} не разобралась: {}", id, parsed.error().get().message());
        continue;
      }
      DialogueScene scene = parsed.result().orElseThrow();
      if (scene.lines().isEmpty()) {
        DrStone.LOGGER.warn("Сцена {} пуста — пропускаю", id);
        continue;
      }

      // validate only logs, so a scene with duplicate or misnamed line ids is still loaded.
      validate(id, scene, seenLines);
      loaded.put(id, scene);
      lineCount += scene.lines().size();
    }

    scenes = Map.copyOf(loaded);
    DrStone.LOGGER.info("Диалоги: сцен {}, реплик {}", scenes.size(), lineCount);
  }

  /**
   * Известные ошибки, которые сценарий может допустить: повторяющийся
   * идентификатор реплики и реплика, чей идентификатор не начинается с
   * имени сцены. Они только пишутся в лог.
   */
  private static void validate(
      ResourceLocation id, DialogueScene scene, Map<String, ResourceLocation> seenLines) {
    // For scene drstone:hub the prefix is "hub.", so line hub.greet passes and line intro.greet is
    // reported.
    String prefix = id.m_135815_() + ".";
    for (DialogueLine line : scene.lines()) {
      // put stores this scene and returns the earlier one. An id repeated inside one scene is
      // reported with the same scene named twice.
      ResourceLocation previous = seenLines.put(line.id(), id);
      if (previous != null) {
        DrStone.LOGGER.error(
            "Реплика {} встречается дважды: {} и {}", line.id(), previous, id);
      }
      if (!line.id().startsWith(prefix)) {
        DrStone.LOGGER.warn(
            "Реплика {} лежит в сцене {}, а по имени принадлежит другой",
            line.id(),
            id);
      }
    }
  }

  @Override
  protected void m_5787_(Map<ResourceLocation, JsonElement> files, ResourceManager manager,
                         ProfilerFiller profiler) {
    // The reload callback forwards to apply, which does all the loading.
    apply(files, manager, profiler);
  }
}
