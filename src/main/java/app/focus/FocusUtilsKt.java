/*
 * Static helpers for keyboard focus, the soft keyboard and UI scaling. Focus on a RecyclerView
 * item goes through requestFocusWithRetry, which bumps an Integer token stored under
 * tag_focus_request_token, then tryRequestFocusAt, which posts FocusRetry or SmoothFocusRetry
 * runnables that call back into it until focus lands, retries run out or a newer token appears.
 * Scaled contexts come from applyDensityScale, which builds a DensityContextWrapper at a changed
 * densityDpi; createScaledContext and cloneInflaterWithScale feed it the uiScale preference. Other
 * helpers show or hide the IME, route D-pad keys for a card's action overlay and set up tab focus.
 */
package app.focus;

import blbl.cat3399.R;

import logging.AppLog;
import blbl.cat3399.core.model.VideoCard;
import app.card.ActionOverlayUi;
import app.card.CardActionRequest;
import app.card.RecommendCardHolder;
import app.net.api.AppSession;
import app.playback.settings.LazyValue;
import app.playback.settings.Preferences;
import app.ui.TaskRunnable;
import theme.ThemeAttrs;
import ui.ResourceUtils;
import app.feed.BiliJsonUtil;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Iterator;
import kotlin.collections.CollectionsKt;

public abstract class FocusUtilsKt {

    /**
     * Wait in ms before rechecking the IME, indexed by attemptIndex 0 and 1 in showImeReliable;
     * any other index logs a failure instead of retrying.
     */
    public static final long[] retryDelays = {60, 180};

