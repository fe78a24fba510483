// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.GameType): the four game modes.
package net.minecraft.world.level;

import javax.annotation.Nullable;

public enum GameType {
    SURVIVAL(0, "survival"), CREATIVE(1, "creative"), ADVENTURE(2, "adventure"), SPECTATOR(3, "spectator");

    private final int id;
    private final String name;

    GameType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int m_46392_() {
        return id;
    }

    public String m_46405_() {
        return name;
    }

    public static GameType m_46402_(String name, @Nullable GameType fallback) {
        for (GameType t : values()) {
            if (t.name.equals(name)) {
                return t;
            }
        }
        return fallback;
    }
}
