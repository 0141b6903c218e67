package app.net.api;

import android.support.v4.media.session.b_2;

public final class ItemEqualityPredicate extends C3.k_2 implements B3.l_2 {
   public final int kind;
   public final T3.n_2 other;

   public ItemEqualityPredicate(T3.n_2 other, int kind) {
      super(1);
      this.kind = kind;
      this.other = other;
   }

   /**
    * Every kind applies the same three-field test, so kind does not change the result. An item
    * matches only if all three b_2 projections are equal.
    */
   @Override
   public final Object b(Object item) {
      T3.n_2 it = (T3.n_2)item;
      switch(this.kind) {
      case 0:
         return b_2.m(it).equals(b_2.m(this.other)) && b_2.l(it).equals(b_2.l(this.other)) && b_2.n(it).equals(b_2.n(this.other));
      case 1:
         return b_2.m(it).equals(b_2.m(this.other)) && b_2.l(it).equals(b_2.l(this.other)) && b_2.n(it).equals(b_2.n(this.other));
      default:
         return b_2.m(it).equals(b_2.m(this.other)) && b_2.l(it).equals(b_2.l(this.other)) && b_2.n(it).equals(b_2.n(this.other));
      }
   }
}
