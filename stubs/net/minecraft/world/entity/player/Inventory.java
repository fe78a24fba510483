// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.player.Inventory): 36 slots (0-8 hotbar), 4 armour, offhand; NBT as a list with Slot bytes.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> f_35974_ = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));
    public final List<ItemStack> f_35975_ = new ArrayList<>(Collections.nCopies(4, ItemStack.f_41583_));
    public final List<ItemStack> f_35976_ = new ArrayList<>(Collections.nCopies(1, ItemStack.f_41583_));
    public int f_35977_;

    public ItemStack m_36056_() {
        // Vanilla returns an empty stack when the selected index is outside the hotbar 0-8; this
        // stub reads any index and throws outside 0-35.
        return f_35974_.get(f_35977_);
    }

    /** Plain: merges the stack into matching stacks, then empty slots; false when some is left over (kept in the argument). */
    public boolean add(ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
                ItemStack slot = f_35974_.get(i);
                // Matches by item alone and scans in slot order; vanilla also needs equal tags and
                // tries the selected slot and offhand first.
                if (pass == 0 && !slot.m_41619_() && slot.m_41720_() == stack.m_41720_()) {
                    int moved = Math.min(stack.m_41613_(), stack.m_41720_().m_41459_() - slot.m_41613_());
                    if (moved > 0) {
                        slot.m_41764_(slot.m_41613_() + moved);
                        stack.m_41764_(stack.m_41613_() - moved);
                    }
                } else if (pass == 1 && slot.m_41619_()) {
                    f_35974_.set(i, stack.m_41777_());
                    stack.m_41764_(0);
                }
            }
        }
        return stack.m_41619_();
    }

    public ListTag m_36026_(ListTag list) {
        save(list, f_35974_, 0);
        save(list, f_35975_, 100);
        save(list, f_35976_, 150);
        return list;
    }

    private static void save(ListTag list, List<ItemStack> stacks, int base) {
        for (int i = 0; i < stacks.size(); i++) {
            if (stacks.get(i).m_41619_()) continue;
            CompoundTag tag = new CompoundTag();
            tag.m_128344_("Slot", (byte) (base + i));
            list.add(stacks.get(i).m_41739_(tag));
        }
    }

    public void m_36035_(ListTag list) {
        m_6211_();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.m_128728_(i);
            int slot = tag.m_128445_("Slot") & 255;
            ItemStack stack = ItemStack.m_41712_(tag);
            if (stack.m_41619_()) continue;
            if (slot < f_35974_.size()) f_35974_.set(slot, stack);
            else if (slot >= 100 && slot < 100 + f_35975_.size()) f_35975_.set(slot - 100, stack);
            else if (slot == 150) f_35976_.set(0, stack);
        }
    }

    public void m_6211_() {
        for (List<ItemStack> stacks : List.of(f_35974_, f_35975_, f_35976_)) Collections.fill(stacks, ItemStack.f_41583_);
    }
}
