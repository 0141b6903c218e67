/*
 * Immutable progress snapshot for a download: bytes so far, an optional total and a speed, plus a
 * percentage and a display text derived once in the constructor. The percentage exists only when
 * the total is positive. The text shows "downloaded / total" when the total is positive, otherwise
 * just the downloaded size, and appends the per-second speed when it is above zero. Equality,
 * hashing and toString use only the three inputs, so percent and text never affect comparisons.
 */
package app.download;

import java.util.Objects;

import mathutil.MathUtils;
import runtime.FloatUtils;

public final class DownloadProgress extends DownloadState {
   public final long downloadedBytes;
   public final Long totalBytes;
   public final long bytesPerSecond;
   public final Integer percent;
   public final String text;

   public DownloadProgress(long downloadedBytes, Long totalBytes, long bytesPerSecond) {
      this.downloadedBytes = downloadedBytes;
      this.totalBytes = totalBytes;
      this.bytesPerSecond = bytesPerSecond;
      Integer percent;
      if (totalBytes != null) {
         Object positiveTotal;
         if (totalBytes > 0L) {
            positiveTotal = totalBytes;
         } else {
            positiveTotal = null;
         }

         // A percentage is only known when the total size is positive
         if (positiveTotal != null) {
            long total = ((Number)positiveTotal).longValue();
            // Example: 1,000 of 4,000 bytes gives 25. A count past the total, such as 5,000 of
            // 4,000, gives 125 and is clamped to 100.
            percent = MathUtils.clamp(FloatUtils.roundToInt((double)downloadedBytes / (double)total * (double)100), 0, 100);
            this.percent = percent;
            StringBuilder builder = new StringBuilder();
            // Inside this branch the total is already known to be positive, so the first arm
            // always runs.
            if (totalBytes != null && totalBytes > 0L) {
               builder.append(DownloadRunner.formatBytes(downloadedBytes) + " / " + DownloadRunner.formatBytes(totalBytes));
            } else {
               builder.append(DownloadRunner.formatBytes(downloadedBytes));
            }

            if (bytesPerSecond > 0L) {
               builder.append("（" + DownloadRunner.formatBytes(bytesPerSecond) + "/s）");
            }

            String result = builder.toString();
            this.text = result;
            return;
         }
      }

      // Reached when the total is null, zero or negative, so the text falls back to the downloaded
      // size alone.
      percent = null;
      this.percent = percent;
      StringBuilder builder = new StringBuilder();
      if (totalBytes != null && totalBytes > 0L) {
         builder.append(DownloadRunner.formatBytes(downloadedBytes) + " / " + DownloadRunner.formatBytes(totalBytes));
      } else {
         builder.append(DownloadRunner.formatBytes(downloadedBytes));
      }

      if (bytesPerSecond > 0L) {
         builder.append("（" + DownloadRunner.formatBytes(bytesPerSecond) + "/s）");
      }

      String result = builder.toString();
      this.text = result;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DownloadProgress)) {
         return false;
      } else {
         DownloadProgress progress = (DownloadProgress)other;
         if (this.downloadedBytes != progress.downloadedBytes) {
            return false;
         } else if (!Objects.equals(this.totalBytes, progress.totalBytes)) {
            return false;
         } else {
            return this.bytesPerSecond == progress.bytesPerSecond;
         }
      }
   }

   public int hashCode() {
      long downloaded = this.downloadedBytes;
      Long total = this.totalBytes;
      // Folds each 64-bit value into an int by XOR-ing its high and low halves, and a null total
      // contributes 0.
      int downloadedHash = (int)(downloaded ^ downloaded >>> 32);
      long totalHash = 0L;
      if (total != null) {
         totalHash = total.hashCode();
      }

      return ((downloadedHash * 31 + (int)totalHash) * 31 + (int)(this.bytesPerSecond ^ this.bytesPerSecond >>> 32));
   }

   public String toString() {
      return "Downloading(downloadedBytes=" + this.downloadedBytes + ", totalBytes=" + this.totalBytes + ", bytesPerSecond=" + this.bytesPerSecond + ")";
   }
}
