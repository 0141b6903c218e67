package b3;

import app.card.O_2;

/**
 * Determines a true or false value for any Java {@code char} value; as a predicate it accepts
 * {@link Character} inputs.
 */
public abstract class a_2 implements f {
  /**
   * Determines a true or false value for the given character.
   */
  public abstract boolean b(char c);

  /**
   * Returns the index of the first matching character in a character sequence, starting from a
   * given position, or {@code -1} if no character matches after that position.
   *
   * @param sequence the character sequence to examine from the given index
   * @param start the index to start from
   * @return the index of the first matching character, or {@code -1} if no character matches
   */
  public int a(CharSequence sequence, int start) {
    int length = sequence.length();
    // A start equal to the length is allowed here; the loop then runs zero times and the method
    // returns -1.
    O_2.t(start, length);
    for (int i = start; i < length; i++) {
      if (b(sequence.charAt(i))) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public final boolean apply(Object input) {
    // A non-Character input fails the cast, and a null input fails when it is unboxed to char.
    return b((Character)input);
  }
}
