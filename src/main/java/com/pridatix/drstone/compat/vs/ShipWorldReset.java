/*
 * Deletes the leftover Valkyrien Skies client ship world, but only when the Minecraft client
 * implements the creator interface. Any IllegalStateException from the delete is swallowed, so the
 * call never fails for that reason.
 */
package com.pridatix.drstone.compat.vs;

import com.mojang.logging.LogUtils;

import net.minecraft.client.Minecraft;

import org.slf4j.Logger;
import org.valkyrienskies.mod.common.IShipObjectWorldClientCreator;

/**
 * Сбрасывает клиентский мир кораблей VS, оставшийся от прошлого сервера.
 */
public final class ShipWorldReset {

    private ShipWorldReset() {
    }

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Удаляет клиентский мир кораблей VS, если клиент его поддерживает.
     */
    public static void dropStaleWorld(Minecraft minecraft) {
        // The pattern check both filters and casts; any other client returns without logging.
        if (!(minecraft instanceof IShipObjectWorldClientCreator creator)) {
            return;
        }
        try {
            creator.deleteShipObjectWorldClient();
            // Reached only when the delete returns normally.
            LOGGER.info("Снесён клиентский мир кораблей VS от прошлого сервера");
        } catch (IllegalStateException e) {
            // ошибку удаления игнорируем
        }
    }
}
