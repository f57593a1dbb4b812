// Stand-in for Minecraft's LootParams.
package net.minecraft.world.level.storage.loot;

import java.util.*;
import net.minecraft.server.level.*;
import net.minecraft.world.level.storage.loot.parameters.*;

public record LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params) {
    public record Builder(ServerLevel level, Map<LootContextParam<?>, Object> params) {
        public Builder(ServerLevel level) { this(level, new HashMap<>()); }
        public <T> Builder withParameter(LootContextParam<T> param, T value) { params.put(param, value); return this; }

        public LootParams create(LootContextParamSet set) {
            // Checks only required parameters; Minecraft also rejects ones the set does not allow.
            if (!params.keySet().containsAll(set.required())) throw new IllegalArgumentException("Missing required parameters: " + set.required());
            return new LootParams(level, Map.copyOf(params));
        }
    }
}
