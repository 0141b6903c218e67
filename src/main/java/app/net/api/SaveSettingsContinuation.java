/*
 * Resume frame for AppSession.saveSettings that stores the resumed value and re-enters
 * saveSettings with itself. Its two public Response fields are reachable by saveSettings through
 * this object.
 */
package app.net.api;

import okhttp3.Response;

public final class SaveSettingsContinuation extends u3.c_2 {
   public Response firstResponse;
   public Response secondResponse;
   public Object result;
   public int label;
   public final AppSession session;

   public SaveSettingsContinuation(AppSession session, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.session = session;
   }

   @Override
   public final Object o(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // None of the five original arguments are kept here, so nulls and false go in their place.
      return this.session.saveSettings(null, null, null, null, false, this);
   }
}
