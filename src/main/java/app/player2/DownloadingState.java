/*
 * An immutable progress state that works out its percent and display label once, in the
 * constructor, from downloaded bytes, optional total bytes and speed. equals, hashCode and
 * toString use only those three inputs, because percent and label follow from them.
 */
package app.player2;

public final class DownloadingState extends SearchCollector {
    public final long downloadedBytes;
    public final Long totalBytes;
    public final long bytesPerSecond;
    public final Integer percent;
    public final String label;

    public DownloadingState(long downloadedBytes, Long totalBytes, long bytesPerSecond) {
        this.downloadedBytes = downloadedBytes;
        this.totalBytes = totalBytes;
        this.bytesPerSecond = bytesPerSecond;
        Integer percent = null;
        if (totalBytes != null) {
            // Only a positive total is used. A null, zero or negative total leaves percent null
            // and avoids dividing by zero.
            Number number = totalBytes.longValue() > 0 ? totalBytes : null;
            if (number != null) {
                // Example: 512 of 2048 bytes gives 25.0, which passes through C3.i_2.G and then
                // G3.d_2.f with bounds 0 and 100.
                percent = G3.d_2.f(C3.i_2.G(((double) downloadedBytes) / ((double) number.longValue()) * 100.0d), 0, 100);
            }
        }
        this.percent = percent;
        StringBuilder sb = new StringBuilder();
        // Shows "downloaded / total" when the total is positive and only the downloaded amount
        // otherwise, each formatted by NativeLibFiles.formatBytes.
        sb.append((totalBytes == null || totalBytes.longValue() <= 0) ? NativeLibFiles.formatBytes(downloadedBytes) : NativeLibFiles.formatBytes(downloadedBytes) + " / " + NativeLibFiles.formatBytes(totalBytes.longValue()));
        // Speed is appended in full-width parentheses only when it is above zero, so a stalled or
        // unknown rate adds nothing.
        if (bytesPerSecond > 0) {
            sb.append("（" + NativeLibFiles.formatBytes(bytesPerSecond) + "/s）");
        }
        String label = sb.toString();
        C3.Intrinsics.f(label, "toString(...)");
        this.label = label;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DownloadingState)) {
            return false;
        }
        DownloadingState downloadingState = (DownloadingState) obj;
        // Compares the three constructor inputs. States built from equal inputs are equal,
        // whatever their derived fields hold.
        if (this.downloadedBytes != downloadingState.downloadedBytes) {
            return false;
        }
        if (!C3.Intrinsics.c(this.totalBytes, downloadingState.totalBytes)) {
            return false;
        }
        return this.bytesPerSecond == downloadingState.bytesPerSecond;
    }

    @Override
    public final int hashCode() {
        long downloadedBytes = this.downloadedBytes;
        int result = ((int) (downloadedBytes ^ (downloadedBytes >>> 32))) * 31;
        Long totalBytes = this.totalBytes;
        long bytesPerSecond = this.bytesPerSecond;
        return ((result + (totalBytes == null ? 0 : totalBytes.hashCode())) * 31) + ((int) (bytesPerSecond ^ (bytesPerSecond >>> 32)));
    }

    @Override
    public final String toString() {
        return "Downloading(downloadedBytes=" + this.downloadedBytes + ", totalBytes=" + this.totalBytes + ", bytesPerSecond=" + this.bytesPerSecond + ")";
    }
}
