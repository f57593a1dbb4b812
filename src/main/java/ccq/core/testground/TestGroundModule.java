/*
 * Declares the test-ground dimension key and the portal block, and wires the module into both
 * event buses. register attaches the block and structure registers to the given mod bus, hooks
 * facility setup to server start and stop, and routes portal activation, commands and ticks to
 * PortalTravel on the game bus.
 */
package ccq.core.testground;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class TestGroundModule {
    public static final String ID = "ccq_testground";
    public static final ResourceKey<Level> DIMENSION =
            ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath(ID, "testing_ground"));

    private static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(ID);

    public static final DeferredBlock<EngineeringPortalBlock> PORTAL = BLOCKS.register("engineering_portal",
            () -> new EngineeringPortalBlock(BlockBehaviour.Properties.of()
                    .noCollission()
                    .noOcclusion()
                    .strength(-1.0F, 3_600_000.0F)
                    .noLootTable()
                    .lightLevel(state -> 11)));

    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
        EngineeringStructures.register(bus);
        NeoForge.EVENT_BUS.addListener(SpawnFacilityAnchor::started);
        NeoForge.EVENT_BUS.addListener(SpawnFacilityAnchor::stopped);
        // Compat registration waits for common setup, when the portal block exists so PORTAL.get()
        // resolves, and enqueueWork runs it on the main thread rather than in parallel.
        bus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(TrainPortalCompat::register));
        NeoForge.EVENT_BUS.addListener(PortalTravel::activate);
        NeoForge.EVENT_BUS.addListener(PortalTravel::commands);
        NeoForge.EVENT_BUS.addListener(PortalTravel::tickPlayer);
        NeoForge.EVENT_BUS.addListener(PortalTravel::tickEntity);
    }
}
