/*
 * Hosts a tab strip over a ViewPager2 of live sections, plus a child container that replaces both
 * while the child back stack has entries. The tab list is fixed at construction, and setupTabs
 * rebuilds the pager adapter, TabLayoutMediator, tab listener and page callback from it once the
 * view exists. onViewCreated also launches an AreaLoader coroutine in the view's lifecycle scope.
 * Back presses first pop the child back stack and then follow the configured tab focus mode. Focus
 * reaches the first page through focusRequested, retryCount and focusAttempt, and
 * applyPendingFocus retries the hand-off on later frames. onDestroyView releases every view-bound
 * object and clears binding last.
 */
package app.live.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewpager2.widget.ViewPager2;
import app.dynamic.ActionTask;
import app.dynamic.TabPageSelectedListener;
import app.dynamic.TabTextBinder;
import app.feed.BiliJsonUtil;
import app.focus.BackHandler;
import app.focus.DispatchLambda;
import app.focus.FocusUtilsKt;
import app.focus.Refreshable;
import app.net.api.AppSession;
import app.playback.settings.LazyValue;
import app.playback.settings.Preferences;
import app.ui.ActionRunnable;
import app.ui.TaskRunnable;
import app.ui.actions.FocusHandler;
import app.ui.actions.RefreshTarget;
import androidx.appcompat.app.AppCompatActivity;
import app.auth.AuthCookies;
import blbl.cat3399.core.ui.UserScaleTabLayout;
import blbl.cat3399.ui.MainActivity;
import category.CategoryPagerAdapter;
import category.TabSelectionListener;
import kotlin.collections.builders.ListBuilder;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import media.source.FragmentBinding;
import com.google.android.material.tabs.TabLayoutMediator;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.viewbinding.ViewBindings;

public final class HomeTabsFragment extends Fragment implements BackHandler, RefreshTarget {
   /**
    * Built once in the constructor and reused by each onViewCreated, so a recreated view shows the
    * same tabs.
    */
   public List initialTabs;
   public FragmentBinding binding;
   public TabLayoutMediator tabMediator;
   public TabPageSelectedListener pageChangeCallback;
   /**
    * The coroutine launched by onViewCreated. Any earlier job is cancelled before a new one is
    * launched, and the job is cancelled again when the view is destroyed.
    */
   public Job collectJob;
   /**
    * Back stack listener registered on the child fragment manager in onViewCreated and removed in
    * onDestroyView.
    */
   public ItemHolder fragmentListener;
   /**
    * One-shot flag: scheduleFocus posts its focus work only while this is true, and clears it
    * first so the work is posted once.
    */
   public boolean needsFocusSetup;
   /**
    * Set by back mode "B" when the pager jumps to page 0. applyPendingFocus clears it once a page
    * accepts focus.
    */
   public boolean focusRequested;
   public boolean backPending;
   /**
    * Remaining frame retries for the pending focus request. Mode "B" sets it to 30, and each retry
    * of applyPendingFocus decrements it.
    */
   public int retryCount;
   /**
    * Incremented for each new focus request; its current value is passed to every retry runnable.
    */
   public int focusAttempt;
   /**
    * A single instance, so setupTabs can remove it and add it back without registering it twice.
    */
   public final TabSelectionListener tabSelectedListener = new TabSelectionListener(this, 4);

   public HomeTabsFragment() {
      ListBuilder tabs = new ListBuilder();
      // The recommend tab is always first.
      tabs.add(LiveTab.RECOMMEND);
      AuthCookies cookies = AppSession.cookies;
      // AppSession.cookies must be initialised before this fragment is constructed; otherwise
      // construction throws UninitializedPropertyAccessException.
      if (cookies == null) {
         Intrinsics.throwUninitializedPropertyAccessException("cookies");
         throw null;
      }

      // The following tab is added only when the cookies hold a session, giving either one or two
      // tabs.
      if (cookies.hasSession()) {
         tabs.add(LiveTab.FOLLOWING);
      }

      this.initialTabs = tabs.build();
   }

