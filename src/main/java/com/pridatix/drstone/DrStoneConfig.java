package com.pridatix.drstone;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Конфиг мода.
 */
public final class DrStoneConfig {

    public static final ForgeConfigSpec SPEC;
    public static final DrStoneConfig CONFIG;

    static {
        // configure builds the instance and the spec in one pass, so CONFIG and SPEC always
        // describe the same set of keys; register SPEC, or the values below have nothing to load
        // from.
        Pair<DrStoneConfig, ForgeConfigSpec> pair = new ForgeConfigSpec.Builder().configure(DrStoneConfig::new);
        CONFIG = pair.getLeft();
        SPEC = pair.getRight();
    }

    // --- Окаменение ---

    /** Включено ли окаменение вообще. Если нет — смерть работает ванильно. */
    public final ForgeConfigSpec.BooleanValue petrificationEnabled;

    /**
     * Через сколько минут статуя оживает сама.
     *
     * До тира T2 нитала нет ни у кого, и соло-игрок иначе застревает
     * в статуе навсегда. 0 выключает авто-оживление.
     */
    public final ForgeConfigSpec.IntValue autoRevivalMinutes;

    /**
     * Как далеко искать свободное место под статую, если в точке смерти
     * блок уже занят. 0 — только в точке смерти.
     */
    public final ForgeConfigSpec.IntValue statueSearchRadius;

    /** Сохранять ли опыт игрока при окаменении и вернуть при оживлении. */
    public final ForgeConfigSpec.BooleanValue keepExperience;

    /**
     * На сколько блоков окаменевший может отойти от своей статуи.
     *
     * Без поводка наблюдатель мог бы бесплатно разведать пещеры и руду,
     * а совсем без отхода игрок не увидит свою статую со стороны.
     */
    public final ForgeConfigSpec.IntValue petrifiedLeashRadius;

    // --- Миры отрядов (регионы) ---

    /**
     * Расстояние между центрами регионов, по оси X.
     *
     * Разносить можно ТОЛЬКО по X. В TFC температура меняется вдоль Z,
     * и разнос по Z выдал бы одному отряду тропики, а другому вечную мерзлоту.
     *
     * 40000 — это ровно период климатической волны при стоковых
     * temperature_scale и rainfall_scale (2 * 20000). При таком шаге все
     * регионы попадают в одну фазу осадков, то есть базовый климат у отрядов
     * одинаковый, а различия остаются только от наложенного шума. Менять
     * имеет смысл вместе со scale в пресете мира, иначе честность раскладки
     * теряется.
     */
    public final ForgeConfigSpec.IntValue regionSpacing;

    /**
     * Половина стороны региона. Между регионами остаётся ничья земля
     * шириной (regionSpacing - 2 * regionRadius): при 40000 и 5000 это
     * 30000 блоков, случайно к соседям не выйти.
     *
     * Обязан быть меньше половины regionSpacing, иначе регионы полезут
     * друг в друга.
     */
    public final ForgeConfigSpec.IntValue regionRadius;

    /**
     * Закрывать чужие регионы: не пускать внутрь, запрещать ломать,
     * ставить и открывать блоки.
     *
     * Операторы (право 2), креатив и наблюдатели проходят всегда.
     * Выключение оставляет регионы размеченными, но открытыми.
     */
    public final ForgeConfigSpec.BooleanValue enforceRegionBorders;

    // --- Диалоги ---

    /**
     * Проигрывать ли реплики сценария.
     *
     * Выключение не трогает сцены, уже отмеченные как услышанные:
     * включив обратно, повторно их не услышат.
     */
    public final ForgeConfigSpec.BooleanValue dialogueEnabled;

    /** Минимум минут между амбиентными репликами в хабе. */
    public final ForgeConfigSpec.IntValue ambientMinMinutes;

    /** Максимум минут между амбиентными репликами в хабе. */
    public final ForgeConfigSpec.IntValue ambientMaxMinutes;

    /** Предельная длина катсцены. По истечении сервер снимает её сам,
     *  чем бы она ни была вызвана. */
    public final ForgeConfigSpec.IntValue cutsceneMaxSeconds;

    /** Через сколько дней отсутствия играть реплики возвращения. */
    public final ForgeConfigSpec.IntValue returnAfterDays;

