/*
 * Shows one modal popup at a time over an activity's content. show() blocks focus on the content
 * views and saves their old settings, closes any current popup and inflates a card with a title,
 * content and buttons. It then registers a back callback and a focus watcher, animates the popup
 * in and records it as activePopup. dismiss() and handleKey() remove it either at once or after a
 * fade. cleanupPopup() unregisters listeners, restores the saved focus settings when asked, runs
 * onClose and detaches the view. show() and dismiss() throw unless they are called on the main
 * thread.
 */
package app.ui.popup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import blbl.cat3399.R;
import blbl.cat3399.core.ui.popup.PopupModalLayout;

import java.lang.ref.Reference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.compat.CompatDelegate;
import app.focus.FocusUtilsKt;
import kotlin.text.StringsKt;

public final class PopupHost {
    public final androidx.activity.ComponentActivity activity;
    public final FrameLayout contentRoot;
    public final FrameLayout overlay;
    public final FrameLayout popupContainer;
    /**
     * Main-looper handler that dismiss() uses for its delayed second cleanup.
     */
    public final Handler handler;
    
    /**
     * Invisible 1x1 view in the overlay, created on first use by ensureFocusSink. It takes focus
     * while the content views are blocked.
     */
    public View focusSink;
    /**
     * The popup currently shown, or null. show() replaces it, and cleanupPopup() clears it only if
     * it still refers to the popup being cleaned up.
     */
    public FocusChangeListener activePopup;
    /**
     * Focus settings of contentRoot's children, captured by the first show(); null means nothing
     * is blocked. Only a cleanup with restoreFocus true restores and clears them.
     */
    public LinkedHashMap savedFocusStates;
    /**
     * Registered at most once, on the first ensureFocusSink call.
     */
    public FocusWatcher focusListener;
    
    /**
     * Applied as padding on the dimmer view; for the bottom edge, the larger of padding and
     * fallbackPadding is used.
     */
    public androidx.core.graphics.Insets padding;
    public androidx.core.graphics.Insets fallbackPadding;
    /**
     * Set when a back-type DOWN is consumed, so that the matching UP is consumed too.
     */
    public boolean backPressed;

    public PopupHost(androidx.activity.ComponentActivity activity, FrameLayout contentRoot, FrameLayout overlay, FrameLayout popupContainer) {
        this.activity = activity;
        this.contentRoot = contentRoot;
        this.overlay = overlay;
        this.popupContainer = popupContainer;
        this.handler = new Handler(Looper.getMainLooper());
        this.padding = androidx.core.graphics.Insets.NONE;
        this.fallbackPadding = androidx.core.graphics.Insets.NONE;
    }

    /**
     * Compares the calling thread's looper with the main looper, so a call from any other thread
     * throws IllegalStateException before any view is touched.
     */
    public static void checkMainThread() {
        if (!C3.j.c(Looper.myLooper(), Looper.getMainLooper())) {
            throw new IllegalStateException("PopupHost must be used on main thread.".toString());
        }
    }

    /**
     * Bits in mask choose defaults: bit 32 forces destroyOnDismiss to true and bit 64 drops
     * onShown. For example, mask 96 gives true and null. The restore-focus guard is always null on
     * this path.
     */
    public static PopupHandle showWithDefaults(PopupHost host, CharSequence title, View contentView, 
            boolean dismissible, List options, ButtonRole initialFocusKind, 
            boolean destroyOnDismiss, kotlin.jvm.functions.Function1 onShown, kotlin.jvm.functions.Function0 onClose, int mask) {
        
        return host.show(title, contentView, dismissible, options, initialFocusKind, 
                (mask & 32) != 0 ? true : destroyOnDismiss, 
                (mask & 64) != 0 ? null : onShown, 
                onClose, null);
    }

