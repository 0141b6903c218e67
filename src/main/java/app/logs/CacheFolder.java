package app.logs;

import java.io.File;

/** A log export saved on this device: the folder, the archive's name in it and how many files it holds. */
public final class CacheFolder {
    public final File dir;
    public final String name;
    public final int count;

    public CacheFolder(File dir, String name, int count) {
        this.dir = dir;
        this.name = name;
        this.count = count;
    }
}
