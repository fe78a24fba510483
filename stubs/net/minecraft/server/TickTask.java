// Stand-in for Minecraft 1.20.1 (net.minecraft.server.TickTask): a task queued on the server for a tick.
package net.minecraft.server;

public class TickTask implements Runnable {
    private final int tick;
    private final Runnable task;

    public TickTask(int tick, Runnable task) {
        this.tick = tick;
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }

    @Override
    public String toString() {
        return "TickTask@" + tick;
    }
}
