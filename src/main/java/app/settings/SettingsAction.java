/*
 * Runs one settings action for the host SettingsRenderer, chosen by its mode. The actions are:
 * export config with or without credentials, open the import document picker, copy or open the
 * project link, start a log upload behind a progress dialog, or cancel one of the host's
 * background jobs. The cancel modes serve as progress-dialog cancel callbacks. Mode 5 builds a
 * mode 8 instance for its upload dialog, and CacheAction builds a mode 6 instance for its cache
 * dialog. The host's clearCacheJob, refreshJob and uploadJob fields are the state these modes read
 * and overwrite.
 */
package app.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import androidx.lifecycle.LifecycleOwnerKt;
import app.focus.ToastUtils;
import logging.AppLog;
import app.playback.settings.BackupMode;
import app.ui.popup.DialogUtils;
import app.ui.popup.ProgressDialog;
import blbl.cat3399.feature.settings.SettingsActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class SettingsAction extends Lambda implements Function0 {
    public final int mode;
    public final SettingsRenderer host;

    public SettingsAction(SettingsRenderer host, int mode) {
        super(0);
        this.mode = mode;
        this.host = host;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
                case 0:
                    SettingsRenderer.exportConfig(this.host, BackupMode.CONFIG_ONLY);
                    return Unit.INSTANCE;
                case 1:
                    SettingsRenderer.exportConfig(this.host, BackupMode.CONFIG_WITH_CREDENTIALS);
                    return Unit.INSTANCE;
                case 2:
                    SettingsActivity settingsActivity = this.host.activity;
                    // When the host refuses to start a task, nothing happens and no toast is
                    // shown.
                    if (this.host.canStartTask()) {
                        try {
                            // The picker offers JSON, plain text and generic binary documents, so
                            // backups saved under any of these types can be chosen.
                            this.host.importLauncher.launch(new String[]{"application/json", "text/plain", "application/octet-stream"});
                        } catch (ActivityNotFoundException e) {
                            AppLog.warn("Settings", "OpenDocument not supported", e);
                            ToastUtils.showLongToast(settingsActivity, "当前设备不支持导入配置");
                        } catch (Throwable e) {
                            AppLog.warn("Settings", "open import config picker failed", e);
                            ToastUtils.showLongToast(settingsActivity, "打开导入文件失败");
                        }
                    }
                    return Unit.INSTANCE;
                case 3:
                    this.host.copyToClipboard("项目地址", "https://code.example/dev/project", "已复制项目地址");
                    return Unit.INSTANCE;
                case 4:
                    Context context = this.host.activity;
                    Object result;
                    // Any throwable from starting the view intent, including there being no
                    // handler, is caught and kept as a failure value, so the settings screen stays
                    // open.
                    try {
                        context.startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse("https://code.example/dev/project")));
                        result = Unit.INSTANCE;
                    } catch (Throwable th) {
                        result = ResultKt.createFailure(th);
                    }
                    if (n3.f.a(result) != null) {
                        ToastUtils.showShortToast(context, "无法打开链接");
                    }
                    return Unit.INSTANCE;
                case 5:
                    SettingsRenderer fetchException = this.host;
                    // Any earlier upload is cancelled first, so the host tracks at most one upload
                    // job.
                    Job job = fetchException.uploadJob;
                    if (job != null) {
                        job.cancel(null);
                    }
                    Handler handler = DialogUtils.mainHandler;
                    SettingsAction settingsAction = new SettingsAction(fetchException, 8);
                    SettingsActivity activity = fetchException.activity;
                    ProgressDialog showProgress = DialogUtils.showProgress(activity, "上传日志", "准备中…", settingsAction);
                    // The new job is stored in uploadJob, which is what the mode 8 cancel callback
                    // given to the progress dialog cancels.
                    fetchException.uploadJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LogUploadCoroutine(fetchException, showProgress, null));
                    return Unit.INSTANCE;
                case 6:
                    // A null job means no clear is running, so cancelling is skipped.
                    Job job2 = this.host.clearCacheJob;
                    if (job2 != null) {
                        job2.cancel(null);
                    }
                    return Unit.INSTANCE;
                case 7:
                    // Cancels the host's refresh job if one is set.
                    Job job3 = this.host.refreshJob;
                    if (job3 != null) {
                        job3.cancel(null);
                    }
                    return Unit.INSTANCE;
                default:
                    // Mode 8 and any other unlisted mode cancel the upload job.
                    Job job4 = this.host.uploadJob;
                    if (job4 != null) {
                        job4.cancel(null);
                    }
                    return Unit.INSTANCE;
        }
    }
}
