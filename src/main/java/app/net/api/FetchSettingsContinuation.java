/*
 * Resume frame for AppSession.fetchSettings that records the value it resumes with and calls
 * fetchSettings again, handing over itself.
 */
package app.net.api;

public final class FetchSettingsContinuation extends u3.c_2 {
   public Object result;
   public int label;
   public final AppSession session;

   public FetchSettingsContinuation(AppSession session, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.session = session;
   }

   @Override
   public final Object o(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // The frame keeps none of the call's first four arguments, so nulls and false are passed in
      // their place.
      return this.session.fetchSettings(null, null, null, false, this);
   }
}
