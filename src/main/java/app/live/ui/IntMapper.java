/*
 * Provides two shared int functions: notSentinel tests whether a number differs from 10000, and
 * negate flips its sign.
 */
package app.live.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IntMapper extends Lambda implements Function1 {

  public static final IntMapper notSentinel;
  public static final IntMapper negate;

  public final int kind;

  public IntMapper(int i) {
    super(1);
    this.kind = i;
  }

  @Override
  public final Object invoke(Object it) {
    // Kind 0 yields false only for exactly 10000. Any other kind negates, so 7 becomes -7, and
    // Integer.MIN_VALUE overflows to itself.
    switch ((int) this.kind) {
      case 0:
        return ((Number) it).intValue() != 10000 ? Boolean.TRUE : Boolean.FALSE;
      default:
        return Integer.valueOf(-((Number) it).intValue());
    }
  }

  static {
    IntMapper intMapper = new IntMapper(0);
    notSentinel = intMapper;
    negate = new IntMapper(1);
  }
}
