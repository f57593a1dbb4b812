// Stand-in for Minecraft's Resource: one data file.
package net.minecraft.server.packs.resources;

public interface Resource {
    java.io.InputStream open() throws java.io.IOException;
}
