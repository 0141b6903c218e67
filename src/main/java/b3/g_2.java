/*
 * Combines a list of predicates with logical AND and stops at the first rejection. Equality,
 * hashing and printing all delegate to the list, so two instances holding equal lists are equal.
 */
package b3;

import java.io.Serializable;
import java.util.List;

/** Accepts an input only when every component accepts it. */
public final class g_2 implements f, Serializable {
  public final List p;

  public g_2(List components) {
    this.p = components;
  }

  @Override
  public final boolean apply(Object t) {
    // An empty list accepts every input, because the loop body never runs.
    for (int i = 0; i < p.size(); i++) {
      // Each element is cast to f, so an element of another type throws ClassCastException when it
      // is reached.
      if (!((f) p.get(i)).apply(t)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj instanceof g_2) {
      g_2 that = (g_2) obj;
      return p.equals(that.p);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return p.hashCode() + 0x12472c2c;
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder("Predicates.and(");
    boolean first = true;
    // Elements are joined by commas with no spaces, for example Predicates.and(x,y).
    for (Object value : p) {
      if (!first) {
        builder.append(',');
      }
      builder.append(value);
      first = false;
    }
    return builder.append(')').toString();
  }

}
