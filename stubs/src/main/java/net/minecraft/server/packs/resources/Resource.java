// Stand-in for Minecraft's Resource: one data file, in a folder or a jar of the class path.
package net.minecraft.server.packs.resources;

public interface Resource {
    java.io.InputStream open() throws java.io.IOException;
}