    // 公共方法
    public static final void showImeReliable(final View view, final int attemptIndex, final long startTime, final DispatchLambda shouldContinue) {
        // Every step is gated on the supplied DispatchLambda answering true.
        boolean proceed = (Boolean) shouldContinue.c();
        if (proceed) {
            // A detached view cannot take focus or the keyboard, so the same attempt is reposted
            // after 16 ms, about one frame at 60 Hz.
            if (!view.isAttachedToWindow()) {
                view.postDelayed(new FocusAttemptRunnable(shouldContinue, view, attemptIndex, startTime, shouldContinue, 0), 16);
                return;
            }

            boolean focused = view.hasFocus();
            if (!focused) {
                boolean touch = view.isInTouchMode();
                // In touch mode requestFocusFromTouch is used first; if the chosen call fails,
                // plain requestFocus is tried once more.
                if (touch ? !view.requestFocusFromTouch() : !view.requestFocus()) {
                    view.requestFocus();
                }
            }
            androidx.core.view.WindowInsetsControllerCompat insetsController = androidx.core.view.ViewCompat.getWindowInsetsController(view);
            if (insetsController != null) {
                // 8 is the IME inset type, asked for through the insets controller before the
                // InputMethodManager call below.
                insetsController.show(8);
            }

            Object systemService = view.getContext().getSystemService("input_method");
            InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(view, 1);
            }

            // The manager reporting the view as active is taken as success; a missing manager
            // counts as failure.
            boolean active = (inputMethodManager != null && inputMethodManager.isActive(view));
            if (!active) {
                // attemptIndex 0 waits 60 ms and 1 waits 180 ms; 2 or a negative index gets null
                // and falls to the log branch.
                Long delay = (attemptIndex >= 0 && attemptIndex <= 1) ? retryDelays[attemptIndex] : null;
                if (delay != null) {
                    view.postDelayed(new FocusAttemptRunnable(shouldContinue, view, attemptIndex, startTime, shouldContinue, 1), delay);
                } else {
                    AppLog appLog = AppLog.INSTANCE;
                    long now = SystemClock.uptimeMillis();
                    StringBuilder sb = new StringBuilder("showImeReliable failed after ");
                    sb.append(now - startTime);
                    sb.append("ms focused=");
                    sb.append(view.hasFocus());
                    sb.append(" attached=");
                    sb.append(view.isAttachedToWindow());
                    sb.append(" windowFocus=");
                    sb.append(view.hasWindowFocus());
                    // The log records the total time since startTime and the view's focus,
                    // attachment and window-focus state at giving up.
                    AppLog.info("IME", sb.toString(), null);
                }
            }
        }
    }

    /**
     * Returns a copy of the inflater bound to a density-scaled context, so layouts it inflates
     * pick up the uiScale preference.
     */
    public static LayoutInflater cloneInflaterWithScale(LayoutInflater layoutInflater, Context context) {
        C3.j.g(context, "context");
        float f;
        try {
            Preferences preferences = AppSession.prefs;
            if (preferences == null) {
                C3.j.r("prefs");
                throw null;
            }
            f = G3.d_2.e(preferences.getUiScale(), 0.7f, 1.4f);
        } catch (kotlin.UninitializedPropertyAccessException unused) {
            Object obj = Preferences.Companion;
            Context applicationContext = context.getApplicationContext();
            C3.j.f(applicationContext, "getApplicationContext(...)");
            f = G3.d_2.e(new Preferences(applicationContext).getUiScale(), 0.7f, 1.4f);
        }
        
        C3.j.g(context, "context");
        // applyDensityScale may hand back the given or an unscaled context when the density would
        // not change.
        Context applyDensityScale = applyDensityScale(context, f);
        LayoutInflater cloneInContext = layoutInflater.cloneInContext(applyDensityScale);
        C3.j.f(cloneInContext, "cloneInContext(...)");
        
        return cloneInContext;
    }

    /**
     * Returns false (not consumed) when the view has no CardActionRequest tag, or when
     * isOverlayOpen returns false for the item. Action 0 is KeyEvent.ACTION_DOWN.
     */
    public static final boolean handleDpadKey(View view, int keyCode, KeyEvent keyEvent) {
        C3.j.g(view, "<this>");
        C3.j.g(keyEvent, "event");
        // The card stores its CardActionRequest under this tag; views without one are left to
        // normal key handling.
        Object tag = view.getTag(R.id.tag_card_focus_router);
        CardActionRequest cardActionRequest = tag instanceof CardActionRequest ? (CardActionRequest) tag : null;
        if (cardActionRequest == null) {
            return false;
        }
        RecommendCardHolder recommendCardHolder = cardActionRequest.holder;
        VideoCard videoCard = cardActionRequest.item;
        C3.j.g(recommendCardHolder, "this$0");
        C3.j.g(videoCard, "$item");
        if (!((Boolean) recommendCardHolder.isOverlayOpen.invoke(videoCard)).booleanValue()) {
            return false;
        }
        kotlin.jvm.functions.Function1 closeOverlay = recommendCardHolder.closeOverlay;
        // Back, gamepad B and Escape close the card's action overlay on key down
        if (keyCode == 4 || keyCode == 97 || keyCode == 111) {
            if (keyEvent.getAction() != 0) {
                return false;
            }
            closeOverlay.invoke(videoCard);
            return true;
        }
        // Enter (66) and numpad Enter (160) bypass the switch and, like D-pad center (23), reach
        // the repeat check at the end.
        if (keyCode != 66 && keyCode != 160) {
            ActionOverlayUi actionOverlayUi = cardActionRequest.overlayUi;
            kotlin.jvm.functions.Function1 selectAction = recommendCardHolder.selectOverlayAction;
            switch (keyCode) {
                // Up and down close the overlay, but return false so normal focus movement
                // still happens.
                case 19:
                case 20:
                    if (keyEvent.getAction() == 0) {
                        closeOverlay.invoke(videoCard);
                    }
                    return false;
                case 21:
                    if (keyEvent.getAction() == 0) {
                        // Left steps the selection back one, held at 0: from index 0 it still
                        // selects 0.
                        int previous = actionOverlayUi.selectedIndex - 1;
                        selectAction.invoke(Integer.valueOf(previous < 0 ? 0 : previous));
                        return true;
                    }
                    return false;
                case 22:
                    if (keyEvent.getAction() == 0) {
                        // Right steps forward, held at the last action: with 3 actions and index 2
                        // selected it selects 2 again.
                        int next = actionOverlayUi.selectedIndex + 1;
                        int lastIndex = CollectionsKt.getLastIndex(actionOverlayUi.actions);
                        selectAction.invoke(Integer.valueOf(next > lastIndex ? lastIndex : next));
                        return true;
                    }
                    return false;
                case 23:
                    break;
                default:
                    // Other keys pass through unconsumed while the overlay stays open.
                    return false;
            }
        }
        // Enter and D-pad center: only repeated presses are consumed
        return keyEvent.getRepeatCount() > 0;
    }

    /**
     * Makes every tab view focusable and clickable and gives each a FocusChangeListener carrying
     * its index, booleanProvider and onTabFocused.
     */
    public static final void setupTabFocusListeners(com.google.android.material.tabs.TabLayout loadingView, kotlin.jvm.functions.Function0 booleanProvider, kotlin.jvm.functions.Function1 onTabFocused) {
        C3.j.g(loadingView, "<this>");
        // The TabLayout's first child is taken as the ViewGroup holding the tab views; if it is
        // not a ViewGroup nothing is set up.
        Object firstChild = loadingView.getChildAt(0);
        ViewGroup viewGroup = firstChild instanceof ViewGroup ? (ViewGroup) firstChild : null;
        if (viewGroup == null) {
            return;
        }
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            childAt.setFocusable(true);
            childAt.setClickable(true);
            if (Build.VERSION.SDK_INT >= 21) {
                // State list animators exist from API 21, so older devices get focus and listeners
                // but no animator.
                childAt.setStateListAnimator(app.anim.StateListAnimatorHelper.createCardAnimator(loadingView.getContext()));
            }
            childAt.setOnFocusChangeListener(new FocusChangeListener(booleanProvider, loadingView, i, onTabFocused));
        }
    }

    /**
     * Returns the child fragment for the pager's current page, or null when none is found.
     */
    public static final androidx.fragment.app.Fragment findPagerFragment(androidx.fragment.app.Fragment fragment, ViewPager2 viewPager2) {
        Object obj;
        C3.j.g(fragment, "<this>");
        Object adapter = viewPager2.getAdapter();
        androidx.viewpager2.adapter.FragmentStateAdapter itemIdAdapter = adapter instanceof androidx.viewpager2.adapter.FragmentStateAdapter ? (androidx.viewpager2.adapter.FragmentStateAdapter) adapter : null;
        if (itemIdAdapter != null) {
            // FragmentStateAdapter tags its fragments "f" plus the item id, so item id 3 is looked
            // up as "f3".
            long itemId = itemIdAdapter.getItemId(viewPager2.getCurrentItem());
            androidx.fragment.app.Fragment tagged = fragment.getChildFragmentManager().findFragmentByTag("f" + itemId);
            if (tagged != null) {
                return tagged;
            }
        }
        // Without such an adapter or tagged fragment, the first visible child fragment is
        // returned, or null if none is visible.
        Iterator it = BiliJsonUtil.fragmentIterator(fragment.getChildFragmentManager().getFragments(), "getFragments(...)");
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (((androidx.fragment.app.Fragment) obj).isVisible()) {
                break;
            }
        }
        return (androidx.fragment.app.Fragment) obj;
    }

    /**
     * Hides the keyboard two ways: the insets controller's IME type (8), then InputMethodManager
     * for the view's window.
     */
    public static final void hideSoftInput(View view) {
        C3.j.g(view, "<this>");
        androidx.core.view.WindowInsetsControllerCompat insetsController = androidx.core.view.ViewCompat.getWindowInsetsController(view);
        if (insetsController != null) {
            insetsController.hide(8);
        }
        View view2 = view;
        IBinder windowToken = view2.getWindowToken();
        // A view with no window token, such as one not attached, only gets the insets-controller
        // request.
        if (windowToken == null) {
            return;
        }
        Object systemService = view2.getContext().getSystemService("input_method");
        InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
        if (inputMethodManager == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * Starts a fresh focus request for the item at position: 30 retries 16 ms apart, about 480 ms
     * in all, with scrolling allowed.
     */
    public static boolean requestFocusWithRetry(RecyclerView recyclerView, int position, boolean smooth, kotlin.jvm.functions.Function0 condition, kotlin.jvm.functions.Function0 onFocused) {
        C3.j.g(recyclerView, "<this>");
        Object tag = recyclerView.getTag(R.id.tag_focus_request_token);
        Integer num = tag instanceof Integer ? (Integer) tag : null;
        // A new token cancels retries still pending from earlier requests
        int intValue = 1 + (num != null ? num.intValue() : 0);
        recyclerView.setTag(R.id.tag_focus_request_token, Integer.valueOf(intValue));
        // The result is tryRequestFocusAt's: true if focus was taken or a retry is pending.
        return tryRequestFocusAt(recyclerView, position, smooth, condition, intValue, 30, 16L, false, onFocused);
    }

    /**
     * One focus attempt in a retry chain; returns true when focus was taken or another attempt was
     * posted, false when the token is stale, the condition fails, the position is out of range or
     * retries are used up.
     */
    public static final boolean tryRequestFocusAt(RecyclerView recyclerView, int position, boolean smooth, kotlin.jvm.functions.Function0 condition, int token, int retriesLeft, long delayMs, boolean skipScroll, kotlin.jvm.functions.Function0 onFocused) {
        Runnable focusRetry;
        Object tag = recyclerView.getTag(R.id.tag_focus_request_token);
        Integer current = tag instanceof Integer ? (Integer) tag : null;
        // A token other than the one this chain started with means a newer request took over, and
        // this one stops without posting.
        if (current != null && current.intValue() == token && ((Boolean) condition.invoke()).booleanValue()) {
            View view = null;
            // A detached list is polled with a kind 0 FocusRetry while retries remain.
            if (!recyclerView.isAttachedToWindow()) {
                if (retriesLeft <= 0) {
                    return false;
                }
                focusRetry = new FocusRetry(condition, recyclerView, token, recyclerView, position, smooth, condition, token, retriesLeft, delayMs, skipScroll, onFocused, 0);
            } else {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                // With no adapter the item count is unknown, so a kind 1 FocusRetry waits for one.
                if (adapter == null) {
                    if (retriesLeft <= 0) {
                        return false;
                    }
                    focusRetry = new FocusRetry(condition, recyclerView, token, recyclerView, position, smooth, condition, token, retriesLeft, delayMs, skipScroll, onFocused, 1);
                } else {
                    int itemCount = adapter.getItemCount();
                    // Out-of-range positions fail at once with no retry; an empty adapter fails
                    // every position.
                    if (position < 0 || position >= itemCount) {
                        return false;
                    }
                    // The holder exists only if the item is laid out; otherwise the list is
                    // scrolled toward it and the attempt repeated.
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
                    if (holder != null) {
                        view = holder.itemView;
                    }
                    if (view != null && view.requestFocus()) {
                        onFocused.invoke();
                        return true;
                    }
                    // SmoothFocusRetry reruns this with skipScroll true, and FocusRetry forwards
                    // the flag, so after the first scroll later passes in the chain don't scroll
                    // again.
                    if (!skipScroll) {
                        if (smooth) {
                            recyclerView.smoothScrollToPosition(position);
                        } else {
                            recyclerView.scrollToPosition(position);
                        }
                    }
                    // Retries count down by one per pass; with 0 left a pass that cannot focus
                    // returns false and the chain ends.
                    if (retriesLeft <= 0) {
                        return false;
                    }
                    focusRetry = new SmoothFocusRetry(condition, recyclerView, token, recyclerView, position, smooth, condition, token, retriesLeft, delayMs, onFocused);
                }
            }
        } else {
            return false;
        }
        // Every retry kind waits delayMs, 16 ms from requestFocusWithRetry, on the list's own
        // message queue.
        recyclerView.postDelayed(focusRetry, delayMs);
        return true;
    }

    /**
     * Moves focus into the list's first item when focus is already inside it, otherwise scrolls it
     * to the top; onDone gets FALSE directly in the empty and scroll-only branches.
     */
    public static final boolean focusWithinOrScroll(RecyclerView recyclerView, int itemCount, kotlin.jvm.functions.Function0 condition, boolean smooth, kotlin.jvm.functions.Function1 onDone) {
        C3.j.g(recyclerView, "<this>");
        C3.j.g(onDone, "onDone");
        View rootView = recyclerView.getRootView();
        View findFocus = rootView != null ? rootView.findFocus() : null;
        // With nothing focused the list counts as holding focus
        boolean focusInside = true;
        if (findFocus != null) {
            focusInside = false;
            // Walks up from the focused view through its parents until it meets the list or runs
            // out of View parents.
            while (findFocus != null) {
                if (findFocus == recyclerView) {
                    focusInside = true;
                    break;
                }
                ViewParent parent = findFocus.getParent();
                findFocus = parent instanceof View ? (View) parent : null;
            }
        }
        // An empty list can only take focus itself, and only when it already holds it; the return
        // value then reports that.
        if (itemCount <= 0) {
            if (focusInside) {
                recyclerView.requestFocus();
            }
            onDone.invoke(Boolean.FALSE);
            return focusInside;
        } else if (!focusInside) {
            if (smooth) {
                recyclerView.smoothScrollToPosition(0);
            } else {
                recyclerView.scrollToPosition(0);
            }
            onDone.invoke(Boolean.FALSE);
            return true;
        } else {
            // onDone is wrapped in a LazyValue and passed as the callback run once item 0 takes
            // focus.
            return requestFocusWithRetry(recyclerView, 0, smooth, condition, new LazyValue(onDone, 1));
        }
    }

    /**
     * Posts a TaskRunnable that receives the tab strip and index; returns false when there is no
     * strip or the index is out of range.
     */
    public static final boolean requestFocusOnTab(com.google.android.material.tabs.TabLayout loadingView, int position, kotlin.jvm.functions.Function0 booleanProvider) {
        Object firstChild = loadingView.getChildAt(0);
        ViewGroup viewGroup = firstChild instanceof ViewGroup ? (ViewGroup) firstChild : null;
        if (viewGroup == null) {
            return false;
        }
        int selectedTabPosition = loadingView.getSelectedTabPosition();
        // A selected tab wins over the requested position: asking for 2 while tab 0 is selected
        // targets 0; -1, meaning no selection, keeps the request.
        if (selectedTabPosition >= 0) {
            position = selectedTabPosition;
        }
        if (position < 0 || position >= viewGroup.getChildCount()) {
            return false;
        }
        loadingView.post(new TaskRunnable(booleanProvider, viewGroup, position, 1));
        return true;
    }

    /**
     * Resolves attr to a color int, following references; unresolved attributes fall back to the
     * fallbackColor resource.
     */
    public static int resolveIntAttr(Context context, int attr, int fallbackColor) {
        C3.j.g(context, "context");
        TypedValue typedValue = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, typedValue, true)) {
            return ResourceUtils.getColor(context, fallbackColor);
        }
        int resourceId = typedValue.resourceId;
        // A reference is read as a color resource inside a try, so a throwing lookup does not
        // propagate.
        if (resourceId != 0) {
            Object result;
            try {
                result = ResourceUtils.getColor(context, resourceId);
            } catch (Throwable th) {
                result = C3.j.i(th);
            }
            return ((Number) (n3.f.a(result) != null ? Integer.valueOf(ResourceUtils.getColor(context, fallbackColor)) : result)).intValue();
        }
        // A non-reference value outside types 28 to 31, such as a dimension, gives the fallback
        // color.
        int type = typedValue.type;
        // Types 28..31 hold a color value inline
        return (28 <= type && type < 32) ? typedValue.data : ResourceUtils.getColor(context, fallbackColor);
    }

    /**
     * LinearLayoutManager lists scroll to item 0 with EdgeSnapScroller mode 0; other layout
     * managers use the stock smoothScrollToPosition.
     */
    public static final void smoothScrollToStart(RecyclerView recyclerView) {
        C3.j.g(recyclerView, "<this>");
        Object layoutManager = recyclerView.getLayoutManager();
        LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
        if (linearLayoutManager == null) {
            recyclerView.smoothScrollToPosition(0);
            return;
        }
        EdgeSnapScroller edgeSnapScroller = new EdgeSnapScroller(recyclerView.getContext(), 0);
        edgeSnapScroller.setTargetPosition(0);
        linearLayoutManager.startSmoothScroll(edgeSnapScroller);
    }


    /**
     * Builds a TextScaler over the context's resources with the given scale, or with 1.0 when the
     * context already carries density scaling.
     */
    public static final TextScaler getScaledResources(Context context, float scale) {
        Object found;
        C3.j.g(context, "<this>");
        Context current = context;
        // Unwraps ContextWrapper layers until it meets a DensityContextWrapper or a context that
        // is not a wrapper.
        while (true) {
            if (!(current instanceof ContextWrapper)) {
                found = current instanceof DensityContextWrapper ? current : null;
                break;
            } else if (current instanceof DensityContextWrapper) {
                found = current;
                break;
            } else {
                current = ((ContextWrapper) current).getBaseContext();
            }
        }
        // Already density-scaled contexts get no extra text scale
        if (((DensityContextWrapper) found) != null) {
            scale = 1.0f;
        }

        Resources resources = context.getResources();
        C3.j.f(resources, "getResources(...)");
        return new TextScaler(resources, scale);
    }

    /**
     * Same preference lookup as cloneInflaterWithScale, returning the scaled context itself rather
     * than an inflater.
     */
    public static Context createScaledContext(Context context) {
        float f;
        try {
            Preferences preferences = AppSession.prefs;
            if (preferences == null) {
                C3.j.r("prefs");
                throw null;
            }
            f = G3.d_2.e(preferences.getUiScale(), 0.7f, 1.4f);
        } catch (kotlin.UninitializedPropertyAccessException unused) {
            Object obj = Preferences.Companion;
            Context applicationContext = context.getApplicationContext();
            C3.j.f(applicationContext, "getApplicationContext(...)");
            f = G3.d_2.e(new Preferences(applicationContext).getUiScale(), 0.7f, 1.4f);
        }
        C3.j.g(context, "<this>");
        return applyDensityScale(context, f);
    }

    /**
     * Returns a context whose densityDpi is the base density times the scale, reusing or
     * unwrapping an existing DensityContextWrapper so a new scale is applied to the unscaled
     * context.
     */
    public static Context applyDensityScale(Context context, float requestedScale) {
        DensityContextWrapper densityContextWrapper;
        C3.j.g(context, "base");
        Float valid = Float.valueOf(requestedScale);
        // NaN, infinite, zero and negative scales are replaced by 1.0 before G3.d_2.e is applied
        // with bounds 0.7 and 1.4.
        if (Float.isInfinite(requestedScale) || Float.isNaN(requestedScale) || !(requestedScale > 0.0f)) {
            valid = null;
        }
        float scale = G3.d_2.e(valid != null ? valid.floatValue() : 1.0f, 0.7f, 1.4f);
        Context baseContext = context;
        // Same unwrapping walk as getScaledResources, finding the nearest DensityContextWrapper.
        while (true) {
            if (!(baseContext instanceof ContextWrapper)) {
                densityContextWrapper = baseContext instanceof DensityContextWrapper ? (DensityContextWrapper) baseContext : null;
                break;
            } else if (baseContext instanceof DensityContextWrapper) {
                densityContextWrapper = (DensityContextWrapper) baseContext;
                break;
            } else {
                baseContext = ((ContextWrapper) baseContext).getBaseContext();
            }
        }
        // A wrapper already at this scale, within 0.001, is reused by returning the given context
        // as is.
        if (densityContextWrapper != null && Math.abs(densityContextWrapper.scale - scale) < 0.001f) {
            return context;
        }
        // Scale from the unscaled original, not from an already scaled wrapper
        Context original = densityContextWrapper != null ? densityContextWrapper.originalContext : context;
        Context unscaled = original == null ? context : original;
        // A scale of 1.0 hands back the unscaled original, which also undoes an earlier scale.
        if (scale == 1.0f) {
            return unscaled;
        }
        Resources resources = unscaled.getResources();
        int densityDpi = resources.getConfiguration().densityDpi;
        // For 320 dpi and scale 1.25 the product 400.0 goes through C3.i_2.H; results below 1 are
        // raised to 1.
        int scaledDpi = C3.i_2.H(scale * densityDpi);
        if (scaledDpi < 1) {
            scaledDpi = 1;
        }
        // If the scaled density equals the current one no new context is built.
        if (densityDpi == scaledDpi) {
            return unscaled;
        }
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.densityDpi = scaledDpi;
        Context createConfigurationContext = unscaled.createConfigurationContext(configuration);
        ThemeAttrs themeAttrs = ResourceUtils.getThemeAttrs(unscaled);
        // The configuration context is wrapped in the base context's theme so styled views keep
        // their look at the new density.
        androidx.appcompat.view.ContextThemeWrapper contextThemeWrapper = new androidx.appcompat.view.ContextThemeWrapper(createConfigurationContext, themeAttrs.themeResId);
        Number overlayStyle = themeAttrs.overlayStyleResId;
        if (overlayStyle != null) {
            contextThemeWrapper.getTheme().applyStyle(overlayStyle.intValue(), true);
        }
        // force is false, so AppTheme2 fills only attributes the theme does not already set, while
        // the overlay style above overrides.
        contextThemeWrapper.getTheme().applyStyle(R.style.AppTheme2, false);
        // The wrapper keeps the unscaled context and the scale so later calls can compare against
        // it and rescale from the original.
        return new DensityContextWrapper(contextThemeWrapper, unscaled, scale);
    }
}
