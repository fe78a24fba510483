// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.player.Player): profile, inventory, abilities, experience, food, cooldowns, stats, messages.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stat;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";
    public int f_36078_;
    public int f_36079_;
    public float f_36080_;
    private final GameProfile profile;
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final Map<Stat<?>, Integer> stats = new HashMap<>();

    protected Player(Level level, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.profile = profile;
        this.uuid = profile.getId();
    }

    public GameProfile m_36316_() {
        return profile;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public FoodData m_36324_() {
        return foodData;
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    public void m_36246_(Stat<?> stat) {
        stats.merge(stat, 1, Integer::sum);
    }

    /** Plain: how often a stat was awarded. */
    public int statCount(Stat<?> stat) {
        return stats.getOrDefault(stat, 0);
    }

    public boolean m_7500_() {
        return abilities.f_35937_;
    }

    @Override
    public boolean m_20147_() {
        return super.m_20147_() || abilities.f_35934_;
    }

    /** Chat line, or the action bar when {@code actionBar}. */
    public void m_5661_(Component message, boolean actionBar) {
        // Prints to standard output here; vanilla sends the message to the player's client
        // instead.
        System.out.println("[" + (actionBar ? "actionbar " : "chat ") + profile.getName() + "] " + Component.shown(message));
    }

    @Override
    public void m_213846_(Component message) {
        m_5661_(message, false);
    }

    /** Adds experience points, raising levels along the vanilla curve. */
    public void m_6756_(int points) {
        // Unlike vanilla, negative points never take levels away: progress below zero is just
        // clamped to 0, and the player's score is not raised.
        f_36080_ += (float) points / xpNeededForNextLevel();
        f_36079_ = Math.max(0, f_36079_ + points);
        while (f_36080_ >= 1.0F) {
            f_36080_ = (f_36080_ - 1.0F) * xpNeededForNextLevel();
            f_36078_++;
            f_36080_ /= xpNeededForNextLevel();
        }
        f_36080_ = Math.max(0.0F, f_36080_);
    }

    private int xpNeededForNextLevel() {
        return f_36078_ >= 30 ? 112 + (f_36078_ - 30) * 9 : f_36078_ >= 15 ? 37 + (f_36078_ - 15) * 5 : 7 + f_36078_ * 2;
    }

    @Override
    public float m_20192_() {
        // Always the standing height here; vanilla lowers it for poses such as crouching or
        // swimming.
        return 1.62F;
    }

    @Override
    public Component m_5446_() {
        return Component.m_237113_(profile.getName());
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.ordinal() - 2);
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.ordinal() - 2, stack);
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        cooldowns.tick();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Writes only these keys; vanilla also saves abilities, score, spawn point and more.
        super.m_7380_(tag);
        tag.m_128365_("Inventory", inventory.m_36026_(new net.minecraft.nbt.ListTag()));
        tag.m_128405_("SelectedItemSlot", inventory.f_35977_);
        tag.m_128405_("XpLevel", f_36078_);
        tag.m_128405_("XpTotal", f_36079_);
        tag.m_128350_("XpP", f_36080_);
        tag.m_128405_("foodLevel", foodData.m_38702_());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        inventory.m_36035_(tag.m_128437_("Inventory", 10));
        inventory.f_35977_ = tag.m_128451_("SelectedItemSlot");
        f_36078_ = tag.m_128451_("XpLevel");
        f_36079_ = tag.m_128451_("XpTotal");
        f_36080_ = tag.m_128457_("XpP");
        if (tag.m_128441_("foodLevel")) foodData.m_38705_(tag.m_128451_("foodLevel"));
    }
}
