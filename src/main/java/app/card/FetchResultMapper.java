/*
 * A two-argument function whose behaviour is picked by mode. Mode 0 null-checks an Intent and a
 * VideoCard and yields Unit. Any other mode turns a fetched PageState into a PagedResult. The two
 * shared instances cover modes 0 and 1, so callers pass one of them wherever a Function2 is
 * expected.
 */
package app.card;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.loader.PagedResult;
import blbl.cat3399.core.model.VideoCard;

public final class FetchResultMapper extends Lambda implements Function2 {
   public static final FetchResultMapper IGNORE_INTENT = new FetchResultMapper(0);
   public static final FetchResultMapper TO_RESULT = new FetchResultMapper(1);
   public final int mode;

   public FetchResultMapper(int mode) {
      super(2);
      this.mode = mode;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      switch (this.mode) {
         case 0:
            // Both checks throw before Unit is returned, so a null Intent or card fails here.
            Intrinsics.checkNotNullParameter((Intent)first, "$this$null");
            Intrinsics.checkNotNullParameter((VideoCard)second, "it");
            second = Unit.INSTANCE;
            break;
         default:
            // The cast to PageKey still runs, so a key of another type throws ClassCastException.
            Intrinsics.checkNotNullParameter((PageKey)first, "<anonymous parameter 0>");
            PageState fetched = (PageState)second;
            // For example, hasMore true gives an end flag of false.
            Intrinsics.checkNotNullParameter(fetched, "fetched");
            // The page key is ignored. The third value is the end flag, so it is true once no more
            // pages remain.
            second = new PagedResult(fetched.items, fetched.nextKey, fetched.hasMore ^ true);
      }

      return second;
   }
}
