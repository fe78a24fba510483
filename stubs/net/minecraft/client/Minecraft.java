// Stand-in for Minecraft 1.20.1 (net.minecraft.client.Minecraft): the in-process client (with VS loaded, VS's mixin subclass).
package net.minecraft.client;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraftforge.fml.ModList;
import org.valkyrienskies.mod.common.ShipWorldMinecraft;

public class Minecraft {
    private static Minecraft instance;
    public final Font f_91062_ = new Font();
    public final GameRenderer f_91063_ = new GameRenderer();
    @Nullable
    public LocalPlayer f_91074_;
    /** UUID of the server player this client plays as; packets to that player are handled here. */
    @Nullable
    public UUID localPlayerId;

    protected Minecraft() {
    }

    public static Minecraft m_91087_() {
        if (instance == null) {
            instance = ModList.get().isLoaded("valkyrienskies") ? new ShipWorldMinecraft() : new Minecraft();
        }
        return instance;
    }

    public static Minecraft getInstance() {
        return m_91087_();
    }
}
