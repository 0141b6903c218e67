/*
 * Lazily splits a character sequence into trimmed string pieces. Each piece is computed inside
 * hasNext and handed out through next. The separator matcher comes from the splitter's field q,
 * while the trimming matcher and the piece limit come from the config. Field p holds the iteration
 * state, u the offset where the next separator search starts (-1 once the input is used up), and q
 * the buffered piece that next returns and clears.
 */
package b3;

import C0.L_2;

import v.StateStepper;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** An iterator-based algorithm for splitting strings apart. */
public final class h_2 implements Iterator {
  public int p;
  public String q;
  public int u;
  public final a_2 s;
  public final boolean t;
  /**
   * Number of pieces still allowed. It drops by one per piece until it reaches 1.
   */
  public int v_3;
  public final CharSequence r;
  public final A2.h_2 w;

  public h_2(A2.h_2 splitter, L_2 config, CharSequence input) {
    this.w = splitter;
    this.p = 2;
    this.u = 0;
    this.s = (a_2) config.r;
    this.t = false;
    this.v_3 = config.q;
    this.r = input;
  }

  @Override
  public final boolean hasNext() {
    int state = this.p;
    // p is set to 4 below while a piece is being computed, so a call made during that computation
    // fails here.
    if (state == 4) {
      throw new IllegalStateException();
    }
    int ordinal = StateStepper.ordinal(state);
    if (ordinal == 0) {
      return true;
    }
    if (ordinal == 2) {
      return false;
    }
    this.p = 4;
    String str;
    loop1: while (true) {
      int start = this.u;
      while (true) {
        int offset = this.u;
        if (offset == -1) {
          this.p = 3;
          str = null;
          break loop1;
        }
        a_2 separatorMatcher = (a_2) this.w.q;
        CharSequence input = this.r;
        // A piece ends at the next separator. If none remains, the piece runs to the end and u
        // becomes -1. For "a,b" split on ',': the first search from 0 finds 1 and yields "a" with
        // u=2; the next yields "b" with u=-1; a third call sees -1 and ends.
        int end = separatorMatcher.a(input, offset);
        if (end == -1) {
          end = input.length();
          this.u = -1;
        } else {
          this.u = end + 1;
        }
        int next = this.u;
        if (next == start) {
          // Empty separator match: advance one character and search again.
          next++;
          this.u = next;
          if (next > input.length()) {
            this.u = -1;
          }
          continue;
        }
        a_2 trimmer = this.s;
        while (start < end && trimmer.b(input.charAt(start))) {
          start++;
        }
        while (end > start && trimmer.b(input.charAt(end - 1))) {
          end--;
        }
        if (this.t && start == end) {
          continue loop1;
        }
        int limit = this.v_3;
        // With a limit of 2 on "a,b,c", the first piece is "a" and the second is "b,c". The
        // remainder keeps its separators and is trimmed again only on the right.
        if (limit == 1) {
          // Last allowed piece: take the rest of the input.
          end = input.length();
          this.u = -1;
          while (end > start && trimmer.b(input.charAt(end - 1))) {
            end--;
          }
        } else {
          this.v_3 = limit - 1;
        }
        str = input.subSequence(start, end).toString();
        break loop1;
      }
    }
    this.q = str;
    if (this.p != 3) {
      this.p = 1;
      return true;
    }
    return false;
  }

  @Override
  public final Object next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    // Resets the state to 2, the constructor's starting value, and clears the buffered piece
    // before returning it.
    this.p = 2;
    String str = this.q;
    this.q = null;
    return str;
  }

  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }
}
