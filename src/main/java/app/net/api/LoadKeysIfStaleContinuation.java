/*
 * Resume frame for KeysRepository.loadKeysIfStale that stores the resumed value and re-enters
 * loadKeysIfStale with itself.
 */
package app.net.api;

public final class LoadKeysIfStaleContinuation extends u3.c_2 {
   public long epochSec;
   public long savedSec;
   public Object result;
   public int label;
   public final KeysRepository repository;

   public LoadKeysIfStaleContinuation(KeysRepository repository, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object o(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // 0L stands in for the original long argument, which the frame does not keep; epochSec and
      // savedSec are public for the repository.
      return this.repository.loadKeysIfStale(0L, this);
   }
}
