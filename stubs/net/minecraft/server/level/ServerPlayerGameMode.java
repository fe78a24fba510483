// Stand-in for Minecraft 1.20.1 (net.minecraft.server.level.ServerPlayerGameMode): a server player's game mode.
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {
    private GameType mode = GameType.SURVIVAL;

    public GameType m_9290_() {
        return mode;
    }

    /** False when the mode is already this one. */
    boolean change(GameType mode) {
        if (this.mode == mode) return false;
        this.mode = mode;
        return true;
    }
}
