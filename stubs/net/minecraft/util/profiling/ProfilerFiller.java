// Stand-in for Minecraft 1.20.1 (net.minecraft.util.profiling.ProfilerFiller): the profiler; the stand-in has only a no-op one.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    ProfilerFiller EMPTY = new ProfilerFiller() {
    };
}
