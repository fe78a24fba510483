// Stand-in for Minecraft 1.20.1 (net.minecraft.world.effect.MobEffects): the vanilla effects the mod uses, plus a lookup by name.
package net.minecraft.world.effect;

import java.util.List;
import javax.annotation.Nullable;

public class MobEffects {
    public static final MobEffect f_19597_ = new MobEffect("minecraft:slowness");
    public static final MobEffect f_19607_ = new MobEffect("minecraft:fire_resistance");
    public static final MobEffect f_19610_ = new MobEffect("minecraft:blindness");
    public static final MobEffect f_19613_ = new MobEffect("minecraft:weakness");

    /** Plain lookup for the example: "blindness" or "minecraft:blindness"; null when unknown. */
    @Nullable
    public static MobEffect byName(String name) {
        String id = name.contains(":") ? name : "minecraft:" + name;
        return List.of(f_19597_, f_19607_, f_19610_, f_19613_).stream()
                .filter(e -> e.toString().equals(id)).findFirst().orElse(null);
    }
}
