/*
 * Matcher that rejects every character. Its search still passes the start index and length to
 * O_2.t before returning -1.
 */
package b3;

import app.card.O_2;

/**
 * A char matcher that matches no character.
 */
public final class c_2 extends a_2 {
  public static final c_2 q = new c_2();
  public final String p;

  public c_2() {
    p = "CharMatcher.none()";
  }

  @Override
  public final boolean b(char c) {
    return false;
  }

  @Override
  public final int a(CharSequence sequence, int start) {
    O_2.t(start, sequence.length());
    return -1;
  }

  @Override
  public final String toString() {
    return p;
  }
}
