/*
 * Boots the shared server once and checks what mod start-up left behind: the portal block's id,
 * the structure types, piece, placements and processor, the OmniSpeedAccess interface on the omni
 * speed controller's block entity, and the exact line that ccqtest info prints. That line is built
 * from the running mod version, so it stays right when the version changes.
 */
package ccq.core;

import static ccq.core.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import ccq.core.compat.dndesires.OmniSpeedAccess;
import ccq.core.testground.TestGroundModule;

import dev.lopyluna.dndesires.content.blocks.kinetics.omni_speed_controller.OmniSpeedControllerBE;

import java.util.*;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;

import org.junit.jupiter.api.Test;

class StartTest {
    private static void assertRegistered(Registry<?> registry, String... ids) {
        // ResourceLocation.parse throws on a malformed id, so a typo fails loudly instead of just
        // reading as absent; the id is also the failure message.
        for (String id : ids) assertTrue(registry.containsKey(ResourceLocation.parse(id)), id);
    }

    @Test
    void startRegistersTheModAppliesItsMixinsAndAnswersInfo() throws Exception {
        MinecraftServer server = server();
        assertEquals(ResourceLocation.parse("ccq_testground:engineering_portal"),
                BuiltInRegistries.BLOCK.getKey(TestGroundModule.PORTAL.get()));
        assertRegistered(BuiltInRegistries.STRUCTURE_TYPE, "ccq_testground:spawn_facility",
                "ccq_testground:engineering_base", "ccq_testground:engineering_facility");
        assertRegistered(BuiltInRegistries.STRUCTURE_PIECE, "ccq_testground:engineering_facility");
        assertRegistered(BuiltInRegistries.STRUCTURE_PLACEMENT, "ccq_testground:engineering_base", "ccq_testground:spawn_facility");
        assertRegistered(BuiltInRegistries.STRUCTURE_PROCESSOR, "ccq_testground:facility_loot");
        // This is a type check, which passes only if the interface has been mixed into the block
        // entity of the other mod.
        assertTrue(OmniSpeedAccess.class.isAssignableFrom(OmniSpeedControllerBE.class));

        List<String> output = new ArrayList<>();
        assertEquals(1, command(server.overworld(), Vec3.ZERO, 0, output, "ccqtest info"));
        String version = ModList.get().getModContainerById("ccq_core").orElseThrow().getModInfo().getVersion().toString();
        assertEquals(List.of("CCQ Core " + version + ": portals of industrial iron lead to ccq_testground:testing_ground"), output);
    }
}
