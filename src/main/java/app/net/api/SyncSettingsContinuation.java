/*
 * Resume frame for AppSession.syncSettings that records the value it resumes with and calls
 * syncSettings again, passing itself.
 */
package app.net.api;

public final class SyncSettingsContinuation extends u3.c_2 {
   public Object result;
   public int label;
   public final AppSession session;

   public SyncSettingsContinuation(AppSession session, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.session = session;
   }

   @Override
   public final Object o(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // The frame holds no original arguments, so nulls and false are passed in their stead.
      return this.session.syncSettings(null, null, null, null, false, this);
   }
}
