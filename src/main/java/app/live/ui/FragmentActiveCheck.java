/*
 * No-argument Kotlin function object that tells whether a LiveGridFragment is still resumed and
 * still holds the exact binding captured when the check was created. The result comes back as a
 * boxed Boolean.
 */
package app.live.ui;

import app.player.layout.FavListBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentActiveCheck extends Lambda implements Function0 {
   public final int variant;
   public final LiveGridFragment fragment;
   /**
    * Compared by reference, so once the fragment's view is recreated with a new binding, this
    * check returns false even though the fragment is resumed.
    */
   public final FavListBinding expectedBinding;

   public FragmentActiveCheck(LiveGridFragment fragment, FavListBinding expectedBinding, int variant) {
      super(0);
      this.variant = variant;
      this.fragment = fragment;
      this.expectedBinding = expectedBinding;
   }

   // True while the fragment still shows the binding this check was made for.
   @Override
   public final Object invoke() {
      // Every variant applies the same test, so the chosen variant does not change the result.
      switch (this.variant) {
         case 0: {
            LiveGridFragment fragment = this.fragment;
            return fragment.binding == this.expectedBinding && fragment.isResumed();
         }
         case 1: {
            LiveGridFragment fragment = this.fragment;
            return fragment.binding == this.expectedBinding && fragment.isResumed();
         }
         default: {
            LiveGridFragment fragment = this.fragment;
            return fragment.binding == this.expectedBinding && fragment.isResumed();
         }
      }
   }
}
