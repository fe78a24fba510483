// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.monster.Vindicator): a vindicator mob.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * No axe attack or raid AI here, unlike vanilla vindicators.
 */
public class Vindicator extends Mob {
    public Vindicator(EntityType<? extends Vindicator> type, Level level) {
        super(type, level);
    }
}
