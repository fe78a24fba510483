// Stand-in for Forge 47 (net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent): mod-bus common setup.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
