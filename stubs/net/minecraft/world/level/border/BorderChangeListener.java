// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.border.BorderChangeListener): world border change callbacks.
package net.minecraft.world.level.border;

/**
 * Only size and centre changes are carried; Minecraft's listener also gets lerps, warnings and
 * damage.
 */
public interface BorderChangeListener {
    void m_6312_(WorldBorder border, double size);

    void m_7721_(WorldBorder border, double centerX, double centerZ);

    /** Forwards every change to another border. */
    class DelegateBorderChangeListener implements BorderChangeListener {
        private final WorldBorder worldBorder;

        public DelegateBorderChangeListener(WorldBorder worldBorder) {
            this.worldBorder = worldBorder;
        }

        @Override
        public void m_6312_(WorldBorder border, double size) {
            worldBorder.m_61917_(size);
        }

        @Override
        public void m_7721_(WorldBorder border, double centerX, double centerZ) {
            worldBorder.m_61949_(centerX, centerZ);
        }
    }
}
