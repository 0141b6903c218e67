/*
 * A deferred focus step for a list. When check returns true, it either handles an empty adapter or
 * asks requestFocusWithRetry to focus an item derived from position. When check returns false,
 * nothing happens.
 */
package app.card;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;

import app.focus.FocusUtilsKt;

public final class ScrollFocusRunnable implements Runnable {
   public final Function0 check;
   public final RecommendAdapter adapter;
   public final Function0 onEmpty;
   public final RecyclerView recyclerView;
   public final int position;
   public final Function0 onFocus;

   public ScrollFocusRunnable(Function0 check, RecommendAdapter adapter, Function0 onEmpty, RecyclerView recyclerView, int position, Function0 onFocus) {
      this.check = check;
      this.adapter = adapter;
      this.onEmpty = onEmpty;
      this.recyclerView = recyclerView;
      this.position = position;
      this.onFocus = onFocus;
   }

   @Override
   public final void run() {
      if ((Boolean)this.check.invoke()) {
         int count = this.adapter.items.size();
         // With no items there is no row to focus. onEmpty runs first if it was given, and then
         // the RecyclerView itself takes focus.
         if (count <= 0) {
            Function0 emptyAction = this.onEmpty;
            if (emptyAction != null) {
               emptyAction.invoke();
            }

            this.recyclerView.requestFocus();
         } else {
            // position is passed with 0 and the last index, count - 1. With 5 items, that last
            // index is 4.
            int target = G3.d_2.f(this.position, 0, count - 1);
            LongPressActionProvider fallback = LongPressActionProvider.noopCallback;
            // onFocus and the no-op fallback are handed on unchanged.
            FocusUtilsKt.requestFocusWithRetry(this.recyclerView, target, false, this.onFocus, fallback);
         }
      }

   }
}
