// Stand-in for Minecraft's StateDefinition.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.*;

public record StateDefinition<O, S>(Block owner, List<Property<?>> properties) {
    public Property<?> getProperty(String name) { return properties.stream().filter(p -> p.getName().equals(name)).findFirst().orElse(null); }

    public BlockState any() {
        var values = new LinkedHashMap<Property<?>, Comparable<?>>();
        properties.forEach(p -> values.put(p, p.getPossibleValues().get(0)));
        return new BlockState(owner, values);
    }

    public static class Builder<O, S> {
        private Block owner;
        private List<Property<?>> properties = new ArrayList<>();

        public Builder(Block owner) { this.owner = owner; }
        /**
         * Duplicates are added without a check, where Minecraft throws IllegalArgumentException
         * for a repeated property name.
         */
        public Builder<O, S> add(Property<?>... added) { properties.addAll(List.of(added)); return this; }
        public StateDefinition<O, S> create() { return new StateDefinition<>(owner, List.copyOf(properties)); }
    }
}
