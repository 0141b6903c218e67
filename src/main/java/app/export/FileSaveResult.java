package app.export;

import java.io.File;

/** A file saved on this device and the name it goes by (a local export, a packed log archive). */
public final class FileSaveResult {
    public final File file;
    public final String name;

    public FileSaveResult(File file, String name) {
        this.file = file;
        this.name = name;
    }
}
