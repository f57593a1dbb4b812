// Stand-in for Brigadier's CommandContext.
package com.mojang.brigadier.context;


public record CommandContext<S>(S getSource, java.util.Map<String, Object> arguments) {
    /**
     * Missing names give null here; Brigadier throws IllegalArgumentException.
     */
    public <V> V getArgument(String name, Class<V> type) { return type.cast(arguments.get(name)); }
}
