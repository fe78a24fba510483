// Stand-in for Minecraft 1.20.1 (net.minecraft.stats.StatType): a kind of statistic (e.g. item used).
package net.minecraft.stats;

public class StatType<T> {
    public Stat<T> m_12902_(T value) {
        return new Stat<>(this, value);
    }
}
