/*
 * Runs one of eleven numbered actions, or a default, picked by kind, on a stored target and the
 * argument given to b. Each branch casts target and argument to its own types, so a kind paired
 * with the wrong target fails with ClassCastException. The branches cancel an HTTP call, post view
 * tasks, log tab focus, open a detail screen, refresh list loaders, format a collection element or
 * handle a sidebar click. Most return Unit; kind 9 returns a String and the default returns a
 * Boolean.
 */
package app.net.api;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.bangumi.detail.TypedListFragment;
import app.focus.InfiniteScrollHelper;
import app.live.ui.FeedFragment;
import app.live.ui.LiveGridFragment;
import app.ui.actions.FocusHandler;
import app.ui.actions.NavItem;
import blbl.cat3399.feature.following.FollowingListActivity;
import blbl.cat3399.feature.following.UpDetailActivity;
import blbl.cat3399.ui.MainActivity;
import category.CategoryFragment;
import logging.AppLog;
import model.CategoryItem;
import app.model.FollowingEntry;
import pgc.recommend.RecommendFragment;
import tasks.ViewTask;

public final class UiActionCallback extends C3.k_2 implements B3.l_2 {
   public final int kind;
   public final Object target;

   public UiActionCallback(Object target, int kind) {
      super(1);
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object b(Object arg) {
      boolean handled = false;
      kotlin.Unit unit = n3.k_2.a;
      Object target = this.target;
      switch(this.kind) {
      case 0: {
         okhttp3.Call call = (okhttp3.Call)target;
         try {
            call.cancel();
         } catch (Throwable e) {
            // A failure from cancel is caught and passed to C3.j.i instead of leaving the
            // callback.
            C3.j.i(e);
         }
         return unit;
      }
      case 1:
         // Left out (README): cancels a library handle (S3.h_2) that no public class can be told from.
         return unit;
      case 2: {
         View view = (EditText)target;
         // The edit text is not changed here; a ViewTask of kind 7 is queued to run later on the
         // view's UI thread.
         view.post(new ViewTask(view, 7));
         return unit;
      }
      case 3: {
         // arg must be a Number holding the tab position.
         int position = ((Number)arg).intValue();
         CategoryItem tab = (CategoryItem)o3.j.I(position, ((CategoryFragment)target).tabs);
         // A null lookup result is logged as text rather than failing, as in pos=5 title=null
         // tid=null.
         String title = tab != null ? tab.title : null;
         Integer tid = tab != null ? tab.tid : null;
         long uptimeMillis = SystemClock.uptimeMillis();
         AppLog.debug("Category", "tab focus pos=" + position + " title=" + title + " tid=" + tid + " t=" + uptimeMillis);
         return unit;
      }
      case 4: {
         FollowingEntry following = (FollowingEntry)arg;
         Context context = (FollowingListActivity)target;
         // The clicked entry's mid, name, avatar and sign travel as extras of the same names.
         context.startActivity(new Intent(context, UpDetailActivity.class).putExtra("mid", following.mid)
               .putExtra("name", following.name).putExtra("avatar", following.avatar).putExtra("sign", following.sign));
         return unit;
      }
      case 5: {
         // The argument is unboxed, so a null argument throws NullPointerException here and in
         // kinds 6 and 7.
         boolean reset = (Boolean)arg;
         RecommendFragment fragment = (RecommendFragment)target;
         if (reset) {
            // The page is zeroed before refresh is called, so the refresh always comes after the
            // reset.
            fragment.page = 0;
         }
         InfiniteScrollHelper helper = fragment.scrollHelper;
         // With no helper, nothing is refreshed, but Unit is still returned.
         if (helper != null) {
            helper.refresh();
         }
         return unit;
      }
      case 6: {
         boolean reset = (Boolean)arg;
         FeedFragment fragment = (FeedFragment)target;
         if (reset) {
            // Left out (README): the page reset; FeedFragment keeps no page, it loads its list in one
            // request and its scroll helper never pages (CallbackAdapter kind 9).
         }
         InfiniteScrollHelper helper = fragment.scrollListener;
         if (helper != null) {
            helper.refresh();
         }
         return unit;
      }
      case 7: {
         boolean reset = (Boolean)arg;
         LiveGridFragment fragment = (LiveGridFragment)target;
         if (reset) {
            // A reset invalidates the load tracker instead of zeroing a page counter.
            fragment.loadTracker.invalidate();
         }
         InfiniteScrollHelper helper = fragment.loader;
         if (helper != null) {
            helper.refresh();
         }
         return unit;
      }
      case 8: {
         // The argument is never read; this kind only refreshes.
         InfiniteScrollHelper helper = ((TypedListFragment)target).scrollHelper;
         if (helper != null) {
            helper.refresh();
         }
         return unit;
      }
      case 9:
         // Compares by reference, so a collection that contains itself prints a marker instead of
         // recursing into its own text.
         return arg == (kotlin.collections.AbstractCollection)target ? "(this Collection)" : String.valueOf(arg);
      case 10: {
         kotlin.jvm.internal.Ref.ObjectRef ref = (kotlin.jvm.internal.Ref.ObjectRef)target;
         View view = (TextView)ref.element;
         if (view != null) {
            // The task is posted only while the ref holds a view, and it is given the ref itself
            // rather than the view.
            view.post(new ViewTask(ref, 22));
         }
         return unit;
      }
      default: {
         // arg must be a NavItem; the click is logged before any check.
         NavItem item = (NavItem)arg;
         long uptimeMillis = SystemClock.uptimeMillis();
         int id = item.id;
         AppLog.debug("Nav", "sidebar click id=" + id + " title=" + item.title + " t=" + uptimeMillis);
         MainActivity activity = (MainActivity)target;
         // Ids that are not sidebar targets skip everything below and return false.
         if (MainActivity.isSidebarTarget(id)) {
            Integer selected = activity.selectedNavId;
            // A null selection counts as not selected and leads to navigation.
            if (selected != null && selected.intValue() == id) {
               // Clicking the already selected entry moves focus into its content
               androidx.fragment.app.Fragment content = activity.currentContent();
               if (content != null) {
                  // Looks up a handler with true first and retries with false only if none is
                  // found.
                  FocusHandler handler = MainActivity.findFocusHandler(content, true);
                  if (handler == null) {
                     handler = MainActivity.findFocusHandler(content, false);
                  }
                  if (handler != null) {
                     handler.onSidebarEnter();
                  }
               }
               // Counts as handled even when there is no content or no handler to move focus to.
               handled = true;
            } else {
               // The result is whatever navigateTo reports.
               handled = activity.navigateTo(id, true);
            }
         }
         return handled;
      }
      }
   }
}
