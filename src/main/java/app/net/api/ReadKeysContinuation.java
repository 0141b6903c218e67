/*
 * Resume frame for KeysRepository.readKeys that keeps the resumed value and hands itself back to
 * readKeys.
 */
package app.net.api;

public final class ReadKeysContinuation extends u3.c_2 {
   public KeysRepository cachedRepo;
   public Object result;
   public int label;
   public final KeysRepository repository;

   public ReadKeysContinuation(KeysRepository repository, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object o(Object result) {
      this.result = result;
      // Marks the frame by setting the sign bit of label before re-entering.
      this.label |= Integer.MIN_VALUE;
      return this.repository.readKeys(this);
   }
}
