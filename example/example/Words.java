// Example host for drstone: the console words, each one host action (Minecraft, Forge, FTB, Voice Chat) printed in a short line.
package example;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import de.maxhenkel.voicechat.api.StandInVoicechat;
import dev.ftb.mods.ftbchunks.api.StandInClaims;
import dev.ftb.mods.ftbteams.api.StandInTeams;
import dev.ftb.mods.ftbteams.api.Team;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.stats.Stats;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;

/** Parses a console line and performs it on the host. */
final class Words {
    /**
     * Hand for every interaction word; only give can choose the off hand.
     */
    private static final InteractionHand MAIN = InteractionHand.MAIN_HAND;
    private final Host host;
    /**
     * Set by stop; from then on run returns false for every line without acting.
     */
    private boolean stopped;

    Words(Host host) {
        this.host = host;
        // Installs the static Level.lootDrops hook: any level asking for drops at a position gets
        // drops for the state read there at call time; the Words created last owns the hook.
        Level.lootDrops = (level, pos) -> drops(level, pos, level.m_8055_(pos));
    }

    static void out(String line) {
        System.out.println(line);
    }

    /**
     * Removes prefix and suffix only where present: minecraft:dimension/the_nether.json with
     * dimension/ and .json gives minecraft:the_nether, while a path without them is kept whole.
     */
    static ResourceLocation strip(ResourceLocation full, String dir, String suffix) {
        String path = full.m_135815_();
        if (path.startsWith(dir)) path = path.substring(dir.length());
        if (path.endsWith(suffix)) path = path.substring(0, path.length() - suffix.length());
        return new ResourceLocation(full.m_135827_(), path);
    }

    boolean run(String raw) {
        String line = raw.strip();
        // The stopped check comes before the blank-line check, so after stop even blank lines
        // return false.
        if (stopped) return false;
        if (line.isEmpty() || line.startsWith("#")) return true;
        out("> " + line);
        // Bad arguments (IllegalArgumentException, which covers NumberFormatException) and I/O
        // errors print only their message; other runtime failures, such as a missing argument's
        // ArrayIndexOutOfBoundsException, print with a stack trace, and the next line still runs.
        try {
            // The raw text, with carriage returns removed and only leading space stripped, goes
            // along so complete keeps the trailing spaces of the command it parses.
            word(line, raw.replace("\r", "").stripLeading());
        } catch (IllegalArgumentException | IOException e) {
            out("[host] " + e.getMessage());
        } catch (RuntimeException e) {
            out("[host] " + e);
            e.printStackTrace(System.out);
        }
        return !stopped;
    }

