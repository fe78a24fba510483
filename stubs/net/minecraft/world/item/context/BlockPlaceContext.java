// Stand-in for Minecraft 1.20.1 (net.minecraft.world.item.context.BlockPlaceContext): where a block item would place.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    private final boolean replaceClicked;

    public BlockPlaceContext(UseOnContext context) {
        super(context.player, context.hand, context.hit);
        this.replaceClicked = m_43725_().m_8055_(hit.m_82425_()).m_60629_(this);
    }

    /** The clicked block when it can be replaced, else the block in front of the clicked face. */
    @Override
    public BlockPos m_8083_() {
        return replaceClicked ? hit.m_82425_() : hit.m_82425_().m_121945_(hit.m_82434_());
    }

    public boolean m_7059_() {
        return replaceClicked || m_43725_().m_8055_(m_8083_()).m_60629_(this);
    }
}
