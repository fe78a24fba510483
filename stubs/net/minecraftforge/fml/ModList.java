// Stand-in for Forge 47 (net.minecraftforge.fml.ModList): which mods are present (the host chooses).
package net.minecraftforge.fml;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    /**
     * Fixed ids, unlike Forge, where this lists the mods actually loaded.
     */
    private final Set<String> loaded = new HashSet<>(List.of("drstone", "ftbteams", "ftbchunks", "valkyrienskies", "voicechat"));

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }

    public void setLoaded(Collection<String> modIds) {
        loaded.clear();
        loaded.add("drstone");
        loaded.addAll(modIds);
    }
}
