// Stand-in for NeoForge's mixin loading.
package net.neoforged.fml.loading;

import java.lang.instrument.*;
import java.security.*;
import java.util.regex.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.MixinEnvironment.*;

public class MixinAgent {
    /**
     * A regex stands in for NeoForge's TOML parsing: only plain [[mixins]] config = "..." entries
     * are found.
     */
    private static final Pattern CONFIG = Pattern.compile("\\[\\[\\s*mixins\\s*]][^\\[]*?config\\s*=\\s*\"([^\"]+)\"");

    public static void premain(String args, Instrumentation inst) throws Exception {
        org.spongepowered.asm.launch.MixinBootstrap.init();
        // The side is fixed to SERVER; NeoForge sets it from the running distribution.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
        for (var url : java.util.Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml")))
            try (var in = url.openStream()) {
                for (var m = CONFIG.matcher(new String(in.readAllBytes(), "UTF-8")); m.find(); ) Mixins.addConfiguration(m.group(1));
            }
        // Mixin applies nothing before the INIT and DEFAULT phases; gotoPhase is private.
        var gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, Phase.INIT);
        gotoPhase.invoke(null, Phase.DEFAULT);
        var app = ClassLoader.getSystemClassLoader();
        inst.addTransformer(new ClassFileTransformer() {
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain pd, byte[] bytes) {
                if (loader != app || name == null || redefined != null || name.matches("org/(spongepowered|objectweb)/.*|net/neoforged/fml/loading/.*")) return null;
                try { return FMLMixinService.transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes); }
                catch (Throwable t) { t.printStackTrace(); return null; } // else the JVM drops it silently: the class loads unpatched
            }
        });
    }
}
