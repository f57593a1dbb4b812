/*
 * NeoForge mod entry for ccq_core: its constructor passes the mod event bus to the test ground
 * module for registration.
 */
package ccq.core;

import ccq.core.testground.TestGroundModule;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod("ccq_core")
public final class CcqCoreMod {
    public static final Logger LOGGER = LoggerFactory.getLogger("ccq_core");

    public CcqCoreMod(IEventBus bus) {
        TestGroundModule.register(bus);
    }
}
