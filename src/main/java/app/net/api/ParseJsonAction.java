/*
 * Two-argument coroutine body that parses its stored JSON text into an org.json JSONObject. g
 * builds a fresh copy bound to the given completion through j and runs o on that copy with Unit.
 */
package app.net.api;

import org.json.JSONObject;

public final class ParseJsonAction extends u3.h_2 implements B3.p_2 {
   public final String json;

   public ParseJsonAction(String json, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.json = json;
   }

   @Override
   public final Object g(Object scope, Object completion) {
      return ((ParseJsonAction)this.j(scope, (kotlin.coroutines.Continuation)completion)).o(n3.k_2.a);
   }

   @Override
   public final kotlin.coroutines.Continuation j(Object scope, kotlin.coroutines.Continuation completion) {
      // The scope is ignored and only the text is copied, so every run parses the same string.
      return new ParseJsonAction(this.json, completion);
   }

   @Override
   public final Object o(Object result) {
      try {
         // Malformed text such as "{" yields no result; the checked JSONException leaves o
         // unwrapped.
         return new JSONObject(this.json);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
