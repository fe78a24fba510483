// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.EntityType): an entity kind with its id, factory and default attributes.
package net.minecraft.world.entity;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.stream.Collectors;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<ArmorStand> f_20529_ = new EntityType<>("armor_stand", ArmorStand::new,
            Map.of(Attributes.f_22276_, 20.0, Attributes.f_22279_, 0.7));
    public static final EntityType<Skeleton> f_20524_ = new EntityType<>("skeleton", Skeleton::new,
            Map.of(Attributes.f_22276_, 20.0, Attributes.f_22277_, 16.0, Attributes.f_22279_, 0.25,
                    Attributes.f_22281_, 2.0, Attributes.f_22282_, 0.0));
    public static final EntityType<Vindicator> f_20493_ = new EntityType<>("vindicator", Vindicator::new,
            Map.of(Attributes.f_22276_, 24.0, Attributes.f_22277_, 12.0, Attributes.f_22279_, 0.35,
                    Attributes.f_22281_, 5.0, Attributes.f_22282_, 0.0));
    public static final EntityType<Player> f_20532_ = new EntityType<>("player", null,
            Map.of(Attributes.f_22276_, 20.0, Attributes.f_22279_, 0.1, Attributes.f_22281_, 1.0));
    /**
     * With no factory, m_20615_ gives null for items, where Minecraft creates an ItemEntity.
     */
    public static final EntityType<ItemEntity> f_20461_ = new EntityType<>("item", null, Map.of());

    private final ResourceLocation id;
    @Nullable
    private final BiFunction<EntityType<T>, Level, T> factory;
    final Map<Attribute, Double> attributes;

    private EntityType(String path, @Nullable BiFunction<EntityType<T>, Level, T> factory, Map<Attribute, Double> attributes) {
        this.id = new ResourceLocation("minecraft", path);
        this.factory = factory;
        this.attributes = attributes;
    }

    /** A new entity of this type in the level (not yet added to it); null for types that can't be summoned. */
    @Nullable
    public T m_20615_(Level level) {
        return factory == null ? null : factory.apply(this, level);
    }

    /** The English name, e.g. "Armor Stand". */
    String displayName() {
        // Builds an English literal from the id; Minecraft uses a translation key.
        return Arrays.stream(id.m_135815_().split("_"))
                .map(w -> w.substring(0, 1).toUpperCase(Locale.ROOT) + w.substring(1)).collect(Collectors.joining(" "));
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
