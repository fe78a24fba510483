// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.ai.attributes.Attributes): the vanilla attributes the mod sets.
package net.minecraft.world.entity.ai.attributes;

/**
 * Ids only; vanilla attributes also carry a default and bounds.
 */
public class Attributes {
    public static final Attribute f_22276_ = new Attribute("minecraft:generic.max_health");
    public static final Attribute f_22277_ = new Attribute("minecraft:generic.follow_range");
    public static final Attribute f_22279_ = new Attribute("minecraft:generic.movement_speed");
    public static final Attribute f_22281_ = new Attribute("minecraft:generic.attack_damage");
    public static final Attribute f_22282_ = new Attribute("minecraft:generic.attack_knockback");
}
