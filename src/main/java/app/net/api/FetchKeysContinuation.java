/*
 * Resume frame for KeysRepository.fetchKeys: each resume records the incoming value and calls
 * fetchKeys again with this same object, whose public fields the repository can read and write.
 */
package app.net.api;

public final class FetchKeysContinuation extends u3.c_2 {
   public KeysRepository cachedRepo;
   public long spillLabel;
   public long spillValue;
   public int spilledInt;
   public Object result;
   public int label;
   public final KeysRepository repository;

   public FetchKeysContinuation(KeysRepository repository, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object o(Object result) {
      this.result = result;
      // Sets the sign bit of label and leaves its low bits as they were.
      this.label |= Integer.MIN_VALUE;
      return this.repository.fetchKeys(this);
   }
}
