// Stand-in for Minecraft 1.20.1 (net.minecraft.nbt.ListTag): NBT list of one element type (type id 9).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    public ListTag() {
    }

    ListTag(byte type) {
        this.type = type;
    }

    public byte m_7264_() {
        return type;
    }

    @Override
    public Tag get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public Tag set(int index, Tag tag) {
        check(tag);
        return list.set(index, tag);
    }

    @Override
    public void add(int index, Tag tag) {
        check(tag);
        list.add(index, tag);
    }

    @Override
    public Tag remove(int index) {
        return list.remove(index);
    }

    private void check(Tag tag) {
        if (type == 0) {
            type = tag.m_7060_();
        } else if (tag.m_7060_() != type) {
            throw new UnsupportedOperationException(
                "Trying to add tag of type " + tag.m_7060_() + " to list of " + type);
        }
    }

    public CompoundTag m_128728_(int index) {
        // A negative index throws here, while Minecraft returns an empty compound for it.
        return index < size() && get(index) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public String m_128778_(int index) {
        return index < size() ? get(index).m_7916_() : "";
    }

    public int m_128763_(int index) {
        return index < size() && get(index) instanceof IntTag t ? t.m_8103_().intValue() : 0;
    }

    @Override
    public byte m_7060_() {
        return 9;
    }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag(type);
        list.forEach(t -> copy.list.add(t.m_6426_()));
        return copy;
    }

    @Override
    public void m_6434_(DataOutput out) throws IOException {
        out.writeByte(list.isEmpty() ? 0 : type);
        out.writeInt(list.size());
        for (Tag t : list) {
            t.m_6434_(out);
        }
    }

    @Override
    public String toString() {
        return "[" + String.join(",", list.stream().map(Tag::toString).toList()) + "]";
    }
}
