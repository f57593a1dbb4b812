// Stand-in for Minecraft's NbtIo.
package net.minecraft.nbt;

import static net.minecraft.nbt.Tag.*;

import java.io.*;
import java.nio.ByteBuffer;
import java.nio.file.*;
import java.util.zip.*;

public final class NbtIo {
    public static CompoundTag readCompressed(Path path, NbtAccounter accounter) throws IOException { return readCompressed(Files.newInputStream(path), accounter); }

    public static CompoundTag readCompressed(InputStream stream, NbtAccounter accounter) throws IOException {
        byte[] bytes;
        try (stream; InputStream gzip = new GZIPInputStream(stream)) { bytes = gzip.readAllBytes(); }
        accounter.accountBytes(bytes.length);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        if (in.readByte() != TAG_COMPOUND) throw new IOException("Bad NBT root");
        in.readUTF();
        return (CompoundTag) read(TAG_COMPOUND, in);
    }

    public static void writeCompressed(CompoundTag tag, Path path) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(Files.newOutputStream(path))))) {
            out.writeByte(TAG_COMPOUND);
            out.writeUTF("");
            tag.write(out);
        }
    }

    private static Tag read(int type, DataInputStream in) throws IOException {
        return switch (type) {
            case TAG_BYTE -> new ByteTag(in.readByte());
            case TAG_SHORT -> new ShortTag(in.readShort());
            case TAG_INT -> IntTag.valueOf(in.readInt());
            case TAG_LONG -> new LongTag(in.readLong());
            case TAG_FLOAT -> new FloatTag(in.readFloat());
            case TAG_DOUBLE -> DoubleTag.valueOf(in.readDouble());
            case TAG_STRING -> StringTag.valueOf(in.readUTF());
            case TAG_BYTE_ARRAY -> new ByteArrayTag(in.readNBytes(in.readInt()));
            case TAG_INT_ARRAY -> {
                int[] data = new int[in.readInt()];
                ByteBuffer.wrap(in.readNBytes(data.length * 4)).asIntBuffer().get(data);
                yield new IntArrayTag(data);
            }
            case TAG_LONG_ARRAY -> {
                long[] data = new long[in.readInt()];
                ByteBuffer.wrap(in.readNBytes(data.length * 8)).asLongBuffer().get(data);
                yield new LongArrayTag(data);
            }
            case TAG_LIST -> {
                ListTag list = new ListTag();
                byte elementType = in.readByte();
                for (int n = in.readInt(); n > 0; n--) list.add(read(elementType, in));
                yield list;
            }
            case TAG_COMPOUND -> {
                CompoundTag compound = new CompoundTag();
                for (byte t; (t = in.readByte()) != TAG_END; ) compound.put(in.readUTF(), read(t, in));
                yield compound;
            }
            default -> throw new IOException("Invalid NBT tag type " + type);
        };
    }
}
