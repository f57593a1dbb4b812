// Stand-in for Minecraft's ByteBufCodecs: the basic network codecs (here the VarInt-prefixed UTF-8 string).
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import net.minecraft.network.VarInt;

public final class ByteBufCodecs {
    private static final int MAX_CHARS = 32767;

    private ByteBufCodecs() {}

    /** A VarInt byte count, then that many UTF-8 bytes; at most 32767 characters. */
    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
        @Override public String decode(ByteBuf buf) {
            int bytes = VarInt.read(buf);
            if (bytes < 0 || bytes > MAX_CHARS * 3 || bytes > buf.readableBytes())
                throw new IllegalArgumentException("Bad string length " + bytes + ", " + buf.readableBytes() + " bytes left");
            String s = buf.toString(buf.readerIndex(), bytes, StandardCharsets.UTF_8);
            buf.skipBytes(bytes);
            if (s.length() > MAX_CHARS) throw new IllegalArgumentException("String longer than " + MAX_CHARS + " characters");
            return s;
        }

        @Override public void encode(ByteBuf buf, String value) {
            if (value.length() > MAX_CHARS) throw new IllegalArgumentException("String longer than " + MAX_CHARS + " characters");
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            VarInt.write(buf, bytes.length).writeBytes(bytes);
        }
    };
}
