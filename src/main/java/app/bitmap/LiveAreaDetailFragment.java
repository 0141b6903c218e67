/*
 * A one-argument callback whose action depends on mode, with its three untyped fields reused
 * differently in each mode. Mode 0 puts a loaded bitmap into a drawable shown in a TextView. Mode
 * 1 passes the failure of an undelivered element to a coroutine context. Mode 2 forwards a numeric
 * list choice with its label and then closes a popup. Every other mode stores and applies a theme
 * chosen by its label. Each branch returns the unit value n3.k_2.a.
 */
package app.bitmap;

import app.feed.BiliJsonUtil;

import app.focus.ToastUtils;

import app.playback.settings.Preferences;

import app.ui.popup.PopupHandle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.TextView;

import blbl.cat3399.ui.MainActivity;

import java.util.Iterator;
import java.util.List;
import kotlin.text.StringsKt;

import settings.SettingsPage;

public final class LiveAreaDetailFragment extends C3.k_2 implements B3.l_2, ThemeSelectCallback {
    /**
     * Selects the branch in b; any value other than 0, 1 or 2 takes the theme branch.
     */
    public final int mode;
    public final Object source;
    public final Object key;
    public final Object holder;

    public LiveAreaDetailFragment(Object source, Object key, Object holder, int mode) {
        super(1);
        this.mode = mode;
        this.source = source;
        this.key = key;
        this.holder = holder;
    }

    @Override
    public final Object b(Object obj) {
        Object found = null;
        switch (this.mode) {
            case 0:
                Bitmap bitmap = (Bitmap) obj;
                // Only apply the bitmap if the view is still tagged with the key it was loaded for
                if (bitmap != null && C3.j.c(((TextView) this.source).getTag(2131362486), this.key)) {
                    CachedBitmapDrawable cachedBitmapDrawable = (CachedBitmapDrawable) this.holder;
                    cachedBitmapDrawable.getClass();
                    // The bitmap is written to the drawable's volatile field, then both the
                    // drawable and the TextView are invalidated so the next draw shows it.
                    cachedBitmapDrawable.bitmap = bitmap;
                    cachedBitmapDrawable.invalidateSelf();
                    ((TextView) this.source).invalidate();
                }
                return n3.k_2.a;
            case 1:
                // Here source is the undelivered-element handler and key is the element. A failure
                // comes back as a return value, not a throw, and goes to the exception handling of
                // the context held in holder.
                kotlinx.coroutines.internal.UndeliveredElementException exception = kotlinx.coroutines.internal.OnUndeliveredElementKt.callUndeliveredElementCatchingException((kotlin.jvm.functions.Function1) this.source, this.key, null);
                if (exception != null) {
                    kotlinx.coroutines.CoroutineExceptionHandlerKt.handleCoroutineException((kotlin.coroutines.CoroutineContext) this.holder, exception);
                }
                return n3.k_2.a;
            case 2:
                int intValue = ((Number) obj).intValue();
                String label = (String) o3.j.I(intValue, (List) this.source);
                // A missing label becomes an empty string, so the callback in key always receives
                // non-null text along with the index.
                if (label == null) {
                    label = "";
                }
                ((kotlin.jvm.functions.Function2) this.key).invoke(Integer.valueOf(intValue), label);
                // holder is a reference cell read at call time, so a popup stored there after
                // construction is still found; if the cell is null, nothing is dismissed.
                PopupHandle popup = (PopupHandle) ((kotlin.jvm.internal.Ref.ObjectRef) this.holder).element;
                if (popup != null) {
                    popup.dismiss();
                }
                return n3.k_2.a;
            default:
                String selected = (String) obj;
                C3.j.g(selected, "selected");
                // source is a list of pairs of preset id and display label; the first pair whose
                // label equals the selection supplies the preset.
                Iterator it = ((List) this.source).iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (C3.j.c(((kotlin.Pair) next).getSecond(), selected)) {
                        found = next;
                        break;
                    }
                }
                kotlin.Pair pair = (kotlin.Pair) found;
                String fallback = "default";
                String preset;
                // If no pair matches, or the matching id is null, the preset falls back to
                // "default".
                if (pair == null || (preset = (String) pair.getFirst()) == null) {
                    preset = "default";
                }
                Preferences preferences = (Preferences) this.key;
                String currentPreset = preferences.getThemePreset();
                SettingsPage page = (SettingsPage) this.holder;
                // Picking the preset that is already stored only shows a toast; nothing is written
                // and the activity is not restarted.
                if (C3.j.c(currentPreset, preset)) {
                    Handler handler = ToastUtils.mainHandler;
                    ToastUtils.showShortToast(page.context, "主题：".concat(selected));
                } else {
                    // Only an id that trims to "tv_pink" is stored under "theme_preset"; any other
                    // id is stored as "default". The untrimmed preset is still passed to G3.d_2.o.
                    String storedPreset = C3.j.c(StringsKt.trim(preset).toString(), "tv_pink") ? "tv_pink" : fallback;
                    BiliJsonUtil.putString(preferences.sharedPreferences, "theme_preset", storedPreset);
                    Context applicationContext = page.context.getApplicationContext();
                    C3.j.f(applicationContext, "getApplicationContext(...)");
                    G3.d_2.o(applicationContext, preset);
                    Handler handler = ToastUtils.mainHandler;
                    String message = A.j.f("主题：", selected, "（已应用）");
                    Context context = page.context;
                    ToastUtils.showShortToast(context, message);
                    // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK: restart the UI with the new theme
                    Intent addFlags = new Intent(context, MainActivity.class).addFlags(268468224);
                    C3.j.f(addFlags, "addFlags(...)");
                    context.startActivity(addFlags);
                }
                return n3.k_2.a;
        }
    }
}
