/*
 * Packs many small no-argument computations into one class: the constructor stores a receiver and
 * a variant number, and c() switches on the variant, casts the receiver to the type that case
 * expects and returns the result. Several variants report whether a fragment still holds its
 * binding or an activity is alive; others detect a non-television device, open shared preferences,
 * fetch a view model, run a callback, cancel a job or summarize hardware decoder support. A
 * receiver of the wrong type for its variant makes c() throw ClassCastException.
 */
package app.playback.settings;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.lifecycle.SavedStateHandlesVM;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import app.bangumi.detail.FavListFragment;
import app.bangumi.detail.TabsFragment;
import app.dynamic.DynamicFragment;
import app.dynamic.DynamicPageFragment;
import app.live.ui.HomeTabsFragment;
import app.settings.HardDecoderSupport;
import app.settings.SettingsRenderer;
import blbl.cat3399.feature.following.FollowingListActivity;
import category.CategoryFragment;
import danmaku.cache.DanmakuDrawer;
import kotlin.jvm.internal.Ref;
import pgc.recommend.HomeFragment;

/** Bodies of several lazily computed values, selected by {@link #variant}. */
public final class LazyValue extends C3.k_2 implements B3.a_2 {

    /**
     * Chooses the case in c(); values 0 to 14 have their own cases, and any other value runs the
     * decoder summary.
     */
    public final int variant;
    /**
     * Read when c() runs, not at construction, so each call sees the receiver's current state.
     */
    public final Object receiver;

    public LazyValue(Object receiver, int variant) {
        super(0);
        this.variant = variant;
        this.receiver = receiver;
    }

    @Override
    public final Object c() {
        boolean isTelevision;
        switch (this.variant) {
            case 0:
                Context context = ((Preferences) this.receiver).appContext;
                Context applicationContext = context.getApplicationContext();
                PackageManager packageManager = applicationContext.getPackageManager();
                // Either TV feature flag counts as television; failing that, a UI mode type of 4
                // (Configuration.UI_MODE_TYPE_TELEVISION) does, and a missing service counts as
                // not television. The case returns the negation, so true means not a television.
                if (packageManager.hasSystemFeature("android.hardware.type.television") || packageManager.hasSystemFeature("android.software.leanback")) {
                    isTelevision = true;
                } else {
                    Object systemService = applicationContext.getSystemService("uimode");
                    UiModeManager uiModeManager = systemService instanceof UiModeManager ? (UiModeManager) systemService : null;
                    isTelevision = uiModeManager != null && uiModeManager.getCurrentModeType() == 4;
                }
                return Boolean.valueOf(!isTelevision);
            // Calls the stored one-argument function with Boolean.TRUE and discards what it
            // returns.
            case 1:
                ((kotlin.jvm.functions.Function1) this.receiver).invoke(Boolean.TRUE);
                return n3.k_2.a;
            case 2:
                // Mode 0 is Context.MODE_PRIVATE; the file is opened through the application
                // context.
                return ((Context) this.receiver).getApplicationContext().getSharedPreferences("blbl_prefs", 0);
            case 3:
                ViewModelStoreOwner owner = (ViewModelStoreOwner) this.receiver;
                C3.j.g(owner, "<this>");
                ViewModelProvider.Factory factory = new ViewModelProvider.NewInstanceFactory();
                ViewModelStore store = owner.getViewModelStore();
                androidx.lifecycle.viewmodel.CreationExtras extras = owner instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory ? ((androidx.lifecycle.HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras() : androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
                // The same key and class on the same store return the instance already stored
                // there, so calls for one owner share one SavedStateHandlesVM.
                return new ViewModelProvider(store, factory, extras).get("androidx.lifecycle.internal.SavedStateHandlesVM", SavedStateHandlesVM.class);
            case 4:
                // True while the fragment's binding is set; variants 6, 9, 10 and 12 make the same
                // check on other fragment types.
                return Boolean.valueOf(((CategoryFragment) this.receiver).binding != null);
            case 5:
                // requireArguments throws when the fragment has no arguments; a bundle lacking
                // page_kind yields "" instead of null.
                String string = ((DynamicPageFragment) this.receiver).requireArguments().getString("page_kind");
                return string == null ? "" : string;
            case 6:
                return Boolean.valueOf(((DynamicFragment) this.receiver).binding != null);
            case 7:
                Activity followingListActivity = (FollowingListActivity) this.receiver;
                return Boolean.valueOf(!followingListActivity.isFinishing() && !followingListActivity.isDestroyed());
            case 8:
                return ((Ref.ObjectRef) this.receiver).element;
            case 9:
                return Boolean.valueOf(((HomeFragment) this.receiver).binding != null);
            case 10:
                return Boolean.valueOf(((HomeTabsFragment) this.receiver).binding != null);
            case 11:
                FavListFragment favListFragment = (FavListFragment) this.receiver;
                // Beyond the binding, this variant also requires the fragment to be resumed.
                return Boolean.valueOf(favListFragment.binding != null && favListFragment.isResumed());
            case 12:
                return Boolean.valueOf(((TabsFragment) this.receiver).binding != null);
            case 13:
                ((DanmakuDrawer) this.receiver).view.d();
                return n3.k_2.a;
            case 14:
                kotlinx.coroutines.Job overlayState = (kotlinx.coroutines.Job) ((kotlin.jvm.internal.Ref.ObjectRef) this.receiver).element;
                // The reference may still be null if no job was stored; a held job is cancelled
                // with no cause and stays in the reference.
                if (overlayState != null) {
                    overlayState.cancel(null);
                }
                return n3.k_2.a;
            default:
                Object result;
                try {
                    // Any Throwable from detection is caught; the value built from it then goes
                    // through the Result.Failure check below.
                    result = SettingsRenderer.detectDecoderSupport();
                } catch (Throwable e) {
                    result = C3.j.i(e);
                }
                HardDecoderSupport hardDecoderSupport = (HardDecoderSupport) (result instanceof kotlin.Result.Failure ? null : result);
                // With no support info, the summary is just "-".
                if (hardDecoderSupport == null) {
                    return "-";
                }
                // e.g. H.264 and H.265 supported without AV1 gives "H264 ✓ / H265 ✓ / AV1 ✗".
                return "H264 " + (hardDecoderSupport.h264 ? "✓" : "✗") + " / H265 " + (hardDecoderSupport.h265 ? "✓" : "✗") + " / AV1 " + (hardDecoderSupport.av1 ? "✓" : "✗");
        }
    }
}
