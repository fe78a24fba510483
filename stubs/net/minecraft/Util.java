// Stand-in for Minecraft 1.20.1 (net.minecraft.Util): the shared background executor.
package net.minecraft;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Util {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "Worker-Main");
        t.setDaemon(true);
        return t;
    });

    public static ExecutorService m_183991_() {
        // Unbounded here, unlike Minecraft's sized fork-join pool.
        return BACKGROUND;
    }
}