   // Hands focus to the first page once it can take it, retrying on the next frames.
   public static final void applyPendingFocus(HomeTabsFragment fragment) {
      FragmentBinding binding = fragment.binding;
      // Does nothing when there is no view or no pending request.
      if (binding != null && fragment.focusRequested) {
         ViewPager2 viewPager = (ViewPager2)binding.viewPager;
         // Acts only while the pager shows page 0. On any other page it neither focuses nor
         // reposts.
         if (viewPager.getCurrentItem() == 0) {
            Object page = FocusUtilsKt.findPagerFragment(fragment, viewPager);
            // Falls back to the first visible child fragment that is Refreshable when the pager's
            // current fragment is not.
            if (!(page instanceof Refreshable)) {
               Iterator iterator = BiliJsonUtil.fragmentIterator(fragment.getChildFragmentManager().getFragments(), "getFragments(...)");
               Object found = null;

               while (iterator.hasNext()) {
                  Object element = iterator.next();
                  Fragment child = (Fragment)element;
                  if (child.isVisible() && child instanceof Refreshable) {
                     found = element;
                     break;
                  }
               }

               page = found instanceof Refreshable ? found : null;
            }

            Refreshable refreshable = (Refreshable)page;
            if (refreshable != null) {
               refreshable.requestDefaultFocus();
               // Success ends the request and resets the retry budget.
               fragment.focusRequested = false;
               fragment.retryCount = 0;
            } else {
               int retries = fragment.retryCount;
               // With a budget of 30, up to 30 reposts run 16 ms apart, about half a second in
               // total. At zero the request stays set, but nothing reposts.
               if (retries > 0) {
                  int attempt = fragment.focusAttempt;
                  retries--;
                  fragment.retryCount = retries;
                  viewPager.postDelayed(new TaskRunnable(fragment, binding, attempt, 7), 16L);
               }
            }
         }
      }
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // Each required child view is looked up in turn. missingId tracks the one being sought, so
      // the exception names the first view that is absent.
      View view = inflater.inflate(2131558473, container, false);
      int missingId = 2131362015;
      FrameLayout contentFrame = (FrameLayout)ViewBindings.findChildViewById(view, 2131362015);
      if (contentFrame != null) {
         missingId = 2131362473;
         UserScaleTabLayout tabLayout = (UserScaleTabLayout)ViewBindings.findChildViewById(view, 2131362473);
         if (tabLayout != null) {
            missingId = 2131362642;
            ViewPager2 viewPager = (ViewPager2)ViewBindings.findChildViewById(view, 2131362642);
            if (viewPager != null) {
               ConstraintLayout root = (ConstraintLayout)view;
               // The binding is created only when all three views are found.
               this.binding = new FragmentBinding(root, contentFrame, tabLayout, viewPager, 5);
               Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
               return root;
            }
         }
      }

      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
   }

   @Override
   public final void onDestroyView() {
      // Teardown order: coroutine, back stack listener, mediator, page callback, then binding. The
      // binding goes last because unregistering the callback needs binding.viewPager.
      Job job = this.collectJob;
      if (job != null) {
         job.cancel(null);
      }

      this.collectJob = null;
      ItemHolder listener = this.fragmentListener;
      if (listener != null) {
         this.getChildFragmentManager().removeOnBackStackChangedListener(listener);
      }

      this.fragmentListener = null;
      TabLayoutMediator mediator = this.tabMediator;
      if (mediator != null) {
         mediator.detach();
      }

      this.tabMediator = null;
      TabPageSelectedListener callback = this.pageChangeCallback;
      if (callback != null) {
         FragmentBinding binding = this.binding;
         // Throws if a callback is registered while the binding is already gone.
         Intrinsics.checkNotNull(binding);
         ViewPager2 viewPager = (ViewPager2)binding.viewPager;
         viewPager.unregisterOnPageChangeCallback(callback);
      }

      this.pageChangeCallback = null;
      this.binding = null;
      super.onDestroyView();
   }

