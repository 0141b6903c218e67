package app.net.api;

import okhttp3.Cookie;

public final class ItemEqualityPredicate extends C3.k_2 implements B3.l_2 {
   public final int kind;
   public final Cookie other;

   public ItemEqualityPredicate(Cookie other, int kind) {
      super(1);
      this.kind = kind;
      this.other = other;
   }

   /**
    * Every kind applies the same three-field test, so kind does not change the result. An item
    * matches only if name, domain and path are all equal.
    */
   @Override
   public final Object b(Object item) {
      Cookie it = (Cookie)item;
      switch(this.kind) {
      case 0:
         return it.name().equals(this.other.name()) && it.domain().equals(this.other.domain()) && it.path().equals(this.other.path());
      case 1:
         return it.name().equals(this.other.name()) && it.domain().equals(this.other.domain()) && it.path().equals(this.other.path());
      default:
         return it.name().equals(this.other.name()) && it.domain().equals(this.other.domain()) && it.path().equals(this.other.path());
      }
   }
}
