// Stand-in for TACZ's GunPackLoader: finds the gun packs (folders and .zip files) in a pack folder.
package com.tacz.guns.resource;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

public final class GunPackLoader {
    private GunPackLoader() {}

    /** The packs in the folder, sorted by file name; the folder is created when missing. */
    public static List<Path> scanExtensions(Path folder) {
        try {
            Files.createDirectories(folder);
            try (Stream<Path> entries = Files.list(folder)) {
                return entries.filter(p -> Files.isDirectory(p)
                                || Files.isRegularFile(p) && p.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".zip"))
                        .sorted(Comparator.comparing(p -> p.getFileName().toString()))
                        .toList();
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Could not scan gun packs in " + folder, e);
        }
    }
}
