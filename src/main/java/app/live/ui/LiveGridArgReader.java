/*
 * No-argument function object whose variant picks what it reads from a LiveGridFragment. Variant 0
 * reads the tab focus flag, 1 reports whether the view exists and is resumed, and any other
 * variant reads the source name.
 */
package app.live.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LiveGridArgReader extends Lambda implements Function0 {
   public final int variant;
   public final LiveGridFragment fragment;

   public LiveGridArgReader(LiveGridFragment fragment, int variant) {
      super(0);
      this.variant = variant;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      switch (this.variant) {
         case 0:
            // An absent key gives true. requireArguments throws when the fragment has no
            // arguments.
            return this.fragment.requireArguments().getBoolean("enable_tab_focus", true);
         case 1: {
            LiveGridFragment fragment = this.fragment;
            return fragment.binding != null && fragment.isResumed();
         }
         default: {
            String source = this.fragment.requireArguments().getString("source");
            // An absent source defaults to "recommend".
            return source == null ? "recommend" : source;
         }
      }
   }
}
