/*
 * Parses its stored JSON text into a JSONObject as a two-argument coroutine body, with the same
 * code as ParseJsonAction. g builds a copy via j for the given completion and invokes o with Unit.
 */
package app.net.api;

import org.json.JSONObject;

public final class ParseJsonFallback extends u3.h_2 implements B3.p_2 {
   public final String json;

   public ParseJsonFallback(String json, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.json = json;
   }

   @Override
   public final Object g(Object scope, Object completion) {
      return ((ParseJsonFallback)this.j(scope, (kotlin.coroutines.Continuation)completion)).o(n3.k_2.a);
   }

   @Override
   public final kotlin.coroutines.Continuation j(Object scope, kotlin.coroutines.Continuation completion) {
      // The scope argument is dropped; only the text and the completion carry over into the copy.
      return new ParseJsonFallback(this.json, completion);
   }

   @Override
   public final Object o(Object result) {
      try {
         // Throws on malformed text, and the JSONException passes out unchanged and undeclared.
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
