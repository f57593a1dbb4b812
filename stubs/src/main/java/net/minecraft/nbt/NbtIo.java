// Stand-in for Minecraft's NbtIo.
package net.minecraft.nbt;

import static net.minecraft.nbt.Tag.*;

import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

public class NbtIo {
    public static CompoundTag readCompressed(Path path, NbtAccounter accounter) throws IOException { return readCompressed(Files.newInputStream(path), accounter); }

    /**
     * The accounter is ignored, so no size or depth limit applies; Minecraft charges every tag
     * read against it.
     */
    public static CompoundTag readCompressed(InputStream stream, NbtAccounter accounter) throws IOException {
        try (var in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(stream)))) {
            if (in.readByte() != TAG_COMPOUND) throw new IOException("Bad NBT root");
            in.readUTF();
            return (CompoundTag) read(TAG_COMPOUND, in);
        }
    }

    public static void writeCompressed(CompoundTag tag, Path path) throws IOException {
        // Missing parent folders are created here; Minecraft's writeCompressed does not create
        // them and fails instead.
        Files.createDirectories(path.getParent());
        try (var out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(Files.newOutputStream(path))))) {
            out.writeByte(TAG_COMPOUND);
            out.writeUTF("");
            tag.write(out);
        }
    }

    private static Tag read(int type, DataInputStream in) throws IOException {
        return switch (type) {
            case TAG_BYTE -> new NumericTag(type, in.readByte());
            case TAG_SHORT -> new NumericTag(type, in.readShort());
            case TAG_INT -> new NumericTag(type, in.readInt());
            case TAG_LONG -> new NumericTag(type, in.readLong());
            case TAG_FLOAT -> new NumericTag(type, in.readFloat());
            case TAG_DOUBLE -> new NumericTag(type, in.readDouble());
            case TAG_STRING -> new StringTag(in.readUTF());
            case TAG_BYTE_ARRAY -> new ByteArrayTag(in.readNBytes(in.readInt()));
            case TAG_INT_ARRAY -> {
                int[] data = new int[in.readInt()];
                for (int k = 0; k < data.length; k++) data[k] = in.readInt();
                yield new IntArrayTag(data);
            }
            case TAG_LONG_ARRAY -> {
                long[] data = new long[in.readInt()];
                for (int k = 0; k < data.length; k++) data[k] = in.readLong();
                yield new LongArrayTag(data);
            }
            case TAG_LIST -> {
                var list = new ListTag();
                byte elementType = in.readByte();
                for (int n = in.readInt(); n > 0; n--) list.add(read(elementType, in));
                yield list;
            }
            case TAG_COMPOUND -> {
                var compound = new CompoundTag();
                for (byte t; (t = in.readByte()) != TAG_END; ) compound.put(in.readUTF(), read(t, in));
                yield compound;
            }
            default -> throw new IOException("Invalid NBT tag type " + type);
        };
    }
}
