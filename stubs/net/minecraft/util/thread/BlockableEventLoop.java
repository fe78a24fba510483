// Stand-in for Minecraft 1.20.1 (net.minecraft.util.thread.BlockableEventLoop): knows which thread it runs on.
package net.minecraft.util.thread;

public abstract class BlockableEventLoop<R extends Runnable> {
    private final String name;
    private final Thread thread = Thread.currentThread();

    protected BlockableEventLoop(String name) {
        this.name = name;
    }

    /** Whether the caller runs on the loop's thread (the one that constructed it). */
    public boolean m_18695_() {
        return Thread.currentThread() == thread;
    }

    @Override
    public String toString() {
        return name;
    }
}
