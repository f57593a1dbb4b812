// Stand-in for Minecraft's TicketType.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.world.level.*;

public record TicketType<T>(String name, Comparator<T> comparator, long timeout) {
    public static final TicketType<ChunkPos> PORTAL = create("portal", Comparator.comparingLong(ChunkPos::toLong), 300);

    public static <T> TicketType<T> create(String name, Comparator<T> comparator, int lifespan) { return new TicketType<>(name, comparator, lifespan); }
}
