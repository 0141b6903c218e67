/*
 * Coroutine body that reads an OkHttp response body as text and returns an empty string when the
 * response has no body. g makes a copy for a new completion through j and runs o with Unit.
 */
package app.net.api;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ReadTextOrEmpty extends u3.h_2 implements B3.p_2 {
   public final Response target;

   public ReadTextOrEmpty(Response target, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.target = target;
   }

   @Override
   public final Object g(Object scope, Object completion) {
      return ((ReadTextOrEmpty)this.j(scope, (kotlin.coroutines.Continuation)completion)).o(n3.k_2.a);
   }

   @Override
   public final kotlin.coroutines.Continuation j(Object scope, kotlin.coroutines.Continuation completion) {
      return new ReadTextOrEmpty(this.target, completion);
   }

   @Override
   public final Object o(Object result) {
      Response response = this.target;
      ResponseBody body = response.body();
      String text;
      if (body != null) {
         try {
            // string() loads the whole body into memory and consumes it, so the body can be read
            // this way only once.
            text = body.string();
         } catch (java.io.IOException thrown) {
            // An IOException from the read is rethrown unchanged rather than turned into an empty
            // string.
            throw rethrow(thrown);
         }
      } else {
         text = null;
      }
      // Callers never get null: a missing body becomes "".
      return text == null ? "" : text;
   }

   // Rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
