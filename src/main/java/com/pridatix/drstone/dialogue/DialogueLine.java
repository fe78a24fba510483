package com.pridatix.drstone.dialogue;

import com.pridatix.drstone.data.Codecs;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * Одна реплика в JSON.
 *
 * @param id       идентификатор реплики; по нему строятся ключ текста и звук
 * @param speaker  кто говорит, через который строится подпись ({@code dialogue.drstone.speaker.*})
 * @param delayTicks пауза перед этой репликой, в тиках по 50 мс
 */
public record DialogueLine(String id, String speaker, int delayTicks) {
    /** Пауза по умолчанию, в тиках. */
    public static final int DEFAULT_DELAY = 60;

    public static final Codec<DialogueLine> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("id").forGetter(DialogueLine::id),
            Codec.STRING.fieldOf("speaker").forGetter(DialogueLine::speaker),
            Codecs.optional(Codec.intRange(0, 20 * 60), "delayTicks", DEFAULT_DELAY).forGetter(DialogueLine::delayTicks)
    ).apply(i, DialogueLine::new));

    /** Ключ текста реплики — тот же, что и у субтитра. */
    public String textKey() {
        // The id goes into the key as written, so text and subtitle use the same translation
        // entry.
        return "subtitles.drstone.voice." + id;
    }

    /** Ключ имени говорящего. */
    public String speakerKey() {
        return "dialogue.drstone.speaker." + speaker;
    }
}
