/*
 * Resume frame for KeysRepository.loadKeys: it stores the value it is resumed with and calls
 * loadKeys again with itself.
 */
package app.net.api;

public final class LoadKeysContinuation extends u3.c_2 {
   public KeysRepository cachedRepo;
   public Object result;
   public int label;
   public final KeysRepository repository;

   public LoadKeysContinuation(KeysRepository repository, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object o(Object result) {
      this.result = result;
      // The sign bit of label is set and the other bits are kept.
      this.label |= Integer.MIN_VALUE;
      return this.repository.loadKeys(this);
   }
}
