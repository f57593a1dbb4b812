// Stand-in for Minecraft's Resource: one data or asset file, in a folder or a jar of the class path.
package net.minecraft.server.packs.resources;

import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

public record Resource(Path file, ZipFile jar, ZipEntry entry) {
    public InputStream open() throws IOException { return jar != null ? jar.getInputStream(entry) : Files.newInputStream(file); }

    /** The class path root it comes from. */
    public String sourcePackId() { return jar != null ? jar.getName() : file.toString(); }
}
