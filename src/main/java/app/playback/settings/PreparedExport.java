/*
 * Ready-to-write export holding the backup mode used, a target file name and the JSON text,
 * compared and hashed across all three fields.
 */
package app.playback.settings;

public final class PreparedExport {

    public final BackupMode backupMode;
    public final String fileName;
    public final String jsonText;

    public PreparedExport(BackupMode backupMode, String fileName, String jsonText) {
        C3.j.g(fileName, "fileName");
        this.backupMode = backupMode;
        this.fileName = fileName;
        this.jsonText = jsonText;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PreparedExport)) {
            return false;
        }
        PreparedExport preparedExport = (PreparedExport) obj;
        // The enum mode is compared with ==, which is enough because each enum constant is a
        // single instance.
        return this.backupMode == preparedExport.backupMode && C3.j.c(this.fileName, preparedExport.fileName) && C3.j.c(this.jsonText, preparedExport.jsonText);
    }

    @Override
    public final int hashCode() {
        // backupMode.hashCode and jsonText.hashCode are called directly, so both must be non-null
        // here.
        return this.jsonText.hashCode() + c.g_2.a(this.backupMode.hashCode() * 31, 31, this.fileName);
    }

    @Override
    public final String toString() {
        // The mode is printed under the label mode, not backupMode.
        StringBuilder sb = new StringBuilder("PreparedExport(mode=");
        sb.append(this.backupMode);
        sb.append(", fileName=");
        sb.append(this.fileName);
        sb.append(", jsonText=");
        return c.g_2.c(sb, this.jsonText, ")");
    }
}
