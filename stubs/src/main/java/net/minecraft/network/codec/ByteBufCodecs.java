// Stand-in for Minecraft's ByteBufCodecs (only STRING_UTF8).
package net.minecraft.network.codec;

import static java.nio.charset.StandardCharsets.UTF_8;

import io.netty.buffer.*;

public class ByteBufCodecs {
    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
        public String decode(ByteBuf buf) {
            int length = 0, shift = 0, b;
            do length |= ((b = buf.readByte()) & 0x7F) << shift; while ((b & 0x80) != 0 && (shift += 7) < 35);
            // No length limit is checked, unlike Minecraft, which rejects strings over 32767
            // characters.
            return buf.readCharSequence(length, UTF_8).toString();
        }

        public void encode(ByteBuf buf, String value) {
            byte[] bytes = value.getBytes(UTF_8);
            int n = bytes.length;
            for (; (n & ~0x7F) != 0; n >>>= 7) buf.writeByte(n & 0x7F | 0x80);
            buf.writeByte(n).writeBytes(bytes);
        }
    };
}
