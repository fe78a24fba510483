// Stand-in for Forge 47 (net.minecraftforge.event.entity.living.LivingExperienceDropEvent): experience a dead entity drops.
package net.minecraftforge.event.entity.living;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class LivingExperienceDropEvent extends LivingEvent {
    private final int droppedExperience;

    /**
     * Ignores attackingPlayer; Forge keeps it and lets listeners change dropped experience.
     */
    public LivingExperienceDropEvent(LivingEntity entity, @Nullable Player attackingPlayer, int originalExperience) {
        super(entity);
        this.droppedExperience = originalExperience;
    }

    public int getDroppedExperience() {
        return droppedExperience;
    }
}
