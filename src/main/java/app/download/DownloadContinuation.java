/*
 * Holds the suspended state of DownloadRunner.downloadToFile between resumptions: saved values in
 * the L$ fields and the resume point in label, with invokeSuspend re-entering that method.
 */
package app.download;

import java.io.File;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DownloadContinuation extends ContinuationImpl {
   public Object L$0;
   public File L$1;
   public Object L$2;
   public Object L$3;
   public int label;
   public final DownloadRunner this$0;

   public DownloadContinuation(DownloadRunner runner, Continuation completion) {
      super(completion);
      this.this$0 = runner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.L$3 = result;
      // Setting the sign bit leaves the lower bits of label, the resume point, unchanged, and null
      // arguments are passed in place of the original ones.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.downloadToFile(null, null, null, this);
   }
}
