package app.core;

import java.io.File;

/** A file and the cache folder it is copied into. */
public final class CacheFolder {
    public final File file;
    public final File dir;

    public CacheFolder(File file, File dir) {
        this.file = file;
        this.dir = dir;
    }
}