    /**
     * Private and called only from the static block, so every field is assigned exactly once while
     * the spec is being built. Adding a field means adding a define call here in the section it
     * belongs to.
     */
    private DrStoneConfig(ForgeConfigSpec.Builder b) {
        // Each push opens a section and must be closed by a matching pop before the next push;
        // otherwise later keys end up nested inside the wrong section.
        b.comment("Окаменение — смерть игрока превращает его в статую")
                .push("petrification");

        // The key "enabled" is also used in the dialogue section. The two stay distinct only
        // because of their section path (petrification.enabled and dialogue.enabled), so neither
        // may be moved out of its section.
        petrificationEnabled = b
                .comment("Включить окаменение. Если выключено, смерть работает ванильно.")
                .define("enabled", true);

        // The upper bound is 24 * 60 = 1440, so a statue revives by itself within one day at most,
        // unless the value is 0.
        autoRevivalMinutes = b
                .comment(
                        "Через сколько минут статуя оживает сама.",
                        "Нужно по двум причинам: до тира T2 нитала нет ни у кого,",
                        "и соло-игрок иначе застревает в статуе навсегда.",
                        "0 — автооживление выключено, только нитал.")
                .defineInRange("autoRevivalMinutes", 30, 0, 24 * 60);

        statueSearchRadius = b
                .comment(
                        "Радиус поиска места под статую, если в точке смерти",
                        "блок занят. 0 — ставить только в точке смерти.")
                .defineInRange("statueSearchRadius", 4, 0, 16);

        keepExperience = b
                .comment("Сохранять опыт игрока в статуе и возвращать при оживлении.")
                .define("keepExperience", true);

        // The lower bound is 1 rather than 0, so the "never zero" rule from the comment is
        // enforced by the spec, not just advised.
        petrifiedLeashRadius = b
                .comment(
                        "На сколько блоков окаменевший может отойти от своей статуи.",
                        "",
                        "Он наблюдатель, а наблюдатель летает сквозь блоки. Без",
                        "поводка смерть превращается в бесплатную разведку: слетать",
                        "под землю, найти пещеры и руду, потом оживиться и прийти",
                        "уже знающим. Поводок делает смерть тем, чем она задумана.",
                        "",
                        "Совсем в ноль ставить не стоит: игрок должен видеть свою",
                        "статую со стороны, иначе непонятно, что с ним произошло.")
                .defineInRange("petrifiedLeashRadius", 4, 1, 64);

        // This closes "petrification"; the "worlds" section below starts at the top level.
        b.pop();

        b.comment("Миры отрядов — регионы общего оверворлда (Фаза A)")
                .push("worlds");

        // The default of 40000 is 2 * 20000, the stock climate period named in the comment; the
        // bounds 1000..1000000 do not check that relationship.
        regionSpacing = b
                .comment(
                        "Расстояние между центрами регионов, по оси X.",
                        "",
                        "Разносить можно ТОЛЬКО по X. В TFC температура меняется",
                        "вдоль Z, и разнос по Z выдал бы одному отряду тропики,",
                        "а другому вечную мерзлоту со средними -20 C.",
                        "",
                        "40000 — это ровно период климатической волны при стоковых",
                        "temperature_scale и rainfall_scale (2 * 20000). При таком",
                        "шаге все регионы попадают в одну фазу осадков, то есть",
                        "базовый климат у отрядов одинаковый, а различия остаются",
                        "только от наложенного шума. Менять имеет смысл вместе со",
                        "scale в пресете мира, иначе честность раскладки теряется.")
                .defineInRange("regionSpacing", 40000, 1000, 1_000_000);

        // Each range is checked on its own, so the spec will accept a radius of 500000 alongside a
        // spacing of 1000. The half-spacing rule has to be kept by hand: at the minimum spacing of
        // 1000, the radius must stay below 500.
        regionRadius = b
                .comment(
                        "Половина стороны региона. Между регионами остаётся ничья",
                        "земля шириной (regionSpacing - 2 * regionRadius): при 40000",
                        "и 5000 это 30000 блоков, случайно к соседям не выйти.",
                        "Обязан быть меньше половины regionSpacing.")
                .defineInRange("regionRadius", 5000, 100, 500_000);

        enforceRegionBorders = b
                .comment(
                        "Закрывать чужие регионы: не пускать внутрь, запрещать",
                        "ломать, ставить и открывать блоки.",
                        "Операторы (право 2), креатив и наблюдатели проходят всегда.",
                        "Выключение оставляет регионы размеченными, но открытыми.")
                .define("enforceRegionBorders", true);

        b.pop();

        b.comment("Диалоги — реплики сценария, пока текстом")
                .push("dialogue");

        dialogueEnabled = b
                .comment(
                        "Проигрывать реплики сценария.",
                        "Выключение не трогает сцены, уже отмеченные как",
                        "услышанные: включив обратно, повторно их не услышат.")
                .define("enabled", true);

        ambientMinMinutes = b
                .comment("Минимум минут между амбиентными репликами в хабе.")
                .defineInRange("ambientMinMinutes", 5, 1, 24 * 60);

        // The minimum and maximum are validated separately and share the range 1..1440, so the
        // spec alone does not stop max from being set below min. The defaults are 5 and 10.
        ambientMaxMinutes = b
                .comment(
                        "Максимум минут между амбиентными репликами в хабе.",
                        "Меньше минимума быть не может — в коде поднимется до него.")
                .defineInRange("ambientMaxMinutes", 10, 1, 24 * 60);

        // The lower bound of 5 seconds stops the safety limit from cutting off every scene almost
        // immediately.
        cutsceneMaxSeconds = b
                .comment(
                        "Предельная длина катсцены. По истечении сервер снимает",
                        "её сам, чем бы она ни была вызвана.",
                        "",
                        "Это не настройка длительности, а страховка. Катсцена",
                        "забирает у игрока управление целиком, и ошибка в сцене",
                        "или потерянный пакет иначе означали бы, что игрок сидит",
                        "неподвижно, пока его не спасёт администратор.")
                .defineInRange("cutsceneMaxSeconds", 120, 5, 3600);

        // The range 1..365 rules out 0, so returning on the same day never counts as an absence.
        returnAfterDays = b
                .comment(
                        "Через сколько дней отсутствия играть реплики возвращения.",
                        "Считается по системным часам, а не по игровому времени:",
                        "речь про отсутствие человека, а не персонажа, и в мире,",
                        "который стоял выключенным, игровое время не шло.")
                .defineInRange("returnAfterDays", 7, 1, 365);

        // This closes "dialogue" and leaves the builder at the top level, balanced with the three
        // pushes above.
        b.pop();
    }
}
