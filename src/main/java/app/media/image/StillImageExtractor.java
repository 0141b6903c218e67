package app.media.image;

import J0.E_2;
import J0.k_2;
import J0.o_2;
import J0.p_2;
import J0.q_2;
import J0.s_2;

import c3.H_2;
import c3.J_2;
import c3.b0_2;

import java.io.IOException;
import java.util.List;

/** Sniffs a still image (AVIF, HEIF or WebP, chosen by {@code variant}) and hands it to a single-sample delegate. */
public final class StillImageExtractor implements o_2 {
  /**
   * Variants 0, 1 and 2 select AVIF, HEIF and WebP, in both the constructor and c().
   */
  public final int variant;
  public final o0.o_2 scratchBuffer;
  public final E_2 delegate;

  @Override
  public final void e(long position, long time) {
    this.delegate.e(position, time);
  }

  @Override
  public final List f() {
    H_2 empty = J_2.q;
    return b0_2.t;
  }

  @Override
  public final void b(q_2 output) {
    this.delegate.b(output);
  }

  @Override
  public final int i(p_2 input, s_2 seekHolder) throws IOException {
    return this.delegate.i(input, seekHolder);
  }

  @Override
  public final void release() {
    int variant = this.variant;
  }

  @Override
  public final o_2 a() {
    int variant = this.variant;
    return this;
  }

  /**
   * Each variant fixes the MIME type the delegate reports. The sniffing in c() has to match the
   * same variant.
   */
  public StillImageExtractor(int variant) {
    this.variant = variant;
    switch (variant) {
      default: {
        this.scratchBuffer = new o0.o_2(4);
        this.delegate = new E_2(-1, -1, "image/avif");
        return;
      }
      case 1: {
        this.scratchBuffer = new o0.o_2(4);
        this.delegate = new E_2(-1, -1, "image/heif");
        return;
      }
      case 2: {
        this.scratchBuffer = new o0.o_2(4);
        this.delegate = new E_2(-1, -1, "image/webp");
        return;
      }
    }
  }

  @Override
  public final boolean c(p_2 input) throws IOException {
    // Variant 2 falls through to the default branch, so WebP detection sits there.
    switch (this.variant) {
      default: {
        this.scratchBuffer.D(4);
        byte[] data = this.scratchBuffer.a;
        k_2 reader = (k_2)input;
        reader.k(data, 0, 4, false);
        // "RIFF" container followed by the "WEBP" form type
        if (this.scratchBuffer.w() == 0x52494646L) {
          reader.j(4, false);
          this.scratchBuffer.D(4);
          data = this.scratchBuffer.a;
          reader.k(data, 0, 4, false);
          return this.scratchBuffer.w() == 0x57454250L;
        }
        return false;
      }
      case 1: {
        k_2 reader = (k_2)input;
        // The first four bytes are skipped before the box type is compared.
        reader.j(4, false);
        this.scratchBuffer.D(4);
        byte[] data = this.scratchBuffer.a;
        reader.k(data, 0, 4, false);
        // "ftyp" box followed by the "heic" brand
        if (this.scratchBuffer.w() == 0x66747970) {
          this.scratchBuffer.D(4);
          data = this.scratchBuffer.a;
          reader.k(data, 0, 4, false);
          return this.scratchBuffer.w() == 0x68656963;
        }
        return false;
      }
      case 0: {
        k_2 reader = (k_2)input;
        reader.j(4, false);
        this.scratchBuffer.D(4);
        byte[] data = this.scratchBuffer.a;
        reader.k(data, 0, 4, false);
        // "ftyp" box followed by the "avif" brand
        if (this.scratchBuffer.w() == 0x66747970) {
          this.scratchBuffer.D(4);
          data = this.scratchBuffer.a;
          reader.k(data, 0, 4, false);
          return this.scratchBuffer.w() == 0x61766966;
        }
        return false;
      }
    }
  }
}
