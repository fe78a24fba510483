package com.pridatix.drstone.dialogue;

import com.pridatix.drstone.cutscene.CameraShot;
import com.pridatix.drstone.cutscene.FadeStep;
import com.pridatix.drstone.data.Codecs;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.StringRepresentable;

/**
 * Сцена реплик. Описывается одним JSON, и всё, включая камеру катсцены, живёт там же, что и сами слова.
 *
 * <ul>
 *   <li>{@code mode} — {@code sequence} «проигрывает каждую реплику по очереди» либо {@code bark} — «достаёт
 *       одну случайную»;</li>
 *   <li>{@code once} — «проигрывается каждому игроку только один раз»;</li>
 *   <li>{@code cutscene} — «включает катсцену с {@code camera}, {@code fade} и {@code shader}».</li>
 * </ul>
 */
public record DialogueScene(
        DialogueScene.Mode mode,
        boolean once,
        boolean cutscene,
        List<CameraShot> camera,
        List<FadeStep> fade,
        DialogueScene.Delivery delivery,
        Optional<ResourceLocation> shader,
        List<DialogueLine> lines) {

    public enum Mode implements StringRepresentable {
        SEQUENCE("sequence"),
        BARK("bark");

        private final String name;

        Mode(String name) {
            this.name = name;
        }

        @Override
        public String m_7912_() {
            return name;
        }
    }

    /**
     * Как реплики показываются игроку: {@code chat} — в чате, {@code title} — заголовком на экране.
     */
    public enum Delivery implements StringRepresentable {
        CHAT("chat"),
        TITLE("title");

        private final String name;

        Delivery(String name) {
            this.name = name;
        }

        @Override
        public String m_7912_() {
            return name;
        }
    }

    /** Короткий хвост после последней реплики, чтобы она дочиталась. */
    public static final int TAIL_TICKS = 60;

    public static final Codec<DialogueScene> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codecs.optional(StringRepresentable.m_216439_(Mode::values), "mode", Mode.SEQUENCE).forGetter(DialogueScene::mode),
            Codecs.optional(Codec.BOOL, "once", false).forGetter(DialogueScene::once),
            Codecs.optional(Codec.BOOL, "cutscene", false).forGetter(DialogueScene::cutscene),
            Codecs.optional(CameraShot.CODEC.listOf(), "camera", List.of()).forGetter(DialogueScene::camera),
            Codecs.optional(FadeStep.CODEC.listOf(), "fade", List.of()).forGetter(DialogueScene::fade),
            Codecs.optional(StringRepresentable.m_216439_(Delivery::values), "delivery", Delivery.CHAT)
                    .forGetter(DialogueScene::delivery),
            Codecs.optionalPresent(ResourceLocation.f_135803_, "shader").forGetter(DialogueScene::shader),
            DialogueLine.CODEC.listOf().fieldOf("lines").forGetter(DialogueScene::lines)
    ).apply(i, DialogueScene::new));

    /** Сколько тиков длится сцена вместе с хвостом — на это время включается катсцена. */
    public int totalTicks() {
        // For example, delays 20, 40 and 60 add up to 120, plus a tail of 60, giving 180 ticks, as
        // long as the playback in DialogueDirector.
        int ticks = TAIL_TICKS;
        for (DialogueLine line : lines) {
            ticks += line.delayTicks();
        }
        return ticks;
    }
}
