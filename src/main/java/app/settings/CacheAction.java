/*
 * Runs one of five settings actions, chosen by a mode fixed at construction. Mode 0 restarts a
 * cache-clearing coroutine behind a progress dialog. Mode 1 clears cookies and re-renders a row.
 * Mode 2 forwards a click to SettingsRenderer.handleItemClick. Mode 3 re-renders a row. Mode 4
 * opens the shortcut dialog unless a shared flag is set. The four-argument constructor takes the
 * mode and expects owner to be a SettingsRenderer and target an ItemKey. The three-argument
 * constructor fixes mode 4 and stores a BooleanRef and a SettingsDialogs instead, so each branch
 * casts the Object fields to the types its constructor stored.
 */
package app.settings;

import android.os.Handler;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import app.focus.ToastUtils;
import app.net.api.AppSession;
import app.ui.popup.DialogUtils;
import app.ui.popup.ProgressDialog;
import blbl.cat3399.feature.settings.SettingsActivity;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class CacheAction extends Lambda implements Function0 {
    public final int mode;
    public final Object owner;
    public final Object target;
    public final int id;

    public CacheAction(Ref.BooleanRef handled, SettingsDialogs dialogs, int id) {
        super(0);
        this.mode = 4;
        this.owner = handled;
        this.target = dialogs;
        this.id = id;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                SettingsRenderer fetchException = (SettingsRenderer) this.owner;
                // Any earlier clear is cancelled first, so the host tracks at most one clearing
                // job. The progress dialog's cancel callback, SettingsAction mode 6, cancels the
                // same clearCacheJob field.
                Job job = fetchException.clearCacheJob;
                if (job != null) {
                    job.cancel(null);
                }
                Handler handler = DialogUtils.mainHandler;
                SettingsAction settingsAction = new SettingsAction(fetchException, 6);
                SettingsActivity settingsActivity = fetchException.activity;
                ProgressDialog showProgress = DialogUtils.showProgress(settingsActivity, "清理中", "清理中…", settingsAction);
                LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(settingsActivity);
                // The job is launched in the activity's lifecycle scope and written back to
                // clearCacheJob, so later invocations and the dialog's cancel action can reach it.
                fetchException.clearCacheJob = BuildersKt.launch(lifecycleScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearCacheCoroutine(showProgress, fetchException, this.id, (ItemKey) this.target, null));
                return Unit.INSTANCE;
            case 1:
                AppSession.clearCookies();
                Handler handler2 = ToastUtils.mainHandler;
                SettingsRenderer fetchException3 = (SettingsRenderer) this.owner;
                ToastUtils.showShortToast(fetchException3.activity, "已清除 Cookie");
                // After cookies are cleared, the row for id and target is rendered again so it
                // reflects the new state.
                SettingsRenderer.render(fetchException3.adapter(), this.id, false, (ItemKey) this.target, 2);
                return Unit.INSTANCE;
            case 2:
                SettingsRenderer.handleItemClick((SettingsRenderer) this.owner, this.id, (ItemKey) this.target);
                return Unit.INSTANCE;
            case 3:
                SettingsRenderer.render(((SettingsRenderer) this.owner).adapter(), this.id, false, (ItemKey) this.target, 2);
                return Unit.INSTANCE;
            default:
                // Does nothing when another callback holding the same flag has already handled the
                // event.
                if (!((Ref.BooleanRef) this.owner).element) {
                    // Boxed because showShortcutDialog also accepts null, which other callers pass
                    // instead of a key code.
                    Integer keyCode = this.id;
                    ((SettingsDialogs) this.target).showShortcutDialog(keyCode);
                }
                return Unit.INSTANCE;
        }
    }

    public CacheAction(SettingsRenderer host, int id, ItemKey key, int mode) {
        super(0);
        this.mode = mode;
        this.owner = host;
        this.id = id;
        this.target = key;
    }
}
