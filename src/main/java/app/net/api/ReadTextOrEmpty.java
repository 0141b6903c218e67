package app.net.api;

import T3.H_2;
import T3.I_2;

public final class ReadTextOrEmpty extends u3.h_2 implements B3.p_2 {
   public final H_2 target;

   /**
    * The 2 is the arity, matching g's scope and completion parameters.
    */
   public ReadTextOrEmpty(H_2 target, s3.d_2 completion) {
      super(2, completion);
      this.target = target;
   }

   @Override
   public final Object g(Object scope, Object completion) {
      return ((ReadTextOrEmpty)this.j(scope, (s3.d_2)completion)).o(n3.k_2.a);
   }

   @Override
   public final s3.d_2 j(Object scope, s3.d_2 completion) {
      return new ReadTextOrEmpty(this.target, completion);
   }

   /**
    * The result is never null. A missing body and a body whose text is null both yield "", so
    * callers cannot tell them apart from an empty body.
    */
   @Override
   public final Object o(Object result) {
      H_2 response = this.target;
      I_2 body = response.v;
      String text;
      if (body != null) {
         text = body.n();
      } else {
         text = null;
      }
      return text == null ? "" : text;
   }
}
