// Stand-in for Forge 47 (net.minecraftforge.registries.DeferredRegister): entries created and registered at the RegisterEvent.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

public final class DeferredRegister<T> {
    private record Entry<I>(ResourceLocation id, RegistryObject<I> object, Supplier<? extends I> sup) {
    }

    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String modid;
    private final List<Entry<? extends T>> entries = new ArrayList<>();

    private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String modid) {
        this.registryKey = registryKey;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry.getRegistryKey(), modid);
    }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) {
        return new DeferredRegister<>(key, modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        ResourceLocation id = new ResourceLocation(modid, name);
        RegistryObject<I> object = new RegistryObject<>(id);
        // Repeated names are both kept here; Forge's register throws on a duplicate name.
        entries.add(new Entry<>(id, object, sup));
        return object;
    }

    public void register(IEventBus bus) {
        bus.addListener(EventPriority.NORMAL, false, RegisterEvent.class, event -> {
            if (event.getRegistryKey().equals(registryKey)) {
                entries.forEach(entry -> add(event, entry));
            }
        });
    }

    /**
     * The supplier is called once and that value is bound, where Forge's RegistryObject looks its
     * value up from the registry.
     */
    private <I extends T> void add(RegisterEvent event, Entry<I> entry) {
        I value = entry.sup.get();
        event.register(registryKey, entry.id, () -> value);
        entry.object.bind(value);
    }
}
