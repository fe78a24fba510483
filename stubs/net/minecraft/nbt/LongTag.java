// Stand-in for Minecraft 1.20.1 (net.minecraft.nbt.LongTag): NBT long (type id 4).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/**
 * There is no value equality here, so equal longs compare unequal, unlike Minecraft's LongTag.
 */
public final class LongTag extends NumericTag {
    private final long value;

    private LongTag(long value) {
        this.value = value;
    }

    public static LongTag m_128882_(long value) {
        return new LongTag(value);
    }

    @Override
    public byte m_7060_() {
        return 4;
    }

    @Override
    public Number m_8103_() {
        return value;
    }

    @Override
    public void m_6434_(DataOutput out) throws IOException {
        out.writeLong(value);
    }

    @Override
    public String toString() {
        return value + "L";
    }
}