   @Override
   public final void onResume() {
      super.onResume();
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      // Relies on binding having been set by onCreateView; setupTabs returns early without it.
      this.setupTabs(this.initialTabs);
      ItemHolder adapterListener = new ItemHolder(this);
      FragmentManager manager = this.getChildFragmentManager();
      manager.addOnBackStackChangedListener(adapterListener);
      this.fragmentListener = adapterListener;
      // Sets container versus tab visibility right away, matching whatever the child back stack
      // holds now.
      this.updateEmptyState();
      // Cancels any previous collector so only one runs for this view.
      Job job = this.collectJob;
      if (job != null) {
         job.cancel(null);
      }

      // Bound to the view lifecycle scope, so the coroutine also stops when the view is destroyed.
      this.collectJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AreaLoader(this, null));
   }

   // Shows the child container while the back stack has entries, the tabs otherwise.
   public final boolean updateEmptyState() {
      FragmentBinding binding = this.binding;
      if (binding == null) {
         // Without a view, reports no content and changes nothing.
         return false;
      } else {
         // 0 is View.VISIBLE and 8 is View.GONE. With one back stack entry, the container shows
         // and the tabs and pager are gone; with none, the reverse.
         boolean hasContent = this.getChildFragmentManager().getBackStackEntryCount() > 0;
         ((FrameLayout)binding.container).setVisibility(hasContent ? 0 : 8);
         ((UserScaleTabLayout)binding.tabLayout).setVisibility(hasContent ? 8 : 0);
         ((ViewPager2)binding.viewPager).setVisibility(hasContent ? 8 : 0);
         return hasContent;
      }
   }

   public final void setupTabs(List tabs) {
      // No-op before the view exists or after it is destroyed.
      if (this.binding == null) {
         return;
      }

      // The old mediator is detached before the pager gets a new adapter, so it stops syncing tabs
      // to the replaced adapter.
      TabLayoutMediator oldMediator = this.tabMediator;
      if (oldMediator != null) {
         oldMediator.detach();
      }

      this.tabMediator = null;
      FragmentBinding binding = this.binding;
      Intrinsics.checkNotNull(binding);
      // A fresh adapter is built for each call from the given tab list.
      CategoryPagerAdapter adapter = new CategoryPagerAdapter(2, this, tabs);
      ViewPager2 viewPager = (ViewPager2)binding.viewPager;
      viewPager.setAdapter(adapter);
      TabTextBinder textBinder = new TabTextBinder(1, tabs);
      UserScaleTabLayout tabLayout = (UserScaleTabLayout)binding.tabLayout;
      TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager, textBinder);
      mediator.attach();
      this.tabMediator = mediator;
      TabSelectionListener selectionListener = this.tabSelectedListener;
      // Remove-then-add keeps exactly one registration across repeated calls.
      tabLayout.removeOnTabSelectedListener(selectionListener);
      tabLayout.addOnTabSelectedListener(selectionListener);
      // Posted so it runs on the UI thread after this method returns and the tabs exist.
      tabLayout.post(new ActionTask(this, binding, tabLayout, tabs, 4));
      // The previous page callback is unregistered before the one for the new tab list is
      // registered, leaving a single callback.
      TabPageSelectedListener oldCallback = this.pageChangeCallback;
      if (oldCallback != null) {
         FragmentBinding currentBinding = this.binding;
         Intrinsics.checkNotNull(currentBinding);
         ((ViewPager2)currentBinding.viewPager).unregisterOnPageChangeCallback(oldCallback);
      }

      TabPageSelectedListener callback = new TabPageSelectedListener(1, this, tabs);
      FragmentBinding currentBinding = this.binding;
      Intrinsics.checkNotNull(currentBinding);
      ((ViewPager2)currentBinding.viewPager).registerOnPageChangeCallback(callback);
      this.pageChangeCallback = callback;
   }

   // Back behaviour inside the pager follows the configured mode ("A", "B" or "C").
   @Override
   public final boolean handleBackPressed() {
      FragmentManager manager = this.getChildFragmentManager();
      // A child fragment on the back stack takes priority. Popping it restores the tabs, schedules
      // focus and consumes the press.
      if (manager.popBackStackImmediate()) {
         this.updateEmptyState();
         this.scheduleFocus();
         return true;
      } else {
         FragmentBinding binding = this.binding;
         if (binding == null) {
            return false;
         } else {
            Preferences prefs = AppSession.prefs;
            FocusHandler focusHandler = null;
            if (prefs == null) {
               // AppSession.prefs must be initialised, or this throws.
               Intrinsics.throwUninitializedPropertyAccessException("prefs");
               throw null;
            } else {
               String backMode = prefs.getTabFocusMode();
               View tabLayout = (UserScaleTabLayout)binding.tabLayout;
               // With focus on the tab strip, back goes to the activity's navigation. It returns
               // false when the activity is not a FocusHandler.
               if (tabLayout.hasFocus()) {
                  androidx.fragment.app.FragmentActivity activity = this.getActivity();
                  if (activity instanceof FocusHandler) {
                     focusHandler = (FocusHandler)activity;
                  }

                  return focusHandler != null && ((MainActivity)focusHandler).focusNavigation();
               }

               ViewPager2 viewPager = (ViewPager2)binding.viewPager;
               // Only a press from inside the pager is handled here; any other focus location
               // returns false so the caller handles it.
               if (viewPager.hasFocus() && !tabLayout.hasFocus()) {
                  switch (backMode) {
                     // Mode "A" and any unrecognised mode move focus to the tab for the current
                     // page.
                     case "A":
                     default: {
                        FragmentBinding currentBinding = this.binding;
                        if (currentBinding == null) {
                           return false;
                        }

                        UserScaleTabLayout currentTabLayout = (UserScaleTabLayout)currentBinding.tabLayout;
                        Intrinsics.checkNotNullExpressionValue(currentTabLayout, "tabLayout");
                        int currentItem = ((ViewPager2)currentBinding.viewPager).getCurrentItem();
                        LazyValue lazyValue = new LazyValue(this, 10);
                        return FocusUtilsKt.requestFocusOnTab(currentTabLayout, currentItem, lazyValue);
                     }
                     case "B": {
                        // On a later page, mode "B" jumps to page 0 without animation and arms a
                        // focus request with 30 frame retries for applyPendingFocus.
                        if (viewPager.getCurrentItem() != 0) {
                           this.focusRequested = true;
                           this.backPending = false;
                           this.focusAttempt++;
                           this.retryCount = 30;
                           viewPager.setCurrentItem(0, false);
                           return true;
                        }

                        // Already on page 0, mode "B" behaves like mode "C".
                        androidx.fragment.app.FragmentActivity activity = this.getActivity();
                        if (activity instanceof FocusHandler) {
                           focusHandler = (FocusHandler)activity;
                        }

                        return focusHandler != null && ((MainActivity)focusHandler).focusNavigation();
                     }
                     case "C": {
                        // Mode "C" always hands focus back to the activity's navigation.
                        androidx.fragment.app.FragmentActivity activity = this.getActivity();
                        if (activity instanceof FocusHandler) {
                           focusHandler = (FocusHandler)activity;
                        }

                        return focusHandler != null && ((MainActivity)focusHandler).focusNavigation();
                     }
                  }
               } else {
                  return false;
               }
            }
         }
      }
   }

   public final void scheduleFocus() {
      // One-shot: acts only while needsFocusSetup is true and a view exists, and clears the flag
      // before posting.
      if (this.needsFocusSetup) {
         FragmentBinding binding = this.binding;
         if (binding != null) {
            this.needsFocusSetup = false;
            DispatchLambda dispatchLambda = new DispatchLambda(5, this, binding);
            View viewPager = (ViewPager2)binding.viewPager;
            Intrinsics.checkNotNullExpressionValue(viewPager, "viewPager");
            // Posted on the pager so the focus work runs after the pending back stack pop and
            // layout.
            viewPager.post(new ActionRunnable(9, dispatchLambda, this));
         }
      }
   }

   @Override
   public final boolean onFocusUp() {
      // Always returns true. backPending stays set only when no page took the focus.
      this.backPending = true;
      if (this.hasFocusedPage()) {
         this.backPending = false;
      }

      return true;
   }

   /**
    * Requires a live view and throws without one. The result is the page's requestDefaultFocus()
    * result, or false when there is no Refreshable page.
    */
   public final boolean hasFocusedPage() {
      FragmentBinding binding = this.binding;
      Intrinsics.checkNotNull(binding);
      ViewPager2 viewPager = (ViewPager2)binding.viewPager;
      Intrinsics.checkNotNullExpressionValue(viewPager, "viewPager");
      // Prefers the pager's current fragment, then the first visible Refreshable child fragment.
      Object pagerFragment = FocusUtilsKt.findPagerFragment(this, viewPager);
      Refreshable current = pagerFragment instanceof Refreshable ? (Refreshable)pagerFragment : null;
      Object found = null;
      if (current == null) {
         Iterator iterator = BiliJsonUtil.fragmentIterator(this.getChildFragmentManager().getFragments(), "getFragments(...)");

         while (true) {
            if (iterator.hasNext()) {
               Object element = iterator.next();
               Fragment it = (Fragment)element;
               if ((!it.isVisible() || !(it instanceof Refreshable))) {
                  continue;
               }

               found = element;
               break;
            }

            // Reaching the end of the children without a match leaves found null.
            found = null;
            break;
         }

         found = found instanceof Refreshable ? (Refreshable)found : null;
      }

      Refreshable page = current;
      if (current == null) {
         page = (Refreshable)found;
         if (found == null) {
            return false;
         }
      }

      return page.requestDefaultFocus();
   }
}
