/*
 * Runs one deferred action when posted, chosen by kind and using value, target and an int index
 * that serves as position, request code, typeface style or sheet state. The actions cover
 * permission results, activity-result delivery, bottom sheet state, typeface setting and focus
 * moves. Focus retries for category, library, home and home-tab fragments run only if the binding
 * captured at post time is still current and the pending flag and position match index. A
 * superseded request therefore does nothing.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import blbl.cat3399.feature.player.PlayerActivity;

import app.dynamic.LibrarySource;

import androidx.recyclerview.widget.RecyclerView;

import app.live.ui.HomeTabsFragment;

import app.player.PlayerUtils;

import category.CategoryFragment;

import pgc.recommend.HomeFragment;

import kotlin.jvm.functions.Function0;

import androidx.activity.result.ActivityResultRegistry;

// import results.CallbackEntry; (ActivityResultRegistry internals)

import androidx.activity.result.ActivityResultCallback;

import androidx.activity.result.ActivityResult;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

// Posted task; kind selects which action run() performs.
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object value;
    /**
     * Request code in kinds 0, 3 and 4, child or adapter position in focus kinds, typeface style
     * in kind 10 and bottom sheet state in the default branch.
     */
    public final int index;
    public final Object target;

    /**
     * Stores the registry as target for the activity-result kinds 3 and 4.
     */
    public TaskRunnable(ActivityResultRegistry registry, int index, Object value, int kind) {
        this.kind = kind;
        this.target = registry;
        this.index = index;
        this.value = value;
    }

    public TaskRunnable(Object value, Object target, int index, int kind) {
        this.kind = kind;
        this.value = value;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Kind 0 checks each permission with PackageManager for this package and hands the
                // results to the activity's permission callback with index as request code. Each
                // result is PERMISSION_GRANTED or PERMISSION_DENIED. An empty array still calls
                // the callback, with empty arrays.
                String[] perms = (String[]) value;
                int[] results = new int[perms.length];
                Activity activity = (Activity) target;
                PackageManager pm = activity.getPackageManager();
                String pkg = activity.getPackageName();
                int n = perms.length;
                for (int i = 0; i < n; i++) {
                    results[i] = pm.checkPermission(perms[i], pkg);
                }
                ((androidx.core.app.ActivityCompat.OnRequestPermissionsResultCallback) activity)
                        .onRequestPermissionsResult(index, perms, results);
                break;
            // Kinds not listed, including the 11 set by the BottomSheetBehavior constructor, set
            // the sheet's state to index.
            default:
                ((BottomSheetBehavior) target).setState(index);
                break;
            case 1:
                // The guard is checked at run time. getChildAt gives null for an index outside the
                // group, and then nothing is focused.
                if ((Boolean) ((Function0) value).invoke()) {
                    ViewGroup vg = (ViewGroup) target;
                    View child = vg.getChildAt(index);
                    if (child != null) {
                        child.requestFocus();
                    }
                }
                break;
            case 8:
                // Focuses child index only while the value view is still attached.
                if (((View) value).isAttachedToWindow()) {
                    View child = ((ViewGroup) target).getChildAt(index);
                    if (child != null) {
                        child.requestFocus();
                    }
                }
                break;
            case 9:
                // Checks that the player in value is alive and its recommendation list is
                // attached, then focuses the item at index in target's list. A null holder means
                // that position isn't laid out, and nothing is focused.
                PlayerActivity activity2 = (PlayerActivity) value;
                if (PlayerUtils.isPlayerAlive(activity2) && activity2.getBinding().recommendList.isAttachedToWindow()) {
                    RecyclerView.ViewHolder holder = ((PlayerActivity) target)
                            .getBinding().recommendList.findViewHolderForAdapterPosition(index);
                    if (holder != null) {
                        View itemView = holder.itemView;
                        if (itemView != null) {
                            PlayerUtils.focusView(itemView);
                        }
                    }
                }
                break;
            case 10:
                ((TextView) value).setTypeface((Typeface) target, index);
                break;
            case 3:
                // The registry's public dispatch (its bookkeeping below is private to androidx.activity).
                ((ActivityResultRegistry) target).dispatchResult(index, ((androidx.activity.result.contract.ActivityResultContract.SynchronousResult) value).getValue());
                /* Left out of the build (README): dispatchResult's bookkeeping on the registry's private maps:
                ActivityResult result = (ActivityResult) value;
                ActivityResultRegistry registry = (ActivityResultRegistry) target;
                // Kind 3 maps index to a key through registry.keys. With no entry or no callback,
                // the data is kept in results and the key leaves unclaimed. With a callback, it
                // gets the data only if the key was pending, and only once, since the key is
                // removed.
                String key = (String) registry.keys.get(index);
                if (key != null) {
                    Object entry = registry.entries.get(key);
                    if (entry == null) {
                        registry.unclaimed.remove(key);
                        registry.results.put(key, result.data);
                    } else {
                        ActivityResultCallback callback = ((CallbackEntry) entry).callback;
                        if (callback != null) {
                            if (registry.pending.remove(key)) {
                                callback.onResult(result.data);
                            }
                        } else {
                            registry.unclaimed.remove(key);
                            registry.results.put(key, result.data);
                        }
                    }
                }
                */
                break;
            case 4:
                // Reports a failed IntentSender launch as RESULT_CANCELED under request code
                // index, with the SendIntentException in the extra that the androidx intent-sender
                // request contract reads.
                Intent intent = new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra(
                                "androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                                (IntentSender.SendIntentException) value);
                ActivityResultRegistry reg = (ActivityResultRegistry) target;
                reg.dispatchResult(index, Activity.RESULT_CANCELED, intent);
                break;
            case 5:
                LibrarySource fragment = (LibrarySource) value;
                // Stale-task guard: the binding must be unchanged, focus still pending and the
                // pending position equal to index.
                if (fragment.binding == target && fragment.focusPending
                        && fragment.pendingPosition == index) {
                    LibrarySource.tryFocusFragment(fragment);
                }
                break;
            case 6:
                HomeFragment homeFragment = (HomeFragment) value;
                // Same guard as kind 5, for the home fragment's pending tab focus.
                if (homeFragment.binding == target && homeFragment.pendingTabFocus
                        && homeFragment.pendingTabPosition == index) {
                    HomeFragment.retryPendingFocus(homeFragment);
                }
                break;
            case 7:
                HomeTabsFragment tabs = (HomeTabsFragment) value;
                // Here index is matched against the focus attempt counter, so only the latest
                // attempt applies.
                if (tabs.binding == target && tabs.focusRequested && tabs.focusAttempt == index) {
                    HomeTabsFragment.applyPendingFocus(tabs);
                }
                break;
            case 2:
                CategoryFragment cf = (CategoryFragment) value;
                if (cf.binding == target && cf.pendingFocusSwitch
                        && cf.pendingPageIndex == index) {
                    CategoryFragment.focusPendingFirstPage(cf);
                }
                break;
        }
    }

    /**
     * Kind 11 reaches the default branch and sets the sheet to newState; the view is stored but
     * not used by that branch.
     */
    public TaskRunnable(BottomSheetBehavior behavior, View view, int newState) {
        kind = 11;
        target = behavior;
        value = view;
        index = newState;
    }
}
