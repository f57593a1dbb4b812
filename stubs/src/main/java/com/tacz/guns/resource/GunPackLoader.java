// Stand-in for TACZ's GunPackLoader.
package com.tacz.guns.resource;

import java.io.*;
import java.nio.file.*;
import java.util.*;

public class GunPackLoader {
    public static List<Path> scanExtensions(Path folder) {
        try (var entries = Files.list(Files.createDirectories(folder))) {
            return entries.filter(p -> Files.isDirectory(p) || p.toString().toLowerCase().endsWith(".zip")).sorted().toList();
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