    private void word(String line, String raw) throws IOException {
        if (line.startsWith("/")) {
            command(host.server.m_129893_(), "console", line.substring(1));
            return;
        }
        // colon > 0 needs a non-empty name: Alex: /say hi gives colon 4, player Alex and command
        // say hi; complete lines also contain : / and are left to the switch.
        int colon = line.indexOf(": /");
        if (colon > 0 && !line.startsWith("complete ")) {
            ServerPlayer p = player(line.substring(0, colon));
            command(source(p), line.substring(0, colon), line.substring(colon + 3));
            return;
        }
        String[] a = line.split("\\s+");
        switch (a[0]) {
            case "login" -> login(a[1]);
            case "logout" -> logout(player(a[1]));
            case "op" -> {
                // Stored by name even for an offline player and applied at its next login; an
                // online player also gets it now.
                host.ops.put(a[1], Integer.parseInt(a[2]));
                ServerPlayer p = host.server.m_6846_().getPlayerByName(a[1]);
                if (p != null) p.setPermissionLevel(Integer.parseInt(a[2]));
                out("[op] " + a[1] + " has permission level " + a[2]);
            }
            case "tick" -> tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
            case "gamemode" -> player(a[1]).m_143403_(GameType.m_46402_(a[2], GameType.SURVIVAL));
            case "xp" -> {
                player(a[1]).m_6756_(Integer.parseInt(a[2]));
                out("[xp] " + a[1] + " picks up " + a[2] + " xp");
            }
            case "tp" -> {
                ServerPlayer p = player(a[1]);
                p.m_8999_(level(a[2]), d(a[3]), d(a[4]), d(a[5]), p.m_146908_(), p.m_146909_());
                out("[tp] " + a[1] + " at " + p.m_20182_() + " in " + p.m_9236_().m_46472_().m_135782_());
            }
            case "give" -> give(player(a[1]), a);
            // use and place read x y z from a[2] to a[4] and an optional face from a[5], UP when
            // absent.
            case "use" -> use(player(a[1]), pos(a, 2), face(a, 5));
            case "useitem" -> useItem(player(a[1]));
            case "place" -> place(player(a[1]), pos(a, 2), face(a, 5));
            case "break" -> breakBlock(player(a[1]), pos(a, 2));
            case "die" -> death(player(a[1]), new DamageSource(null));
            // The target and the optional attacker may each be a player name, an entity id number
            // or an entity display name.
            case "hurt" -> hurt(target(a[1]), Float.parseFloat(a[2]), a.length > 3 ? target(a[3]) : null);
            case "effect" -> effect(a);
            case "walk" -> walk(target(a[1]), pos(a, 2));
            // party create NAME creates a party; any other second word deletes NAME's party.
            case "party" -> party(a[1].equals("create"), a[2]);
            case "claim" -> claim(player(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
            case "speak" -> {
                if (present("voicechat")) StandInVoicechat.get().speak(player(a[1]));
            }
            case "frame" -> frame();
            case "look" -> look(a);
            case "entities" -> entities(a);
            case "inv" -> inv(player(a[1]));
            case "tooltip" -> tooltip(item(a[1]));
            case "tab" -> tab(a[1]);
            // Drops the nine characters of complete and its space, keeping trailing spaces.
            case "complete" -> complete(raw.substring(9));
            case "reload" -> {
                host.reload();
                out("[reload] data packs reloaded");
            }
            case "stop" -> stop();
            default -> out("[host] unknown word: " + a[0]);
        }
    }

    // ---- players

    private ServerPlayer player(String name) {
        ServerPlayer p = host.server.m_6846_().getPlayerByName(name);
        if (p != null) return p;
        // Thrown as IllegalArgumentException, so run prints it as a one-line message.
        throw new IllegalArgumentException("no player " + name + " online");
    }

    private CommandSourceStack source(ServerPlayer p) {
        // The permission level comes from ops by profile name, defaulting to 0, not from the level
        // set on the player object.
        return new CommandSourceStack(host.server, p, host.ops.getOrDefault(p.m_36316_().getName(), 0));
    }

    private void command(CommandSourceStack source, String who, String command) {
        try {
            host.server.m_129892_().m_82094_().execute(command, source);
        } catch (CommandSyntaxException e) {
            out("[error " + who + "] " + e.getMessage());
        }
    }

    private void login(String name) throws IOException {
        if (host.server.m_6846_().getPlayerByName(name) != null) throw new IllegalArgumentException(name + " is already online");
        ServerPlayer p = host.newPlayer(name);
        p.setPermissionLevel(host.ops.getOrDefault(name, 0));
        // Added to the list before PlayerLoggedInEvent so listeners find the player online; only a
        // login while the client has no local player makes that player local and posts LoggingIn,
        // later ones exist on the server side only.
        host.server.m_6846_().add(p);
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) {
            mc.localPlayerId = p.m_20148_();
            mc.f_91074_ = new LocalPlayer(p.m_9236_(), p.m_36316_());
            Host.FORGE.post(new ClientPlayerNetworkEvent.LoggingIn());
        }
        Host.FORGE.post(new PlayerEvent.PlayerLoggedInEvent(p));
        out("[login] " + name + " (" + p.m_20148_() + ") at " + p.m_20182_() + " in " + p.m_9236_().m_46472_().m_135782_());
    }

    private void logout(ServerPlayer p) throws IOException {
        // Posted first, while the player is still listed and before its data is saved; the client
        // side is cleared only for the local player, so the next login becomes local.
        Host.FORGE.post(new PlayerEvent.PlayerLoggedOutEvent(p));
        host.savePlayer(p);
        host.server.m_6846_().remove(p);
        Minecraft mc = Minecraft.m_91087_();
        if (p.m_20148_().equals(mc.localPlayerId)) {
            Host.FORGE.post(new ClientPlayerNetworkEvent.LoggingOut());
            mc.f_91074_ = null;
            mc.localPlayerId = null;
        }
        out("[logout] " + p.m_36316_().getName());
    }

    private void stop() throws IOException {
        Host.FORGE.post(new ServerStoppingEvent(host.server));
        // Iterates a copy because logout removes entries from the live list; if a save throws,
        // stopped stays false and later lines are still run.
        for (ServerPlayer p : List.copyOf(host.server.m_6846_().m_11314_())) logout(p);
        host.server.stopServer();
        stopped = true;
        out("[host] server stopped");
    }

    // ---- time

    private void tick(int n) {
        // Per tick: server START, the server tick, START and END for each player, LivingTickEvent
        // for each living non-player whose m_213877_() is false, server END, then client START and
        // END; lists are copied so listeners may add or remove. A count of 0 posts nothing but
        // still prints.
        for (int i = 0; i < n; i++) {
            Host.FORGE.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, host.server));
            host.server.tickServer();
            for (ServerPlayer p : List.copyOf(host.server.m_6846_().m_11314_())) {
                Host.FORGE.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
                Host.FORGE.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
            }
            for (ServerLevel level : host.server.m_129785_()) {
                for (Entity e : List.copyOf(level.entities())) {
                    if (e instanceof LivingEntity l && !(e instanceof Player) && !e.m_213877_()) {
                        Host.FORGE.post(new LivingEvent.LivingTickEvent(l));
                    }
                }
            }
            Host.FORGE.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, host.server));
            Host.FORGE.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            Host.FORGE.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
        out("[tick] " + n + " tick(s), server tick " + host.server.m_129921_());
    }

    // ---- items and blocks

    private void give(ServerPlayer p, String[] a) {
        // give Alex minecraft:stone 5 offhand puts 5 in the off hand and give Alex minecraft:stone
        // offhand puts 1 there; the new stack replaces whatever was held.
        ItemStack stack = new ItemStack(item(a[2]), a.length > 3 && !a[3].equals("offhand") ? Integer.parseInt(a[3]) : 1);
        InteractionHand hand = a[a.length - 1].equals("offhand") ? InteractionHand.OFF_HAND : MAIN;
        p.setItemInHand(hand, stack);
        out("[give] " + p.m_36316_().getName() + " holds " + stack + " in " + hand);
    }

    private static boolean consumed(InteractionResult r) {
        // Only SUCCESS and CONSUME count; anything else lets use fall through to the item and
        // makes place report nothing placed.
        return r == InteractionResult.SUCCESS || r == InteractionResult.CONSUME;
    }

    private static BlockHitResult hit(BlockPos pos, Direction face) {
        // Hits the block centre: (3, 64, -2) gives (3.5, 64.5, -1.5), on the given face.
        return new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5), face, pos, false);
    }

    private void use(ServerPlayer p, BlockPos pos, Direction face) {
        Level level = p.m_9236_();
        BlockHitResult hit = hit(pos, face);
        // A cancelled RightClickBlock stops everything; afterwards the block's m_6227_ runs first
        // and the held item's m_6225_ gets the same hit only when that result is not consumed,
        // held.m_41619_() is false and the item is off cooldown.
        if (Host.FORGE.post(new PlayerInteractEvent.RightClickBlock(p, MAIN, pos, hit))) {
            out("[use] cancelled");
            return;
        }
        if (p.f_8941_.m_9290_() == GameType.SPECTATOR) { // as ServerPlayerGameMode.useItemOn: spectators only open menus
            out("[use] " + InteractionResult.PASS);
            return;
        }
        BlockState state = level.m_8055_(pos);
        InteractionResult r = state.m_60734_().m_6227_(state, level, pos, p, MAIN, hit);
        ItemStack held = p.m_21120_(MAIN);
        if (!consumed(r) && !held.m_41619_() && !p.m_36335_().isOnCooldown(held.m_41720_())) {
            r = held.m_41720_().m_6225_(new UseOnContext(p, MAIN, hit));
        }
        out("[use] " + r);
    }

    private void useItem(ServerPlayer p) {
        ItemStack held = p.m_21120_(MAIN);
        // PASS without calling the item when held.m_41619_() is true or the item is on cooldown.
        if (held.m_41619_() || p.m_36335_().isOnCooldown(held.m_41720_())) {
            out("[useitem] " + InteractionResult.PASS);
            return;
        }
        InteractionResultHolder<ItemStack> r = held.m_41720_().m_7203_(p.m_9236_(), p, MAIN);
        // A result stack that is a different object replaces the held one; the same object is left
        // as is.
        if (r.m_19095_() != held) p.setItemInHand(MAIN, r.m_19095_());
        out("[useitem] " + r.m_19089_() + ", holding " + p.m_21120_(MAIN));
    }

    private void place(ServerPlayer p, BlockPos pos, Direction face) {
        ItemStack held = p.m_21120_(MAIN);
        if (!(held.m_41720_() instanceof BlockItem item)) {
            out("[place] " + p.m_36316_().getName() + " holds no block item");
            return;
        }
        Level level = p.m_9236_();
        // The clicked position is the target when m_247087_() is true for its state, otherwise its
        // neighbour on the face: (0, 64, 0) with face up gives (0, 65, 0).
        BlockPos target = level.m_8055_(pos).m_247087_() ? pos : pos.m_121945_(face);
        Map<BlockPos, BlockState> before = new HashMap<>();
        // Snapshots the 27 states of the 3x3x3 box around the target before the item acts, so a
        // cancelled EntityPlaceEvent can restore every changed position, extra blocks included,
        // and give back the copied stack.
        for (int x = -1; x <= 1; x++) for (int y = -1; y <= 1; y++) for (int z = -1; z <= 1; z++) {
            BlockPos q = target.m_7918_(x, y, z);
            before.put(q, level.m_8055_(q));
        }
        ItemStack backup = held.m_41777_();
        InteractionResult r = item.m_6225_(new UseOnContext(p, MAIN, hit(pos, face)));
        BlockState placed = level.m_8055_(target);
        // States are compared by reference; EntityPlaceEvent fires only after the block is already
        // in the level.
        if (!consumed(r) || placed == before.get(target)) {
            out("[place] " + r + ", nothing placed");
        } else if (Host.FORGE.post(new BlockEvent.EntityPlaceEvent(level, target, placed, p))) {
            before.forEach((q, s) -> {
                if (level.m_8055_(q) != s) level.m_7731_(q, s, 3);
            });
            p.setItemInHand(MAIN, backup);
            out("[place] cancelled, " + placed + " reverted");
        } else {
            out("[place] " + placed + " at " + at(target));
        }
    }

    private void breakBlock(ServerPlayer p, BlockPos pos) throws IOException {
        Level level = p.m_9236_();
        BlockState state = level.m_8055_(pos);
        // Both refusals throw before BreakEvent, so its listeners only see blocks that passed
        // them.
        if (state.m_60795_()) throw new IllegalArgumentException("nothing to break at " + at(pos));
        if (!p.m_7500_() && state.m_60800_(level, pos) < 0) throw new IllegalArgumentException(state + " is unbreakable");
        if (Host.FORGE.post(new BlockEvent.BreakEvent(level, pos, state, p))) {
            out("[break] cancelled, " + state + " stays");
            return;
        }
        // The block's m_5707_ runs while the state is still in place, then the position takes the
        // default state of Blocks.f_50016_, and drops roll only when p.m_7500_() is false.
        state.m_60734_().m_5707_(level, pos, state, p);
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        out("[break] " + state + " removed at " + at(pos));
        if (!p.m_7500_()) drops(level, pos, state);
    }

    private void drops(Level level, BlockPos pos, BlockState state) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.m_60734_());
        // minecraft:oak_log reads minecraft:loot_tables/blocks/oak_log.json from the data roots; a
        // block without a table drops nothing.
        Optional<Path> table = host.resources.getResource(new ResourceLocation(id.m_135827_(), "loot_tables/blocks/" + id.m_135815_() + ".json"));
        if (table.isEmpty()) return;
        try {
            lootItems(JsonParser.parseString(Files.readString(table.get())), state.toString(), name -> {
                // Each reported name spawns one stack of count 1 at the block centre; an unknown
                // name throws from item.
                ItemStack stack = new ItemStack(item(name), 1);
                level.m_7967_(new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack));
                out("[drop] " + stack + " at " + at(pos));
            });
        } catch (IOException e) {
            // Keeps drops free of checked exceptions, as the lootDrops lambda needs; run then
            // prints it with a stack trace.
            throw new UncheckedIOException(e);
        }
    }

    /** Item entries of a loot table whose block_state_property conditions the state meets. */
    private static void lootItems(JsonElement json, String state, Consumer<String> names) {
        // Walks the whole tree, arrays into each element and objects into every value, so item
        // entries at any depth are found; every passing entry is reported, and counts, chances and
        // choice between entries are not read.
        if (json.isJsonArray()) json.getAsJsonArray().forEach(e -> lootItems(e, state, names));
        if (!json.isJsonObject()) return;
        JsonObject o = json.getAsJsonObject();
        // An object and everything inside it are skipped when any condition's properties are not
        // all in the state's text; conditions without properties pass. State
        // Block{minecraft:wheat}[age=7] with properties {"age":"7"} matches .*[\[,]age=7[,\]].*.
        for (JsonElement c : o.has("conditions") ? o.getAsJsonArray("conditions") : new JsonArray()) {
            JsonObject props = c.getAsJsonObject().getAsJsonObject("properties");
            if (props != null && !props.entrySet().stream().allMatch(e -> state.matches(".*[\\[,]" + e.getKey() + "=" + e.getValue().getAsString() + "[,\\]].*"))) return;
        }
        if (o.has("type") && o.get("type").getAsString().equals("minecraft:item") && o.has("name")) {
            names.accept(o.get("name").getAsString());
        }
        o.entrySet().forEach(e -> lootItems(e.getValue(), state, names));
    }

    // ---- living entities

    private void hurt(LivingEntity target, float amount, @Nullable Entity by) throws IOException {
        DamageSource source = new DamageSource(by);
        // Hurt listeners may change the amount, the damage event is built from the changed value,
        // and that is what the entity receives: hurt 6 halved by a hurt listener arrives as 3.
        LivingHurtEvent hurt = new LivingHurtEvent(target, source, amount);
        if (Host.FORGE.post(hurt)) {
            out("[hurt] cancelled");
            return;
        }
        LivingDamageEvent damage = new LivingDamageEvent(target, source, hurt.getAmount());
        if (Host.FORGE.post(damage)) {
            out("[hurt] damage cancelled");
            return;
        }
        if (!target.m_6469_(source, damage.getAmount())) {
            out("[hurt] " + name(target) + " is not hurt");
            return;
        }
        out("[hurt] " + name(target) + " takes " + damage.getAmount() + ", health " + target.m_21223_());
        // Health at or below 0 takes the same death path as the die word, with this source.
        if (target.m_21223_() <= 0) death(target, source);
    }

    private void death(LivingEntity dead, DamageSource source) throws IOException {
        if (Host.FORGE.post(new LivingDeathEvent(dead, source))) {
            out("[death] " + name(dead) + " survives");
            return;
        }
        out("[death] " + name(dead) + " died");
        // Non-players get m_6667_ and m_146870_ and are done; a player is replaced by a fresh
        // ServerPlayer object.
        if (!(dead instanceof ServerPlayer old)) {
            dead.m_6667_(source);
            dead.m_146870_();
            return;
        }
        // f_36078_ times 7, capped at 100: 5 gives 35, 20 gives 140 and so 100; cancelling the
        // event only skips the print.
        LivingExperienceDropEvent xp = new LivingExperienceDropEvent(old, null, Math.min(old.f_36078_ * 7, 100));
        if (!Host.FORGE.post(xp)) out("[death] " + name(old) + " drops " + xp.getDroppedExperience() + " xp");
        // Every saved inventory stack is dropped through m_19983_ before the inventory is emptied.
        for (Tag t : old.m_150109_().m_36026_(new ListTag())) old.m_19983_(ItemStack.m_41712_((CompoundTag) t));
        old.m_150109_().m_6211_();
        // Built from the same profile, not the player file, at the overworld spawn whatever level
        // the death was in; it keeps the ops level, the persisted NBT subtag and the game mode,
        // and Clone gets both objects with true as its death flag.
        ServerPlayer fresh = new ServerPlayer(host.server, host.server.m_129783_(), old.m_36316_());
        host.spawn(fresh);
        fresh.setPermissionLevel(host.ops.getOrDefault(name(old), 0));
        if (old.getPersistentData().m_128441_(Player.PERSISTED_NBT_TAG)) {
            fresh.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, old.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG));
        }
        fresh.m_143403_(old.f_8941_.m_9290_());
        Host.FORGE.post(new PlayerEvent.Clone(fresh, old, true));
        // The old object leaves the list before the fresh one joins; a local player also gets a
        // new LocalPlayer before PlayerRespawnEvent.
        host.server.m_6846_().remove(old);
        host.server.m_6846_().add(fresh);
        Minecraft mc = Minecraft.m_91087_();
        if (fresh.m_20148_().equals(mc.localPlayerId)) mc.f_91074_ = new LocalPlayer(fresh.m_9236_(), fresh.m_36316_());
        Host.FORGE.post(new PlayerEvent.PlayerRespawnEvent(fresh, false));
        out("[respawn] " + name(fresh) + " at " + fresh.m_20182_() + " in " + fresh.m_9236_().m_46472_().m_135782_()
                + ", " + fresh.f_8941_.m_9290_().m_46405_());
    }

    private void effect(String[] a) {
        LivingEntity target = target(a[1]);
        MobEffect effect = MobEffects.byName(a[2]);
        if (effect == null) throw new IllegalArgumentException("unknown effect " + a[2]);
        // Default duration 600 when no third number is given, amplifier 0.
        target.m_7292_(new MobEffectInstance(effect, a.length > 3 ? Integer.parseInt(a[3]) : 600, 0));
        out("[effect] " + name(target) + " has " + effect);
    }

    private void walk(LivingEntity e, BlockPos pos) {
        Vec3 from = e.m_20182_();
        // Block x and z centre, block base y; the motion becomes the displacement, so from (0.5,
        // 64, 0.5) to block (3, 64, 0) it is (3, 0, 0), before the destination block's m_7892_
        // runs.
        e.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        e.m_20256_(e.m_20182_().m_82549_(from.m_82490_(-1))); // walking: this step's displacement is its motion
        BlockState state = e.m_9236_().m_8055_(pos);
        state.m_60734_().m_7892_(state, e.m_9236_(), pos, e);
        out("[walk] " + name(e) + " inside " + state + ", motion " + e.m_20184_() + ", effects " + e.m_21220_());
    }

    // ---- other mods

    private boolean present(String mod) {
        // Prints the notice when absent, so the guarded words only report.
        if (!host.mods.contains(mod)) out("[host] " + mod + " is not loaded");
        return host.mods.contains(mod);
    }

    private void party(boolean create, String owner) {
        if (!present("ftbteams")) return;
        // Creating needs the owner online; deleting goes by the name's offline UUID, so an offline
        // owner's party can go. A null team means nothing changed.
        Team team = create ? StandInTeams.get().createParty(player(owner)) : StandInTeams.get().deleteParty(Host.uuid(owner));
        out("[ftbteams] " + (team == null ? "nothing to " + (create ? "create" : "delete")
                : (create ? "created " : "deleted ") + team + " of " + owner));
    }

    private void claim(ServerPlayer p, int cx, int cz) {
        if (!present("ftbchunks")) return;
        String problem = StandInClaims.attempt(source(p), p.m_9236_().m_46472_(), cx, cz);
        // A null problem means claimed; any other value goes through Component.m_237115_ to become
        // the printed reason.
        out("[ftbchunks] chunk " + cx + " " + cz + (problem == null ? " claimed" : " refused: " + Component.m_237115_(problem).getString()));
    }

    // ---- client

    private void frame() {
        // The first login sets the local player.
        if (Minecraft.m_91087_().f_91074_ == null) {
            out("[frame] no local player");
            return;
        }
        GuiGraphics graphics = new GuiGraphics();
        for (VanillaGuiOverlay o : VanillaGuiOverlay.values()) {
            boolean hidden = Host.FORGE.post(new RenderGuiOverlayEvent.Pre(graphics, o.type()));
            // Post only follows a Pre that was not cancelled.
            if (!hidden) Host.FORGE.post(new RenderGuiOverlayEvent.Post(graphics, o.type()));
            out("[frame] overlay " + o + (hidden ? " hidden" : " drawn"));
        }
        out("[frame] hand " + (Host.FORGE.post(new RenderHandEvent()) ? "hidden" : "drawn"));
        Input input = new Input();
        // Starts at forward 1, up and jumping true, so any listener change shows in the printed
        // values.
        input.f_108567_ = 1;
        input.f_108568_ = true;
        input.f_108572_ = true;
        Host.FORGE.post(new MovementInputUpdateEvent(input));
        out("[frame] movement forward=" + input.f_108567_ + " up=" + input.f_108568_ + " jumping=" + input.f_108572_);
        out("[frame] interaction key " + (Host.FORGE.post(new InputEvent.InteractionKeyMappingTriggered()) ? "blocked" : "passes"));
        // Angles start from the server player with the local id, or 0 and 0 when none is found.
        ServerPlayer p = host.server.m_6846_().m_11259_(Minecraft.m_91087_().localPlayerId);
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(p == null ? 0 : p.m_146908_(),
                p == null ? 0 : p.m_146909_());
        Host.FORGE.post(angles);
        out("[frame] camera yaw " + angles.getYaw() + " pitch " + angles.getPitch());
    }

    // ---- inspection

    private void look(String[] a) {
        int n = a.length;
        // 5 or 8 words put a dimension last and 7 or more give two corners; with no dimension the
        // level is server.m_129783_().
        boolean dim = n == 5 || n == 8;
        ServerLevel level = dim ? level(a[n - 1]) : host.server.m_129783_();
        BlockPos from = pos(a, 1), to = n >= 7 ? pos(a, 4) : from;
        int count = 0;
        // Corners may come in any order: look 0 64 0 2 65 0 scans 3 x 2 x 1 = 6 positions,
        // skipping states where m_60795_() is true.
        for (int x = Math.min(from.m_123341_(), to.m_123341_()); x <= Math.max(from.m_123341_(), to.m_123341_()); x++)
            for (int y = Math.min(from.m_123342_(), to.m_123342_()); y <= Math.max(from.m_123342_(), to.m_123342_()); y++)
                for (int z = Math.min(from.m_123343_(), to.m_123343_()); z <= Math.max(from.m_123343_(), to.m_123343_()); z++) {
                    BlockPos q = new BlockPos(x, y, z);
                    BlockState s = level.m_8055_(q);
                    if (s.m_60795_()) continue;
                    count++;
                    BlockEntity be = level.m_7702_(q);
                    out("[look] " + at(q) + " " + s + (be == null ? "" : " " + BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(be.m_58903_())
                            + " " + be.m_187482_()));
                }
        if (count == 0) out("[look] only air");
    }

    private void entities(String[] a) {
        int count = 0;
        for (ServerLevel level : host.server.m_129785_()) {
            // An unknown dimension argument throws from level at the first level checked.
            if (a.length > 1 && level != level(a[1])) continue;
            for (Entity e : level.entities()) {
                if (e.m_213877_()) continue;
                count++;
                out("[entities] " + level.m_46472_().m_135782_() + " " + e + (e instanceof Mob m ? ", health " + m.m_21223_() + "/"
                        + m.m_21233_() + ", speed " + m.m_21051_(Attributes.f_22279_).m_22135_() + ", attack " + m.m_21051_(Attributes.f_22281_)
                        .m_22135_() + ", holding " + m.m_21205_() + ", effects " + m.m_21220_() + ", tags " + m.m_19880_() : ""));
            }
        }
        out("[entities] " + count + " in total");
    }

    private void inv(ServerPlayer p) {
        for (Tag t : p.m_150109_().m_36026_(new ListTag())) {
            CompoundTag c = (CompoundTag) t;
            // The Slot byte is masked to 0..255, so a stored -106 prints as 150.
            out("[inv] slot " + (c.m_128451_("Slot") & 255) + ": " + ItemStack.m_41712_(c));
        }
        GameType mode = p.f_8941_.m_9290_();
        out("[inv] " + name(p) + " " + mode.m_46405_() + ", xp level " + p.f_36078_ + " (total " + p.f_36079_ + "), health "
                + p.m_21223_() + "/" + p.m_21233_() + ", food " + p.m_36324_().m_38702_() + ", at " + p.m_20182_() + " yaw " + p.m_146908_() + " in "
                + p.m_9236_().m_46472_().m_135782_());
        StringBuilder used = new StringBuilder();
        for (ResourceLocation id : BuiltInRegistries.ITEM.keySet()) {
            // Every registered item with a positive count for this Stats.f_12982_ stat is appended
            // as id xN.
            int n = p.statCount(Stats.f_12982_.m_12902_(BuiltInRegistries.ITEM.get(id)));
            if (n > 0) used.append(" ").append(id).append(" x").append(n);
        }
        out("[inv] " + name(p) + " effects " + p.m_21220_() + ", items used:" + used);
    }

    private void tooltip(Item item) {
        List<Component> lines = new ArrayList<>();
        item.m_7373_(new ItemStack(item, 1), null, lines, TooltipFlag.f_256752_);
        out("[tooltip] " + BuiltInRegistries.ITEM.getKey(item) + ": " + lines.size() + " line(s)");
        lines.forEach(l -> out("[tooltip] " + l.getString()));
    }

    private void tab(String id) {
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(new ResourceLocation(id));
        if (tab == null) throw new IllegalArgumentException("no creative tab " + id);
        out("[tab] " + tab.title().getString() + ", icon " + tab.iconStack());
        for (ItemStack s : tab.displayItems()) out("[tab] " + BuiltInRegistries.ITEM.getKey(s.m_41720_()));
    }

    private void complete(String rest) {
        int colon = rest.indexOf(": /");
        // Without NAME: / in the text, indexOf gives -1 and substring throws, printed with a stack
        // trace; join waits for the suggestions of the partial command parsed as that player.
        CommandSourceStack source = source(player(rest.substring(0, colon)));
        var dispatcher = host.server.m_129892_().m_82094_();
        List<Suggestion> list = dispatcher.getCompletionSuggestions(dispatcher.parse(rest.substring(colon + 3), source)).join().getList();
        out("[complete] " + String.join(" ", list.stream().map(Suggestion::getText).toList()));
    }

    // ---- arguments

    private ServerLevel level(String dim) {
        ResourceLocation id = ResourceLocation.m_135820_(dim);
        // An id m_135820_ rejects with null and an id with no level both end in no dimension.
        ServerLevel level = id == null ? null : host.server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, id));
        if (level == null) throw new IllegalArgumentException("no dimension " + dim);
        return level;
    }

    private LivingEntity target(String who) {
        // Online names win; then the first living entity in any level whose id number or display
        // name equals the text and whose m_213877_() is false; other text falls to player, which
        // reports no player online.
        if (host.server.m_6846_().getPlayerByName(who) != null) return player(who);
        for (ServerLevel level : host.server.m_129785_()) {
            for (Entity e : level.entities()) {
                if ((who.equals("" + e.m_19879_()) || who.equals(e.m_5446_().getString())) && !e.m_213877_() && e instanceof LivingEntity l) return l;
            }
        }
        if (!who.matches("\\d+")) return player(who);
        throw new IllegalArgumentException("no living entity #" + who);
    }

    private static Item item(String id) {
        ResourceLocation rl = ResourceLocation.m_135820_(id);
        // A null from either the parse or the lookup becomes unknown item.
        Item item = rl == null ? null : BuiltInRegistries.ITEM.get(rl);
        if (item == null) throw new IllegalArgumentException("unknown item " + id);
        return item;
    }

    private static BlockPos pos(String[] a, int i) {
        // pos(a, 2) reads a[2], a[3] and a[4].
        return new BlockPos(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
    }

    private static Direction face(String[] a, int i) {
        // north gives NORTH; an unknown name throws IllegalArgumentException, printed as a
        // message.
        return a.length > i ? Direction.valueOf(a[i].toUpperCase()) : Direction.UP;
    }

    private static double d(String s) {
        return Double.parseDouble(s);
    }

    private static String name(Entity e) {
        // Players by profile name, which is also the ops key; other entities by toString.
        return e instanceof Player p ? p.m_36316_().getName() : e.toString();
    }

    private static String at(BlockPos p) {
        return p.m_123341_() + " " + p.m_123342_() + " " + p.m_123343_();
    }
}
