/*
 * Item whose only custom behaviour is its tooltip. The voice relay in TelephoneVoicechatPlugin
 * checks for this item in a player's hands.
 */
package com.pridatix.drstone.telephone;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public final class TelephoneItem extends Item {

    public TelephoneItem(Properties properties) {
        super(properties);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // Two translated lines are added, gray then dark gray. Stack, level and flag are not used,
        // and super is not called.
        tooltip.add(Component.m_237115_("tooltip.drstone.telephone.use").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.drstone.telephone.range").m_130940_(ChatFormatting.DARK_GRAY));
    }
}