    public PopupHandle show(CharSequence title, View contentView, boolean dismissible, 
            List options, ButtonRole initialFocusKind, boolean destroyOnDismiss, 
            kotlin.jvm.functions.Function1 onShown, kotlin.jvm.functions.Function0 onClose, kotlin.jvm.functions.Function0 restoreFocusGuard) {
        
        C3.j.g(contentView, "contentView");
        checkMainThread();

        // Content children are blocked only when nothing is saved yet. A popup opened over another
        // one therefore does not overwrite the original settings with the already-blocked ones.
        if (savedFocusStates == null) {
            LinkedHashMap states = new LinkedHashMap();
            int childCount = contentRoot.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = contentRoot.getChildAt(i);
                // The overlay is skipped so the focus sink inside it can still take focus.
                if (child != null && child != overlay) {
                    // -1 marks a plain View, which has no descendant focusability. It is stored as
                    // null so that cleanup leaves that setting alone.
                    int descFoc = (child instanceof ViewGroup) ? ((ViewGroup) child).getDescendantFocusability() : -1;
                    states.put(child, new FocusState(
                            descFoc != -1 ? Integer.valueOf(descFoc) : null,
                            child.isFocusable(),
                            child.isFocusableInTouchMode()));
                    
                    if (child instanceof ViewGroup) {
                        ((ViewGroup) child).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    }
                    child.setFocusable(false);
                    child.setFocusableInTouchMode(false);
                }
            }
            savedFocusStates = states;
        }

        CompatDelegate fm = null;
        // When a popup is already open, its CompatDelegate is reused and keeps the view recorded
        // when the first popup opened. The old popup is marked dismissing and focus moves to the
        // sink before it is removed.
        if (activePopup != null) {
            fm = activePopup.compat;
        }
        if (fm != null) {
            if (activePopup != null) {
                activePopup.dismissing = true;
            }
            ensureFocusSink();
        }

        // Closes any previous popup at once without restoring focus settings, because the content
        // must stay blocked for the new popup.
        dismiss(false, false);

        androidx.activity.ComponentActivity host = activity;
        // The scaled context is used for inflation and also supplies the display metrics for the
        // 10dp button gap and for sizing.
        Context scaledContext = FocusUtilsKt.createScaledContext(host);
        LayoutInflater inflater = LayoutInflater.from(scaledContext);
        ViewGroup root = popupContainer;
        
        View popupView = inflater.inflate(R.layout.view_popup, root, false);
        View dimmerView = popupView.findViewById(R.id.host_dimmer);
        View cardContainer = popupView.findViewById(R.id.popup_container);
        TextView titleTv = popupView.findViewById(R.id.popup_title);
        FrameLayout customLayout = popupView.findViewById(R.id.popup_content);
        LinearLayout actionsRow = popupView.findViewById(R.id.popup_actions);

        dimmerView.setFocusable(false);
        dimmerView.setFocusableInTouchMode(false);
        titleTv.setText(title);
        
        // A null or blank title hides the title view and sets the content's top margin to 0, so
        // the content starts at the top of the card.
        boolean hide = title == null || StringsKt.isBlank(title);
        boolean showTitle = !hide;
        titleTv.setVisibility(showTitle ? View.VISIBLE : View.GONE);

