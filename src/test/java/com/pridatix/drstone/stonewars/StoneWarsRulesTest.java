// Rule tests for Stone Wars: Hyoga's vulnerability, Tsukasa's damage phases, attributes a mob lacks.
package com.pridatix.drstone.stonewars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.Test;

/**
 * Only the case with both flags set counts as vulnerable; each flag alone must leave Hyoga
 * protected.
 */
class StoneWarsRulesTest {
    @Test
    void hyogaIsVulnerableOnlyWhenBlindAndSlowed() {
        assertTrue(StoneWars.hyogaVulnerable(true, true));
        assertFalse(StoneWars.hyogaVulnerable(true, false));
        assertFalse(StoneWars.hyogaVulnerable(false, true));
    }

    @Test
    void tsukasaMultiplierFollowsPhaseEdges() {
        // The pairs pin the phase edges: 0.7 with the flag gives 0.25, exactly two thirds already
        // gives 0.5, and exactly one third gives 0.75 without the flag but 1.5 with it, so moving
        // a boundary comparison breaks one of these.
        assertEquals(0.25f, StoneWars.tsukasaDamageMultiplier(0.7, true));
        assertEquals(0.5f, StoneWars.tsukasaDamageMultiplier(2.0 / 3.0, true));
        assertEquals(0.5f, StoneWars.tsukasaDamageMultiplier(0.34, false));
        assertEquals(0.75f, StoneWars.tsukasaDamageMultiplier(1.0 / 3.0, false));
        assertEquals(1.5f, StoneWars.tsukasaDamageMultiplier(1.0 / 3.0, true));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Test
    void setAttributeSkipsAttributesTheMobLacks() {
        // Mob is abstract, hence the empty anonymous subclass; the level is null, so only code
        // that never touches the world can run on it.
        Mob mob = new Mob((EntityType) EntityType.f_20529_, null) { };
        BossChallengeItem.setAttribute(mob, Attributes.f_22281_, 9.0);
        BossChallengeItem.setAttribute(mob, Attributes.f_22276_, 40.0);
        // The first attribute is absent from this mob's map, so setAttribute must skip it rather
        // than add it or fail; the second is present and reads back as 40.
        assertNull(mob.m_21051_(Attributes.f_22281_));
        assertEquals(40.0f, mob.m_21233_());
    }
}
