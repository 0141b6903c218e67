/*
 * Two-argument function object serving a LiveGridFragment. Variant 0 turns a fetched page into a
 * PagedResult: it drops rooms that are already loaded or repeated and decides whether paging ends.
 * Any other variant handles a room click: it opens the player for a live room or shows a short
 * toast otherwise.
 */
package app.live.ui;

import android.content.Intent;
import android.os.Handler;
import app.focus.ToastUtils;
import app.loader.PagedResult;
import blbl.cat3399.feature.live.LivePlayerActivity;
import kotlin.jvm.functions.Function2;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import app.model.LiveAreaDetailItem;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PageMerger extends Lambda implements Function2 {
   public final int variant;
   public final LiveGridFragment fragment;

   public PageMerger(LiveGridFragment fragment, int variant) {
      super(2);
      this.variant = variant;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object index, Object value) {
      LiveGridFragment fragment = this.fragment;
      int variant = this.variant;
      // For variant 0 this is the requested page number; for the click variant it is the clicked
      // position.
      int requestedPage = ((Number)index).intValue();
      switch (variant) {
         case 0: {
            FetchedPage fetched = (FetchedPage)value;
            Intrinsics.checkNotNullParameter(fetched, "fetched");
            boolean emptyPage = false;
            // The next page to request, e.g. requesting page 3 yields 4.
            int nextPage = requestedPage + 1;
            List items = fetched.items;
            // seen covers only this page, while fragment.loadedKeys covers rooms from earlier
            // pages.
            HashSet seen = new HashSet(items.size());
            ArrayList merged = new ArrayList();
            Iterator iterator = items.iterator();

            // Keeps only rooms that are neither already loaded nor repeated in this page.
            while (true) {
               boolean hasNext = iterator.hasNext();
               if (!hasNext) {
                  // The "following" source ends only when the response says hasMore is false; null
                  // or true keeps paging.
                  if (Intrinsics.areEqual(fragment.getSourceName(), "following")) {
                     emptyPage = Intrinsics.areEqual(fetched.hasMore, false);
                  } else if (items.isEmpty() || merged.isEmpty() && requestedPage >= 8) {
                     emptyPage = true;
                  }

                  return new PagedResult(merged, nextPage, emptyPage);
               }

               Object element = iterator.next();
               LiveAreaDetailItem it = (LiveAreaDetailItem)element;
               boolean added;
               if (!fragment.loadedKeys.contains(it.roomId)) {
                  // HashSet.add returns false for a repeat, so only the first occurrence of a room
                  // id in the page is kept.
                  added = seen.add(it.roomId);
               } else {
                  added = false;
               }

               if (added) {
                  merged.add(element);
               }
            }
         }
         default: {
            LiveAreaDetailItem room = (LiveAreaDetailItem)value;
            Intrinsics.checkNotNullParameter(room, "room");
            // A room that is not live shows a toast and does not navigate.
            if (!room.live) {
               Handler handler = ToastUtils.mainHandler;
               ToastUtils.showShortToast(fragment.requireContext(), "\u672a\u5f00\u64ad");
            } else {
               // The clicked position and a retry count of 24 are stored on the fragment before
               // the player starts, carrying room_id, title and uname as extras.
               fragment.pendingPosition = requestedPage;
               fragment.retryCount = 24;
               fragment.startActivity(new Intent(fragment.requireContext(), LivePlayerActivity.class).putExtra("room_id", room.roomId)
                       .putExtra("title", room.title).putExtra("uname", room.uname));
            }

            return Unit.INSTANCE;
         }
      }
   }
}
