// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.border.WorldBorder): centre and size, with change listeners.
package net.minecraft.world.level.border;

import java.util.ArrayList;
import java.util.List;

public class WorldBorder {
    private final List<BorderChangeListener> listeners = new ArrayList<>();
    private double centerX;
    private double centerZ;
    private double size = 5.9999968E7;

    public void m_61929_(BorderChangeListener listener) {
        listeners.add(listener);
    }

    public double m_61959_() {
        return size;
    }

    public void m_61917_(double size) {
        this.size = size;
        for (BorderChangeListener l : listeners) {
            l.m_6312_(this, size);
        }
    }

    public void m_61949_(double x, double z) {
        centerX = x;
        centerZ = z;
        for (BorderChangeListener l : listeners) {
            l.m_7721_(this, x, z);
        }
    }
}
