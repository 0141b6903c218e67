/*
 * Recognizes a still image by peeking at its first bytes, then passes init, read and seek straight
 * to a media3 SingleSampleExtractor built for that image MIME type. The variant given to the
 * constructor picks both the delegate's MIME type and the signature check in sniff(), so the two
 * switches have to stay in step. scratchBuffer is one small work buffer that each peek reuses.
 */
package app.media.image;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SingleSampleExtractor;

import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.List;

/** Sniffs a still image (AVIF, HEIF or WebP, chosen by {@code variant}) and hands it to a single-sample delegate. */
public final class StillImageExtractor implements Extractor {
  /**
   * Variants 0, 1 and 2 select AVIF, HEIF and WebP, in both the constructor and sniff().
   */
  public final int variant;
  /**
   * Four bytes hold exactly one big-endian word for readUnsignedInt. It is reset before each peek
   * because reading moves its position to the end.
   */
  public final ParsableByteArray scratchBuffer;
  public final SingleSampleExtractor delegate;

  @Override
  public final void seek(long position, long time) {
    this.delegate.seek(position, time);
  }

  @Override
  public final List getSniffFailureDetails() {
    ImmutableList empty = ImmutableList.of();
    return empty;
  }

  @Override
  public final void init(ExtractorOutput output) {
    this.delegate.init(output);
  }

  @Override
  public final int read(ExtractorInput input, PositionHolder seekHolder) throws IOException {
    return this.delegate.read(input, seekHolder);
  }

  @Override
  public final void release() {
    int variant = this.variant;
  }

  @Override
  public final Extractor getUnderlyingImplementation() {
    int variant = this.variant;
    return this;
  }

  /**
   * Each variant fixes the MIME type the delegate reports. The sniffing in sniff() has to match the
   * same variant.
   */
  public StillImageExtractor(int variant) {
    this.variant = variant;
    // Values other than 1 and 2 fall to the default branch and get the AVIF delegate.
    switch (variant) {
      default: {
        this.scratchBuffer = new ParsableByteArray(4);
        this.delegate = new SingleSampleExtractor(-1, -1, "image/avif");
        return;
      }
      case 1: {
        this.scratchBuffer = new ParsableByteArray(4);
        this.delegate = new SingleSampleExtractor(-1, -1, "image/heif");
        return;
      }
      case 2: {
        this.scratchBuffer = new ParsableByteArray(4);
        this.delegate = new SingleSampleExtractor(-1, -1, "image/webp");
        return;
      }
    }
  }

  @Override
  public final boolean sniff(ExtractorInput input) throws IOException {
    // Only peeks are used, so no input is consumed. peekFully with false throws on input shorter
    // than the bytes asked for instead of returning false.
    switch (this.variant) {
      // The default branch serves variant 2 and any value other than 0 and 1. It checks the
      // signature at offset 0, then skips the four-byte field after it and compares the form type
      // at offset 8.
      default: {
        this.scratchBuffer.reset(4);
        byte[] data = this.scratchBuffer.getData();
        ExtractorInput reader = (ExtractorInput)input;
        reader.peekFully(data, 0, 4, false);
        // "RIFF" container followed by the "WEBP" form type
        if (this.scratchBuffer.readUnsignedInt() == 0x52494646L) {
          reader.advancePeekPosition(4, false);
          this.scratchBuffer.reset(4);
          data = this.scratchBuffer.getData();
          reader.peekFully(data, 0, 4, false);
          return this.scratchBuffer.readUnsignedInt() == 0x57454250L;
        }
        return false;
      }
      case 1: {
        ExtractorInput reader = (ExtractorInput)input;
        // The first four bytes are skipped unread, so the box type is compared at offset 4 and the
        // brand at offset 8.
        reader.advancePeekPosition(4, false);
        this.scratchBuffer.reset(4);
        byte[] data = this.scratchBuffer.getData();
        reader.peekFully(data, 0, 4, false);
        // "ftyp" box followed by the "heic" brand
        if (this.scratchBuffer.readUnsignedInt() == 0x66747970) {
          this.scratchBuffer.reset(4);
          data = this.scratchBuffer.getData();
          reader.peekFully(data, 0, 4, false);
          return this.scratchBuffer.readUnsignedInt() == 0x68656963;
        }
        return false;
      }
      // Same layout as the HEIF check; only the expected brand differs.
      case 0: {
        ExtractorInput reader = (ExtractorInput)input;
        reader.advancePeekPosition(4, false);
        this.scratchBuffer.reset(4);
        byte[] data = this.scratchBuffer.getData();
        reader.peekFully(data, 0, 4, false);
        // "ftyp" box followed by the "avif" brand
        if (this.scratchBuffer.readUnsignedInt() == 0x66747970) {
          this.scratchBuffer.reset(4);
          data = this.scratchBuffer.getData();
          reader.peekFully(data, 0, 4, false);
          return this.scratchBuffer.readUnsignedInt() == 0x61766966;
        }
        return false;
      }
    }
  }
}
