/*
 * A zero-argument function that reads one piece of VideoGridFragment state, chosen by type. Types
 * 0 and 1 both report whether the fragment has a view and is resumed. Type 2 gives the pager's
 * next page key, and type 3 gives whether more pages remain. Type 4 gives the "rid" argument,
 * default 0. Any other type gives the "source" argument, default "popular".
 */
package app.card;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PlayerStateSupplier extends Lambda implements Function0 {
   public final int type;
   public final VideoGridFragment owner;

   public PlayerStateSupplier(VideoGridFragment owner, int type) {
      super(0);
      this.type = type;
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      switch (this.type) {
         case 0:
            boolean readyFirst;
            if (this.owner.getView() != null && this.owner.isResumed()) {
               readyFirst = true;
            } else {
               readyFirst = false;
            }

            return readyFirst;
         case 1:
            boolean readySecond;
            if (this.owner.getView() != null && this.owner.isResumed()) {
               readySecond = true;
            } else {
               readySecond = false;
            }

            return readySecond;
         case 2:
            return (PageKey)this.owner.pager.state.nextKey;
         case 3:
            // This negates the end flag, so it is true while the pager has more pages.
            return this.owner.pager.state.endReached ^ true;
         case 4:
            // requireArguments throws when the fragment has no arguments bundle.
            return this.owner.requireArguments().getInt("rid", 0);
         default:
            String stored = this.owner.requireArguments().getString("source");
            String source = stored;
            if (stored == null) {
               source = "popular";
            }

            return source;
      }
   }
}