        if (!showTitle) {
            ViewGroup.LayoutParams lp = customLayout.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).topMargin = 0;
                customLayout.setLayoutParams(lp);
            }
        }

        customLayout.removeAllViews();
        customLayout.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Making the card clickable gives card clicks their own listener, so they do not fall
        // through to the dimmer behind it.
        cardContainer.setClickable(true);
        cardContainer.setOnClickListener(new PopupClickListener(0));

        CompatDelegate fmObj = fm;
        // For a first popup, a new CompatDelegate is given the view that has focus in the window
        // before the popup is added.
        if (fmObj == null) {
            fmObj = new CompatDelegate(19);
            
            Window window = host.getWindow();
            View decorView = null;
            if (window != null) {
                decorView = window.getDecorView();
            }
            View currentFocus = null;
            if (decorView != null) {
                currentFocus = decorView.findFocus();
            }
            fmObj.setView(currentFocus);
        }

        // A new back callback is added to the activity's dispatcher for each popup shown.
        ScaledResources manager = new ScaledResources(dismissible, this);
        androidx.activity.OnBackPressedDispatcher dispatcher = host.getOnBackPressedDispatcher();
        dispatcher.addCallback(manager);

        actionsRow.removeAllViews();
        actionsRow.setVisibility(options.isEmpty() ? View.GONE : View.VISIBLE);

        // Maps each button role to its first button; a later button with the same role does not
        // replace it.
        HashMap buttons = new HashMap(3);
        int index = 0;
        Iterator iterator = options.iterator();
        while (iterator.hasNext()) {
            int pos = index++;
            DialogButton opt = (DialogButton) iterator.next();
            View btn = LayoutInflater.from(scaledContext).inflate(R.layout.button_small, actionsRow, false);
            TextView lbl = btn.findViewById(R.id.button_label);
            lbl.setText(opt.label);
            btn.setOnClickListener(new ActionClickListener(opt, this, dimmerView, 0));

            ViewGroup.LayoutParams lp = btn.getLayoutParams();
            ViewGroup.MarginLayoutParams mlp = lp instanceof ViewGroup.MarginLayoutParams 
                    ? (ViewGroup.MarginLayoutParams) lp 
                    : new ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, 
                            ViewGroup.LayoutParams.WRAP_CONTENT);

            // Every button after the first gets a 10dp start margin, so three buttons have two
            // gaps.
            if (pos > 0) {
                float dp10 = TypedValue.applyDimension(1, 10f, 
                        scaledContext.getResources().getDisplayMetrics());
                mlp.setMarginStart((int) dp10);
            }
            btn.setLayoutParams(mlp);
            actionsRow.addView(btn);

            ButtonRole kind = opt.kind;
            if (!buttons.containsKey(kind)) {
                buttons.put(kind, btn);
            }
        }

        // Initial focus is chosen in this order: the requested role, then POSITIVE, NEUTRAL and
        // NEGATIVE, then the first child of the button row. That last choice is null when there
        // are no options.
        View targetFocusView = null;
        if (initialFocusKind != null) {
            targetFocusView = (View) buttons.get(initialFocusKind);
        }
        if (targetFocusView == null) {
            targetFocusView = (View) buttons.get(ButtonRole.POSITIVE);
        }
        if (targetFocusView == null) {
            targetFocusView = (View) buttons.get(ButtonRole.NEUTRAL);
        }
        if (targetFocusView == null) {
            targetFocusView = (View) buttons.get(ButtonRole.NEGATIVE);
        }
        if (targetFocusView == null) {
            targetFocusView = actionsRow.getChildAt(0); // If null/empty, fallback
        }

        dimmerView.setOnClickListener(new RecommendAdapter(dismissible, this));

        applySizing(scaledContext, dimmerView, cardContainer);

        // This watcher is handed to the FocusChangeListener built at the end of show().
        FocusWatcher focusChecker = new FocusWatcher(this, 0);
        contentRoot.getViewTreeObserver().addOnGlobalFocusChangeListener(focusChecker);

        root.addView(popupView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // onShown runs after the popup is attached but before the entrance animation starts, and
        // it receives the dimmer view.
        if (onShown != null) {
            onShown.invoke(dimmerView);
        }

        // Entrance animation: the dimmer fades in over 160 ms, and the card fades in and grows
        // from 96% to full size over 180 ms.
        dimmerView.setAlpha(0f);
        cardContainer.setAlpha(0f);
        cardContainer.setScaleX(0.96f);
        cardContainer.setScaleY(0.96f);

        dimmerView.animate().alpha(1f).setDuration(160L).start();
        cardContainer.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(180L).start();

        // Initial focus is posted only when destroyOnDismiss is true. With no button, it falls
        // back to the first shown, focusable view inside the card.
        if (destroyOnDismiss) {
            View fallback = targetFocusView;
            if (fallback == null) {
                fallback = findFocusable(cardContainer);
            }
            if (fallback != null) {
                fallback.post(new P.x_2(fallback, 3));
            }
        }

        // activePopup is set last; the earlier dismiss(false, false) has already cleared the
        // previous one.
        activePopup = new FocusChangeListener(
                dimmerView, dismissible, targetFocusView, fmObj, manager, 
                focusChecker, onClose, restoreFocusGuard);

        return new PopupHandle(this, dimmerView);
    }

    /**
     * Card width is the smaller of 90% of screen width and 600dp, and at least 1px. For example, a
     * 1080px-wide screen at density 2 gives min(972, 1200) = 972. The scroll area's maximum height
     * is 90% of screen height, also at least 1px.
     */
    public final void applySizing(Context context, View host, View panel) {
        int paddingBottom = Math.max(padding.bottom, fallbackPadding.bottom);
        host.setPadding(padding.left, padding.top, padding.right, paddingBottom);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float dp600 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 600f, 
                context.getResources().getDisplayMetrics());
        float maxPopupWidth = (float) dm.widthPixels * 0.9f;
        int size = (int) Math.min(maxPopupWidth, dp600);
        if (size < 1) size = 1;

        float maxPopupHeight = (float) dm.heightPixels * 0.9f;
        int maxHeight = (int) (maxPopupHeight >= 1f ? maxPopupHeight : 1f);

        ViewGroup.LayoutParams params = panel.getLayoutParams();
        FrameLayout.LayoutParams flp = params instanceof FrameLayout.LayoutParams 
                ? (FrameLayout.LayoutParams) params 
                : null;
                
        if (flp != null && flp.width != size) {
            flp.width = size;
            panel.setLayoutParams(flp);
        }

        View scrollView = panel.findViewById(R.id.popup_scroll);
        PopupModalLayout modalLayout = scrollView instanceof PopupModalLayout 
                ? (PopupModalLayout) scrollView 
                : null;
        if (modalLayout != null) {
            modalLayout.setMaxHeightPx(maxHeight);
        }
    }

    /**
     * Moves focus to the invisible sink so that it does not land on blocked content while popups
     * change. If requestFocus fails, P.x_2 is posted on the sink.
     */
    public final void ensureFocusSink() {
        View sink = focusSink;
        if (sink == null) {
            sink = new View(activity);
            sink.setAlpha(0f);
            sink.setClickable(false);
            sink.setFocusable(false);
            sink.setFocusableInTouchMode(false);
            sink.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                    1, 1, Gravity.TOP | Gravity.START);
            overlay.addView(sink, flp);
            focusSink = sink;
        }
        
        // Focusability is set on every call, including when the sink is reused, because the sink
        // is created unfocusable.
        sink.setFocusable(true);
        sink.setFocusableInTouchMode(true);
        
        if (focusListener == null) {
            FocusWatcher checker = new FocusWatcher(this, 1);
            focusListener = checker;
            // A failure to register the listener is caught and passed to C3.j.i instead of being
            // thrown.
            try {
                contentRoot.getViewTreeObserver().addOnGlobalFocusChangeListener(checker);
            } catch (Throwable exception) {
                C3.j.i(exception);
            }
        }
        
        if (!sink.requestFocus()) {
            sink.post(new P.x_2(sink, 2));
        }
    }

    /**
     * With animate false, cleanup runs synchronously. With animate true, the popup fades out first
     * and cleanup is triggered from the animation.
     */
    public final void dismiss(boolean animate, boolean restoreFocus) {
        checkMainThread();
        FocusChangeListener active = activePopup;
        if (active == null) return;

        View rootView = active.anchor;
        View targetView = rootView.findViewById(R.id.popup_container);
        if (targetView == null) targetView = rootView;

        if (!animate) {
            rootView.animate().cancel();
            targetView.animate().cancel();
            cleanupPopup(this, active, restoreFocus, rootView);
            return;
        }

        // A popup that is already dismissing ignores further animated requests, so repeated back
        // presses start only one fade.
        if (active.dismissing) return;
        
        rootView.animate().cancel();
        targetView.animate().cancel();
        active.dismissing = true;

        if (restoreFocus) {
            ensureFocusSink();
        }

        // Exit animation: the dimmer fades out, and the card fades and shrinks to 98%, both over
        // 140 ms.
        rootView.animate().alpha(0f).setDuration(140L).start();
        targetView.animate()
                .alpha(0f)
                .scaleX(0.98f)
                .scaleY(0.98f)
                .setDuration(140L)
                .withEndAction(new DismissAction(this, active, restoreFocus, rootView, 0))
                .start();
                
        // Two DismissActions are queued with the same arguments: mode 0 as the card animation's
        // end action, and mode 1 on the handler 220 ms later, 80 ms after the 140 ms fade should
        // finish.
        handler.postDelayed(new DismissAction(this, active, restoreFocus, rootView, 1), 220L);
    }

    /**
     * Reacts only to Back, Escape and gamepad B; any other key returns false.
     */
    public final boolean handleKey(KeyEvent event) {
        C3.j.g(event, "event");
        int code = event.getKeyCode();
        
        if (code != KeyEvent.KEYCODE_BACK && code != KeyEvent.KEYCODE_ESCAPE && code != KeyEvent.KEYCODE_BUTTON_B) {
            return false;
        }
        
        int action = event.getAction();
        // An UP is consumed only after this host consumed the matching DOWN, and the flag is
        // cleared then.
        if (action == KeyEvent.ACTION_UP && backPressed) {
            backPressed = false;
            return true;
        }
        if (action != KeyEvent.ACTION_DOWN) {
            return false;
        }
        
        // While any popup view is attached, the DOWN is reported as handled even when the popup is
        // not dismissible.
        if (popupContainer.getChildCount() > 0) {
            backPressed = true;
            FocusChangeListener active = activePopup;
            if (active != null
                    && active.dismissible) {
                checkMainThread();
                dismiss(true, true);
            }
            return true;
        }
        return false;
    }

    /**
     * Listener removal and view removal are each wrapped in try/catch, so a failure in one does
     * not stop the later steps.
     */
    public static void cleanupPopup(PopupHost host, FocusChangeListener active, boolean restoreFocus, View contentView) {
        // activePopup is cleared only if it still refers to this popup, so a newer popup set by
        // show() is left in place.
        if (host.activePopup == active) {
            host.activePopup = null;
        }

        try {
            active.scope.remove();
        } catch (Throwable th) {
            C3.j.i(th);
        }

        try {
            host.contentRoot.getViewTreeObserver().removeOnGlobalFocusChangeListener(active.focusListener);
        } catch (Throwable th) {
            C3.j.i(th);
        }

        // Saved focus settings are restored and cleared only when restoreFocus is true. The
        // non-restoring cleanup that show() triggers keeps the content blocked.
        if (restoreFocus) {
            LinkedHashMap old = host.savedFocusStates;
            if (old != null) {
                host.savedFocusStates = null;
                Iterator iterator = old.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    View view = (View) entry.getKey();
                    FocusState state = (FocusState) entry.getValue();
                    
                    ViewGroup group = view instanceof ViewGroup ? (ViewGroup) view : null;
                    if (group != null && state.descendantFocusability != null) {
                        group.setDescendantFocusability(state.descendantFocusability.intValue());
                    }
                    
                    view.setFocusable(state.focusable);
                    view.setFocusableInTouchMode(state.focusableInTouchMode);
                }
            }
        }

        kotlin.jvm.functions.Function0 onClose = active.onClose;
        if (onClose != null) {
            onClose.invoke();
        }

        ViewGroup overlayGroup = host.popupContainer;
        // More than one child means another popup view is still attached besides this one, so
        // focus restoration is skipped.
        boolean hasOtherViews = overlayGroup.getChildCount() > 1;

        if (restoreFocus && !hasOtherViews) {
            host.ensureFocusSink();
            Object invokeResult;
            try {
                kotlin.jvm.functions.Function0 focusGuard = active.restoreGuard;
                Boolean raw = null;
                if (focusGuard != null) {
                    raw = (Boolean) focusGuard.invoke();
                }
                invokeResult = raw;
            } catch (Throwable th) {
                invokeResult = C3.j.i(th);
            }

            // The guard suppresses restoration only by returning exactly TRUE. A null or false
            // result, or a throw, falls through to requestFocusOnCandidate.
            Object guard = invokeResult instanceof kotlin.Result.Failure ? null : invokeResult;
            if (!C3.j.c(guard, Boolean.TRUE)) {
                active.compat.requestFocusOnCandidate(null, true);
            }
        }

        // The popup view is detached from its parent last, after onClose has run.
        try {
            ViewParent parent = contentView.getParent();
            ViewGroup group = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (group != null) {
                group.removeView(contentView);
            }
        } catch (Throwable th) {
            C3.j.i(th);
        }
    }

    /**
     * Depth-first search in child order for the first view that is shown and focusable, checking a
     * view before its children. It returns null if no such view exists.
     */
    public static View findFocusable(View v) {
        if (v.isShown() && v.isFocusable()) return v;
        
        ViewGroup group = v instanceof ViewGroup ? (ViewGroup) v : null;
        if (group == null) return null;
        
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = group.getChildAt(i);
            if (child != null) {
                View result = findFocusable(child);
                if (result != null) return result;
            }
        }
        return null;
    }

    /**
     * Does nothing once the popup is detached. Otherwise it tries the remembered last-focused
     * view, then the fallback, each only if it is attached, shown, focusable and accepts focus,
     * and finally the first focusable view in the card.
     */
    public static void restoreFocus(FocusChangeListener active) {
        View anchor = active.anchor;
        if (!anchor.isAttachedToWindow()) return;
        
        Reference last = active.lastFocus;
        // lastFocus is a Reference, so a view that has been collected counts as absent.
        View lastObj = last != null ? (View) last.get() : null;
        
        if (lastObj != null && lastObj.isAttachedToWindow() && lastObj.isShown() && lastObj.isFocusable() && lastObj.requestFocus()) {
            return;
        }
        
        View fallback = active.fallback;
        if (fallback != null && fallback.isAttachedToWindow() && fallback.isShown() && fallback.isFocusable() && fallback.requestFocus()) {
            return;
        }
        
        View container = anchor.findViewById(R.id.popup_container);
        View root = container != null ? container : anchor;
        View focusable = findFocusable(root);
        if (focusable != null) {
            focusable.requestFocus();
        }
    }
}
