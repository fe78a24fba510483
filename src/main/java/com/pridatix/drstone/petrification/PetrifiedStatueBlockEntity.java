/*
 * Keeps a petrified player's inventory list, experience and owner UUID inside a block entity.
 * capture moves them in from the player, restoreTo hands them back only to the player with the
 * matching UUID, and serverTick runs an optional countdown that revives the owner through
 * PetrificationHandler. ticksRemaining is shared by capture, the tick and loading, and -1 means no
 * countdown. All fields persist under the KEY_ constants, but the client update tag carries only
 * the owner name.
 */
package com.pridatix.drstone.petrification;

import com.pridatix.drstone.DrStone;
import com.pridatix.drstone.DrStoneConfig;
import com.pridatix.drstone.registry.ModBlockEntities;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Статуя петрифицированного игрока.
 * <p>
 * Хранит инвентарь и опыт игрока. Отслеживает хозяина по UUID, а не
 * по нику: ники меняются, UUID — никогда.
 */
public class PetrifiedStatueBlockEntity extends BlockEntity {

    /**
     * Keys shared by the save and load methods, so renaming one makes existing statues load with
     * defaults.
     */
    private static final String KEY_OWNER_ID = "OwnerId";
    private static final String KEY_OWNER_NAME = "OwnerName";
    private static final String KEY_INVENTORY = "Inventory";
    private static final String KEY_EXPERIENCE = "Experience";
    private static final String KEY_TICKS_LEFT = "TicksLeft";

    /**
     * Stays null until capture runs, and restoreTo refuses every player while it is null.
     */
    private @Nullable UUID ownerId;
    /**
     * This is the only field sent to clients.
     */
    private String ownerName = "";
    private ListTag inventory = new ListTag();
    private int experience;

    /** Сколько тиков осталось до автоматического оживления; -1 — автооживление не идёт */
    private int ticksRemaining = -1;

    public PetrifiedStatueBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.PETRIFIED_STATUE.get(), pos, state);
    }

    /**
     * Заключить игрока в статую: инвентарь и опыт переходят в неё.
     */
    public void capture(ServerPlayer player) {
        // The UUID is the identity that restoreTo checks; the name is kept only for display and
        // logging.
        ownerId = player.m_20148_();
        ownerName = player.m_36316_().getName();

        // A new list is created so contents from an earlier capture are not mixed in.
        inventory = new ListTag();
        player.m_150109_().m_36026_(inventory);
        player.m_150109_().m_6211_();

        // With keepExperience off, experience is left untouched here, so the player keeps their
        // own.
        if (DrStoneConfig.CONFIG.keepExperience.get()) {
            experience = player.f_36079_;
            player.f_36079_ = 0;
            player.f_36078_ = 0;
            player.f_36080_ = 0.0F;
        }

        int minutes = DrStoneConfig.CONFIG.autoRevivalMinutes.get();
        // Minutes become ticks at 20 per second, so 5 minutes gives 6000 ticks. A zero or negative
        // setting gives -1, which disables the countdown.
        ticksRemaining = minutes > 0 ? minutes * 60 * 20 : -1;

        m_6596_();
    }

    /**
     * Вернуть содержимое вернувшемуся игроку.
     * @return true, если игрок — хозяин статуи
     */
    public boolean restoreTo(ServerPlayer player) {
        // A statue with no owner, or a different player, gets nothing and the caller sees false.
        if (ownerId == null || !ownerId.equals(player.m_20148_())) {
            return false;
        }

        // Текущий инвентарь заменяется содержимым статуи
        player.m_150109_().m_6211_();
        player.m_150109_().m_36035_(inventory);

        if (DrStoneConfig.CONFIG.keepExperience.get() && experience > 0) {
            player.m_6756_(experience);
        }

        // Contents are emptied after the hand-back, so a second restore by the same owner returns
        // nothing while the owner UUID stays set.
        inventory = new ListTag();
        experience = 0;
        m_6596_();
        return true;
    }

    /**
     * Серверный тик: считает до автоматического оживления.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, PetrifiedStatueBlockEntity be) {
        // A disabled countdown (-1) and client-side levels skip all work.
        if (be.ticksRemaining < 0 || !(level instanceof ServerLevel sl)) {
            return;
        }

        // The decrement is persisted on every tick, so a reload resumes from the remaining count.
        be.ticksRemaining--;
        be.m_6596_();
        if (be.ticksRemaining > 0) {
            return;
        }
        // The countdown is disarmed before the owner checks, so a statue without an owner just
        // stops counting.
        be.ticksRemaining = -1;

        if (be.ownerId == null) {
            return;
        }

        // Если хозяина нет в сети — ждём и периодически проверяем снова
        Player owner = sl.m_7654_().m_6846_().m_11259_(be.ownerId);
        // An offline owner re-arms the timer for 20 ticks, so the statue retries about once a
        // second until the owner logs in.
        if (owner instanceof ServerPlayer sp) {
            PetrificationHandler.revive(sp, sl, pos, be);
            DrStone.LOGGER.info("Автооживление: {} в {}", be.ownerName, pos);
        } else {
            // Проверим снова через 20 тиков
            be.ticksRemaining = 20;
            be.m_6596_();
        }
    }

    public @Nullable UUID getOwnerId() {
        return ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    // --- Сохранение ---

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // The UUID is written only when set, matching the presence check used when loading.
        if (ownerId != null) {
            tag.m_128362_(KEY_OWNER_ID, ownerId);
        }
        tag.m_128359_(KEY_OWNER_NAME, ownerName);
        tag.m_128365_(KEY_INVENTORY, inventory);
        tag.m_128405_(KEY_EXPERIENCE, experience);
        tag.m_128405_(KEY_TICKS_LEFT, ticksRemaining);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        ownerId = tag.m_128403_(KEY_OWNER_ID) ? tag.m_128342_(KEY_OWNER_ID) : null;
        ownerName = tag.m_128461_(KEY_OWNER_NAME);
        inventory = tag.m_128437_(KEY_INVENTORY, 10);
        experience = tag.m_128451_(KEY_EXPERIENCE);
        // A missing key loads as -1, so saved statues without the key never start a countdown.
        ticksRemaining = tag.m_128441_(KEY_TICKS_LEFT) ? tag.m_128451_(KEY_TICKS_LEFT) : -1;
    }

    // --- Синхронизация с клиентом (только имя владельца) ---

    @Override
    public CompoundTag m_5995_() {
        // The update tag holds only the name, so inventory and experience never reach clients.
        CompoundTag tag = new CompoundTag();
        tag.m_128359_(KEY_OWNER_NAME, ownerName);
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        // The name is the only value read here, mirroring what the update tag sends.
        ownerName = tag.m_128461_(KEY_OWNER_NAME);
    }

    @Override
    public @Nullable Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
}
