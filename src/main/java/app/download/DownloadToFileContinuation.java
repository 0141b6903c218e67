/*
 * Coroutine body that copies a StreamSource to a file in 32 KB chunks and reports progress through
 * a listener. create builds a fresh copy carrying the scope in L$0, invoke runs that copy, and
 * invokeSuspend does the work. It checks for cancellation before each read, measures speed over
 * windows of at least one second, reports a DownloadProgress at most every 200 ms, then syncs the
 * file to disk. Both streams are closed whether the copy ends normally or by an exception, and any
 * throwable, checked ones included, propagates unchanged.
 */
package app.download;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import http.StreamSource;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;
import mathutil.MathUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.io.CloseableKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class DownloadToFileContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object L$0;
   public final StreamSource source;
   public final File target;
   public final Function1 progressListener;
   public final Long totalSize;

   public DownloadToFileContinuation(StreamSource source, File target, Function1 progressListener, Long totalSize, Continuation completion) {
      super(2, completion);
      this.source = source;
      this.target = target;
      this.progressListener = progressListener;
      this.totalSize = totalSize;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // invoke always goes through create, so each run gets its own state object with the scope
      // stored.
      DownloadToFileContinuation continuation = (DownloadToFileContinuation)this.create(scope, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      continuation.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Continuation create(Object scope, Continuation completion) {
      Function1 listener = this.progressListener;
      Long total = this.totalSize;
      DownloadToFileContinuation continuation = new DownloadToFileContinuation(this.source, this.target, listener, total, completion);
      continuation.L$0 = scope;
      return continuation;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         CoroutineScope scope = (CoroutineScope)this.L$0;
         InputStream input = this.source.openStream();
         File file = this.target;
         Function1 listener = this.progressListener;
         Long total = this.totalSize;
         Throwable inputFailure = null;
         try {
            FileOutputStream output = new FileOutputStream(file);
            Throwable outputFailure = null;
            try {
               byte[] buffer = new byte[32768];
               long windowStart = System.currentTimeMillis();
               long downloaded = 0L;
               long windowBytes = 0L;
               // lastReport starts at 0 while the clock reads milliseconds since the epoch, so the
               // first chunk is always reported.
               long lastReport = 0L;
               long speed = 0L;

               while(true) {
                  // Throws if the coroutine was cancelled, so cancellation takes effect between
                  // chunks rather than during a read.
                  JobKt.ensureActive(scope.getCoroutineContext());
                  int read = input.read(buffer);
                  // read returns -1 at end of stream. A return of 0 is treated the same way and
                  // also ends the loop.
                  if (read <= 0) {
                     break;
                  }

                  output.write(buffer, 0, read);
                  long count = read;
                  downloaded += count;
                  windowBytes += count;
                  long now = System.currentTimeMillis();
                  long elapsed = now - windowStart;
                  // The speed is measured over windows of at least one second
                  if (elapsed >= 1000L) {
                     // Example: 3,000,000 bytes over 1,500 ms gives 3,000,000 * 1000 / 1500 =
                     // 2,000,000 bytes per second, and the window restarts from now. Between
                     // windows the last speed is reused, and it stays 0 until the first full
                     // second.
                     speed = MathUtils.atLeast(windowBytes * 1000L / MathUtils.atLeast(elapsed, 1L), 0L);
                     windowBytes = 0L;
                     windowStart = now;
                  }

                  // Progress is reported at most every 200 ms
                  if (now - lastReport >= 200L) {
                     // The listener runs synchronously inside the loop, so slow work in it delays
                     // the copy.
                     listener.invoke(new DownloadProgress(downloaded, total, speed));
                     lastReport = now;
                  }
               }

               // Forces the written bytes to the storage device before the stream is closed. It
               // runs only when the loop ends without an exception.
               output.getFD().sync();
            } catch (Throwable failure) {
               outputFailure = failure;
               throw failure;
            } finally {
               // closeFinally closes the stream and, when a failure is in flight, attaches any
               // close error to it instead of replacing it.
               CloseableKt.closeFinally(output, outputFailure);
            }
         } catch (Throwable failure) {
            inputFailure = failure;
            throw failure;
         } finally {
            CloseableKt.closeFinally(input, inputFailure);
         }

         return Unit.INSTANCE;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so the original throwable is thrown as is and the
      // declared return type is never reached.
      throw (T)thrown;
   }
}
