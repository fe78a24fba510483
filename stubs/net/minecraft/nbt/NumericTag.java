// Stand-in for Minecraft 1.20.1 (net.minecraft.nbt.NumericTag): immutable numeric NBT value.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract Number m_8103_();

    @Override
    public Tag m_6426_() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        // Unlike Minecraft's == for float and double tags, Number.equals makes NaN tags equal and
        // 0.0 unequal to -0.0.
        return o != null && o.getClass() == getClass() && ((NumericTag) o).m_8103_().equals(m_8103_());
    }

    @Override
    public int hashCode() {
        return m_8103_().hashCode();
    }
}
