// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.Entity): position, rotation, motion, level, tags, flags, Forge persistent data, NBT.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId = 1;
    private final EntityType<?> type;
    private final int id = nextId++;
    protected UUID uuid = UUID.randomUUID();
    private Level level;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private float yHeadRot;
    private Vec3 motion = new Vec3(0, 0, 0);
    private final Set<String> tags = new HashSet<>();
    private final CompoundTag persistentData = new CompoundTag();
    public int f_19797_;
    private boolean removed;
    @Nullable
    private Component customName;
    private boolean customNameVisible;
    private boolean glowing;
    private boolean invisible;
    private boolean noGravity;
    private boolean silent;
    private boolean invulnerable;
    private boolean capsValid = true;
    private final RandomSource random = RandomSource.m_216327_();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public int m_19879_() {
        return id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Level m_9236_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Nullable
    public MinecraftServer m_20194_() {
        return level == null ? null : level.m_7654_();
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /**
     * Only stores the coordinates; Minecraft also moves the bounding box and tracks chunk changes.
     */
    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_7678_(double x, double y, double z, float yaw, float pitch) {
        m_6034_(x, y, z);
        m_146922_(yaw);
        m_146926_(pitch);
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    /**
     * Any float is kept here; Minecraft ignores a non-finite yaw or pitch.
     */
    public void m_146922_(float yaw) {
        yRot = yaw;
    }

    public void m_146926_(float pitch) {
        xRot = pitch;
    }

    public void m_5616_(float yaw) {
        yHeadRot = yaw;
    }

    public Vec3 m_20184_() {
        return motion;
    }

    public void m_20256_(Vec3 motion) {
        this.motion = motion;
    }

    /**
     * Fixed for every entity here; in Minecraft it depends on type and pose.
     */
    public float m_20192_() {
        return 1.74F;
    }

    public Vec3 m_146892_() {
        return new Vec3(x, y + m_20192_(), z);
    }

    /** The unit vector of the view direction (yaw 0 faces +Z, pitch 90 faces down). */
    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public void m_8119_() {
        f_19797_++;
    }

    /**
     * Only sets the flag; Minecraft also has the level drop the entity.
     */
    public void m_146870_() {
        removed = true;
    }

    public boolean m_213877_() {
        return removed;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public Set<String> m_19880_() {
        return tags;
    }

    public boolean m_20049_(String tag) {
        return tags.size() < 1024 && tags.add(tag);
    }

    /** Drops one item at the entity's feet: an ItemEntity added to the level. */
    @Nullable
    public ItemEntity m_19998_(ItemLike item) {
        return m_19983_(new ItemStack(item, 1));
    }

    @Nullable
    public ItemEntity m_19983_(ItemStack stack) {
        // Unlike Minecraft, no pickup delay is set and the client side is not excluded; each drop
        // is also printed.
        if (stack.m_41619_() || level == null) return null;
        ItemEntity drop = new ItemEntity(level, x, y, z, stack);
        level.m_7967_(drop);
        System.out.println("[drop] " + stack + " at " + drop.m_20182_());
        return drop;
    }

    public void m_6593_(@Nullable Component name) {
        customName = name;
    }

    public void m_20340_(boolean visible) {
        customNameVisible = visible;
    }

    public final void m_146915_(boolean glowing) {
        this.glowing = glowing;
    }

    public void m_6842_(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean m_20145_() {
        return invisible;
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public void m_20331_(boolean silent) {
        this.silent = silent;
    }

    public void m_20225_(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean m_20147_() {
        return invulnerable;
    }

    public boolean m_20310_(int level) {
        return false;
    }

    public Component m_5446_() {
        return customName != null ? customName : Component.m_237113_(type.displayName());
    }

    public RandomSource m_217043_() {
        return random;
    }

    /** Messages to non-player entities go nowhere. */
    public void m_213846_(Component message) {
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    /**
     * Only a flag here; Forge also invalidates each attached capability.
     */
    public void reviveCaps() {
        capsValid = true;
    }

    public void invalidateCaps() {
        capsValid = false;
    }

    /**
     * Writes fewer keys than Minecraft (no Motion, Fire, Air or OnGround), and always writes the
     * flags and Tags, which Minecraft leaves out when false or empty.
     */
    public CompoundTag m_20240_(CompoundTag tag) {
        ListTag pos = new ListTag();
        for (double d : new double[] {x, y, z}) pos.add(DoubleTag.m_128500_(d));
        tag.m_128365_("Pos", pos);
        ListTag rot = new ListTag();
        rot.add(FloatTag.m_128566_(yRot));
        rot.add(FloatTag.m_128566_(xRot));
        tag.m_128365_("Rotation", rot);
        tag.m_128362_("UUID", uuid);
        if (customName != null) tag.m_128359_("CustomName", Component.Serializer.toJson(customName));
        tag.m_128379_("CustomNameVisible", customNameVisible);
        tag.m_128379_("Glowing", glowing);
        tag.m_128379_("NoGravity", noGravity);
        tag.m_128379_("Silent", silent);
        tag.m_128379_("Invulnerable", invulnerable);
        ListTag tagList = new ListTag();
        tags.forEach(t -> tagList.add(StringTag.m_129297_(t)));
        tag.m_128365_("Tags", tagList);
        tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        ListTag pos = tag.m_128437_("Pos", 6);
        // Unlike Minecraft, the position is not checked for finite values, and head rotation is
        // not taken from the yaw.
        if (pos.size() == 3) m_6034_(number(pos, 0), number(pos, 1), number(pos, 2));
        ListTag rot = tag.m_128437_("Rotation", 5);
        if (rot.size() == 2) {
            m_146922_((float) number(rot, 0));
            m_146926_((float) number(rot, 1));
        }
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        customName = tag.m_128441_("CustomName") ? Component.Serializer.fromJson(tag.m_128461_("CustomName")) : null;
        customNameVisible = tag.m_128471_("CustomNameVisible");
        glowing = tag.m_128471_("Glowing");
        noGravity = tag.m_128471_("NoGravity");
        silent = tag.m_128471_("Silent");
        invulnerable = tag.m_128471_("Invulnerable");
        tags.clear();
        ListTag tagList = tag.m_128437_("Tags", 8);
        for (int i = 0; i < tagList.size(); i++) tags.add(tagList.m_128778_(i));
        CompoundTag forgeData = tag.m_128469_("ForgeData");
        // With no ForgeData key this empties the persistent data; Forge keeps the old compound
        // then.
        Set.copyOf(persistentData.m_128431_()).forEach(persistentData::m_128473_);
        forgeData.m_128431_().forEach(k -> persistentData.m_128365_(k, forgeData.m_128423_(k)));
        m_7378_(tag);
    }

    private static double number(ListTag list, int i) {
        return ((NumericTag) list.get(i)).m_8103_().doubleValue();
    }

    protected void m_7380_(CompoundTag tag) {
    }

    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "#" + id + " '" + m_5446_().getString() + "' at " + m_20182_()
                + (removed ? " (removed)" : "");
    }
}
