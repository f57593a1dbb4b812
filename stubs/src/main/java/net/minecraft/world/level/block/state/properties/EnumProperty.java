// Stand-in for Minecraft's EnumProperty.
package net.minecraft.world.level.block.state.properties;

import java.util.*;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
    private List<T> values;

    protected EnumProperty(String name, List<T> values) { super(name); this.values = values; }

    @SafeVarargs
    public static <T extends Enum<T>> EnumProperty<T> create(String name, Class<T> type, T... values) {
        return new EnumProperty<>(name, List.of(values.length == 0 ? type.getEnumConstants() : values));
    }

    public List<T> getPossibleValues() { return values; }
    /**
     * This uses the lowercased enum name, where Minecraft uses getSerializedName.
     */
    public String getName(T value) { return value.name().toLowerCase(Locale.ROOT); }
}
