// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.Level): one dimension's blocks (a map over the stem's
// ground generator), block entities and their tickers, entities, time and world border.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelAccessor, AutoCloseable {
    public static final ResourceKey<Level> f_46428_ =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "overworld"));

    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final net.minecraft.world.level.chunk.ChunkGenerator generator;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<BlockPos, Runnable> tickers = new HashMap<>();
    private final Map<ChunkPos, LevelChunk> chunks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final WorldBorder border = new WorldBorder();
    private final RandomSource random = RandomSource.m_216327_();
    private long gameTime;
    private long dayTime;
    private int updateDepth;
    /** Block entities changed with flag 2 since the last tick (ChunkHolder's changed blocks). */
    protected final java.util.Set<BlockPos> changedBlockEntities = new java.util.LinkedHashSet<>();

    protected Level(ResourceKey<Level> dimension, LevelStem stem, boolean isClientSide) {
        this.dimension = dimension;
        this.generator = stem.m_63990_();
        this.f_46443_ = isClientSide;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public long m_46467_() {
        return gameTime;
    }

    public long m_46468_() {
        return dayTime;
    }

    /** One tick of time: game time and day time +1; entities removed since the last tick are dropped. */
    public void advanceTime() {
        gameTime++;
        dayTime++;
        entities.removeIf(Entity::m_213877_);
    }

    public abstract ChunkSource m_7726_();

    @Override
    @Nullable
    public MinecraftServer m_7654_() {
        return null;
    }

    @Override
    public RandomSource m_213780_() {
        return random;
    }

    @Override
    public boolean m_5776_() {
        return f_46443_;
    }

    /**
     * Fixed at -64 for every dimension, whereas Minecraft takes the minimum height from the
     * level's dimension type.
     */
    @Override
    public int m_141937_() {
        return -64;
    }

    /**
     * Fixed at 320 for every dimension, whereas Minecraft computes it as the dimension type's
     * minimum height plus its height.
     */
    @Override
    public int m_151558_() {
        return 320;
    }

    @Override
    public WorldBorder m_6857_() {
        return border;
    }

    // --- blocks ---

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) {
            return state;
        }
        // A position never set reads as stone from -64 up to the generator's ground height and as
        // air everywhere else, even outside the build height, where Minecraft returns void air.
        int y = pos.m_123342_();
        return y >= m_141937_() && y <= generator.groundHeight(pos.m_123341_(), pos.m_123343_()) ? Blocks.f_50069_.m_49966_() : Blocks.f_50016_.m_49966_();
    }

    /** Plain hook (the example sets it): drops the loot of the block at a position. */
    public static BiConsumer<Level, BlockPos> lootDrops = (level, pos) -> { };

    /**
     * Flags: 1 neighbours, 2 clients, 16 no neighbour shape updates, 32 no drops. Neighbour shape updates ask each
     * neighbour's updateShape and set its answer (with flag 32 cleared) when it differs; an answer of air destroys it.
     */
    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        int y = pos.m_123342_();
        if (y < m_141937_() || y >= m_151558_()) {
            return false;
        }
        BlockState old = m_8055_(pos);
        if (old == state) {
            return false;
        }
        BlockPos key = new BlockPos(pos.m_123341_(), y, pos.m_123343_());
        blocks.put(key, state);
        m_6325_(key.m_123341_() >> 4, key.m_123343_() >> 4);
        updateBlockEntity(key, old, state);
        // Flag 2 only records positions that hold a block entity, whereas Minecraft sends the
        // change to clients for any block.
        if ((flags & 2) != 0 && blockEntities.containsKey(key)) changedBlockEntities.add(key);
        // Flag 1 brings no neighbour-change notice here, and the nested shape updates keep flag 1
        // (only 32 is cleared), whereas Minecraft clears both 1 and 32 for them.
        if ((flags & 16) == 0 && updateDepth < 512) {
            updateDepth++;
            try {
                for (Direction d : Direction.values()) {
                    BlockPos n = key.m_121945_(d);
                    BlockState ns = m_8055_(n);
                    BlockState updated = ns.m_60734_().m_7417_(ns, d.m_122424_(), state, this, n, key);
                    if (updated != ns) {
                        // A neighbour turned to air always gets the break effect and the loot
                        // hook, even when flag 32 is set, which in Minecraft suppresses its drops.
                        if (updated.m_60795_()) { // destroyed, as Minecraft's destroyBlock: break effect and loot
                            m_5898_(null, 2001, n, Block.m_49956_(ns));
                            lootDrops.accept(this, n);
                        }
                        m_7731_(n, updated, flags & ~32);
                    }
                }
            } finally {
                updateDepth--;
            }
        }
        return true;
    }

    @Override
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        // Always sets air, whereas Minecraft puts back the block of the fluid at the position, so
        // water in a waterlogged block stays.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3 | (isMoving ? 64 : 0));
    }

    private void updateBlockEntity(BlockPos pos, BlockState old, BlockState state) {
        BlockEntity be = blockEntities.get(pos);
        if (be != null && (old.m_60734_() != state.m_60734_() || !be.m_58903_().m_155262_(state))) {
            be.m_7651_();
            blockEntities.remove(pos);
            tickers.remove(pos);
            be = null;
        }
        if (!(state.m_60734_() instanceof EntityBlock entityBlock)) {
            return;
        }
        if (be == null) {
            be = entityBlock.m_142194_(pos, state);
            if (be == null) {
                return;
            }
            be.m_142339_(this);
            blockEntities.put(pos, be);
        } else {
            be.m_155250_(state);
        }
        tickers.remove(pos);
        addTicker(entityBlock, state, be);
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void addTicker(EntityBlock block, BlockState state, T be) {
        BlockEntityTicker<T> ticker = block.m_142354_(this, state, (BlockEntityType<T>) be.m_58903_());
        if (ticker != null) {
            tickers.put(be.m_58899_(), () -> ticker.tick(this, be.m_58899_(), be.m_58900_(), be));
        }
    }

    @Override
    @Nullable
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** Runs the ticker of every block entity once. */
    public void tickBlockEntities() {
        for (BlockPos pos : new ArrayList<>(tickers.keySet())) {
            Runnable ticker = tickers.get(pos);
            if (ticker != null) {
                ticker.run();
            }
        }
    }

    @Override
    public LevelChunk m_6325_(int chunkX, int chunkZ) {
        return chunks.computeIfAbsent(new ChunkPos(chunkX, chunkZ), p -> new LevelChunk(this, p));
    }

    /** Chunks loaded so far (asked for, or holding changed blocks). */
    public int loadedChunkCount() {
        return chunks.size();
    }

    /** Plain, as Minecraft's saved chunks keep them over a restart: the blocks set here ({Name, Properties}) and block entities. */
    public CompoundTag saveBlocks() {
        ListTag list = new ListTag();
        blocks.forEach((pos, state) -> {
            CompoundTag t = NbtUtils.m_129224_(pos), st = new CompoundTag(), props = new CompoundTag();
            String s = state.toString();
            int b = s.indexOf('[');
            st.m_128359_("Name", b < 0 ? s : s.substring(0, b));
            if (b >= 0) {
                for (String kv : s.substring(b + 1, s.length() - 1).split(",")) props.m_128359_(kv.split("=")[0], kv.split("=")[1]);
            }
            st.m_128365_("Properties", props);
            t.m_128365_("state", st);
            if (blockEntities.containsKey(pos)) t.m_128365_("nbt", blockEntities.get(pos).m_187482_());
            list.add(t);
        });
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("blocks", list);
        return tag;
    }

    /** Plain: sets back what {@link #saveBlocks} kept. */
    public void loadBlocks(CompoundTag tag) {
        ListTag list = tag.m_128437_("blocks", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            BlockPos pos = NbtUtils.m_129239_(t);
            m_7731_(pos, StructureTemplate.readState(t.m_128469_("state")), 18);
            if (t.m_128441_("nbt") && blockEntities.containsKey(pos)) blockEntities.get(pos).m_142466_(t.m_128469_("nbt"));
        }
    }

    // --- entities ---

    /** Live list of the entities in this level. */
    public List<Entity> entities() {
        return entities;
    }

    @Override
    public boolean m_7967_(Entity entity) {
        entity.setLevel(this);
        if (!entities.contains(entity)) {
            entities.add(entity);
        }
        // Gives true even when the entity was already in the list, whereas Minecraft's server
        // level refuses an entity with a duplicate UUID and gives false.
        return true;
    }

    @Override
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            // Only the entity's position is tested against the box, whereas Minecraft tests
            // whether the entity's bounding box intersects it.
            if (type.isInstance(e) && !e.m_213877_() && box.m_82393_(e.m_20185_(), e.m_20186_(), e.m_20189_())) {
                T t = type.cast(e);
                if (filter.test(t)) {
                    found.add(t);
                }
            }
        }
        return found;
    }

    @Override
    @Nullable
    public Player m_46003_(UUID id) {
        for (Entity e : entities) {
            if (e instanceof Player p && p.m_20148_().equals(id)) {
                return p;
            }
        }
        return null;
    }

    // --- effects: printed ---

    @Override
    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        System.out.println("[sound] " + sound + " (" + source + ") at " + pos + " in " + dimension.m_135782_()
                + " volume " + volume + " pitch " + pitch);
    }

    @Override
    public void m_5898_(@Nullable Player player, int type, BlockPos pos, int data) {
        System.out.println("[level event " + type + "] at " + pos + " in " + dimension.m_135782_() + " data " + data);
    }

    /**
     * Does nothing, whereas Minecraft closes the level's chunk source here.
     */
    @Override
    public void close() {
    }
}
