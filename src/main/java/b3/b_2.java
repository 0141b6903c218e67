/*
 * Matches exactly one stored character. toString prints that character as a four-digit hex escape.
 */
package b3;

public final class b_2 extends a_2 {
  public final char p;

  public b_2(char expected) {
    this.p = expected;
  }

  @Override
  public final boolean b(char ch) {
    return ch == p;
  }

  @Override
  public final String toString() {
    // Escapes the character as a "\\uXXXX" sequence.
    char[] escaped = {'\\', 'u', '\0', '\0', '\0', '\0'};
    char c = p;
    for (int i = 0; i < 4; i++) {
      escaped[5 - i] = "0123456789ABCDEF".charAt(c & 0xF);
      c >>= 4;
    }
    return "CharMatcher.is('" + String.copyValueOf(escaped) + "')";
  }
}
