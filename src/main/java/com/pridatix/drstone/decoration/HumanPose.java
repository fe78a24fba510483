/*
 * Lists the figure's poses, each returned by its name from m_7912_, and cycles through them in
 * declaration order.
 */
package com.pridatix.drstone.decoration;

import net.minecraft.util.StringRepresentable;

/**
 * Поза окаменевшего человека.
 */
public enum HumanPose implements StringRepresentable {
    STANDING("standing"),
    SHIELDING("shielding");

    private final String name;

    HumanPose(String name) {
        this.name = name;
    }

    @Override
    public String m_7912_() {
        return name;
    }

    /** Следующая поза по кругу. */
    public HumanPose next() {
        HumanPose[] poses = values();
        // Wraps at the end: SHIELDING has ordinal 1, and (1 + 1) % 2 = 0 gives STANDING.
        return poses[(ordinal() + 1) % poses.length];
    }
}
