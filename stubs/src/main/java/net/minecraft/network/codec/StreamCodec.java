// Stand-in for Minecraft's StreamCodec: reads a value from and writes it to a network buffer.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
    V decode(B buffer);

    void encode(B buffer, V value);
}
