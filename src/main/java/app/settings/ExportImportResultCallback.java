/*
 * Turns the results of export and import steps into feedback for the user, with one Function1
 * class whose variant picks the body each call runs. Variants 0 to 3 take a save or export result
 * and show a long toast with its name; the two local-fallback variants also show the absolute
 * path. Variant 4 asks the user to confirm importing a parsed backup. Variants 5 and above check
 * entered text and return a Boolean, which is false after a short toast when the text is rejected.
 * Every message and dialog is shown on host.activity.
 */
package app.settings;

import android.os.Handler;

import app.common.ResourceUtils;
import app.export.FileSaveResult;
import app.export.WriteResult;
import app.focus.DispatchLambda;
import app.focus.ToastUtils;
import app.logs.CacheFolder;
import app.logs.ExportOutcome;
import app.playback.settings.ParsedBackup;
import app.playback.settings.Preferences;
import app.ui.popup.DialogUtils;

import blbl.cat3399.feature.settings.SettingsActivity;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class ExportImportResultCallback extends Lambda implements Function1 {
    // Chooses which callback body this instance runs.
    public final int variant;
    /**
     * Supplies the activity for toasts and dialogs, and in variant 4 it is also handed to the
     * import confirm action.
     */
    public final SettingsRenderer host;

    public ExportImportResultCallback(SettingsRenderer host, int i) {
        super(1);
        this.variant = i;
        this.host = host;
    }

    @Override
    public final Object invoke(Object obj) {
        // Starts as accepted; only variant 5 and the default clear it, and only they return it.
        boolean z = true;
        Unit unit = Unit.INSTANCE;
        SettingsRenderer host = this.host;
        switch (this.variant) {
            case 0:
                // Variants 0 and 2 report that the save target could not be opened and the data
                // went to a local file or folder instead, so the absolute path is shown where the
                // user can find it.
                FileSaveResult result = (FileSaveResult) obj;
                Intrinsics.checkNotNullParameter(result, "result");
                Handler handler = ToastUtils.mainHandler;
                SettingsActivity activity = host.activity;
                String absolutePath = result.file.getAbsolutePath();
                ToastUtils.showLongToast(activity, "无法打开保存文件，已导出到本地：" + result.name + "\n路径：" + absolutePath);
                return unit;
            case 1:
                WriteResult result2 = (WriteResult) obj;
                Intrinsics.checkNotNullParameter(result2, "result");
                Handler handler2 = ToastUtils.mainHandler;
                ToastUtils.showLongToast(host.activity, "已导出：" + result2.name);
                return unit;
            case 2:
                CacheFolder result3 = (CacheFolder) obj;
                Intrinsics.checkNotNullParameter(result3, "result");
                String absolutePath2 = result3.dir.getAbsolutePath();
                Handler handler3 = ToastUtils.mainHandler;
                // Unlike variant 0, the folder case also reports how many files were written. For
                // example, a count of 3 is shown next to the folder name.
                ToastUtils.showLongToast(host.activity, "无法打开保存文件，已导出到本地：" + result3.name + "（" + result3.count + "个文件）\n路径：" + absolutePath2);
                return unit;
            case 3:
                ExportOutcome result4 = (ExportOutcome) obj;
                Intrinsics.checkNotNullParameter(result4, "result");
                Handler handler4 = ToastUtils.mainHandler;
                ToastUtils.showLongToast(host.activity, "已导出：" + result4.name + "（" + result4.count + "个文件）");
                return unit;
            case 4:
                ParsedBackup parsed = (ParsedBackup) obj;
                Intrinsics.checkNotNullParameter(parsed, "parsed");
                host.getClass();
                // The warning depends on includesCredentials. A backup with login state warns that
                // both the config and the login state will be overwritten, while one without it
                // says the current login is kept. Both messages say the app restarts.
                String str = parsed.includesCredentials ? "该文件包含登录状态部分。\n导入后将覆盖当前配置和登录状态，并重启应用。" : "该文件仅包含配置部分。\n导入后只覆盖当前配置，保留当前登录状态，并重启应用。";
                Handler handler5 = DialogUtils.handler;
                // Nothing is imported at this point; the parsed backup is passed on only through
                // this confirm action.
                DispatchLambda confirmAction = new DispatchLambda(12, host, parsed);
                DialogUtils.showConfirmDialog(host.activity, "导入配置", str, "开始导入", "取消", true, confirmAction, null, 384);
                return unit;
            case 5:
                String text = (String) obj;
                Intrinsics.checkNotNullParameter(text, "text");
                Set keys = Preferences.keys;
                // A null result from parseHttpUrl is the only rejection case here; any non-null
                // parse leaves z true.
                if (ResourceUtils.parseHttpUrl(text) == null) {
                    Handler handler6 = ToastUtils.mainHandler;
                    ToastUtils.showShortToast(host.activity, "请输入有效的 http:// 或 https:// 地址");
                    z = false;
                }
                return Boolean.valueOf(z);
            default:
                String text2 = (String) obj;
                Intrinsics.checkNotNullParameter(text2, "text");
                // Whitespace-only input such as "   " trims to an empty string and is rejected;
                // the text itself is not changed or stored here.
                if (StringsKt.isBlank(StringsKt.trim(text2).toString())) {
                    Handler handler7 = ToastUtils.mainHandler;
                    ToastUtils.showShortToast(host.activity, "User-Agent 不能为空");
                    z = false;
                }
                return Boolean.valueOf(z);
        }
    }
}
