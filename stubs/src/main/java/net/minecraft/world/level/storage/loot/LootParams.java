// Stand-in for Minecraft's LootParams (nothing reads the parameters, so none are kept).
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.*;
import net.minecraft.world.level.storage.loot.parameters.*;

public record LootParams(ServerLevel level) {
    public record Builder(ServerLevel level) {
        public <T> Builder withParameter(LootContextParam<T> param, T value) { return this; }
        public LootParams create(LootContextParamSet set) { return new LootParams(level); }
    }
}
