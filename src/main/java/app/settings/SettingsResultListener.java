/*
 * A single ActivityResultCallback class handles three kinds of result, chosen by kind. Kind 0
 * takes a verification activity's result and stores its token as an HTTP cookie. Kind 1 passes a
 * picked Uri to a one-shot callback kept on the renderer. Any other kind starts reading a
 * configuration from the picked Uri. Every branch first reads the activity's controller and does
 * nothing when it is null, so a result that arrives before the renderer exists is dropped.
 */
package app.settings;

import android.content.Intent;
import android.net.Uri;

import app.focus.ToastUtils;
import app.net.api.AppSession;
import app.net.api.ItemEqualityPredicate;
import app.playback.settings.Preferences;
import app.auth.AuthCookies;
import blbl.cat3399.feature.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.text.StringsKt;

public final class SettingsResultListener implements androidx.activity.result.ActivityResultCallback {
    public final int kind;
    public final SettingsActivity activity;

    public SettingsResultListener(SettingsActivity activity, int flag) {
        this.kind = flag;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        SettingsActivity activity = this.activity;
        switch (this.kind) {
            case 0 -> {
                androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) obj;

                C3.j.g(activity, "this$0");

                SettingsRenderer fetchException = activity.controller;

                if (fetchException != null) {
                    C3.j.d(result);
                    // -1 is Activity.RESULT_OK, so a cancelled or failed verification changes
                    // nothing.
                    if (result.getResultCode() == -1) {
                        Intent intent = result.getData();
                        if (intent != null) {
                            String token = intent.getStringExtra("gaia_vtoken");
                            if (token != null) {
                                String token2 = StringsKt.trim(token).toString();
                                // token2 comes from toString and is never null, so the nested
                                // conditional reduces to a non-blank check. An empty or
                                // whitespace-only token writes nothing.
                                if ((token2 != null ? !StringsKt.isBlank(token2) ? token2 : null : null) != null) {
                                    // the token cookie expires in 12 hours
                                    long expiresAt = System.currentTimeMillis() + 43200000L;
                                    okhttp3.Cookie.Builder builder = new okhttp3.Cookie.Builder();
                                    builder.name("x-bili-gaia-vtoken");
                                    builder.value(token2);
                                    // The cookie is scoped to the host of the configured API base
                                    // URL with path "/", so it matches every request to that host.
                                    // It is marked secure only when that URL is https.
                                    okhttp3.HttpUrl base = okhttp3.HttpUrl.get(AppSession.prefs.getApiBaseUrl());
                                    builder.domain(base.host());
                                    builder.path("/");
                                    builder.expiresAt(expiresAt);
                                    if (base.isHttps()) builder.secure();
                                    okhttp3.Cookie cookie = builder.build();
                                    AuthCookies authCookies = AppSession.cookies;
                                    if (authCookies == null) {
                                        C3.j.r("cookies");
                                        throw null;
                                    } else {
                                        // Cookies are stored per domain. The code builds a new
                                        // list from the current one (or from an empty list if
                                        // there is none), applies o3.p_2.B with an
                                        // ItemEqualityPredicate built from the new cookie, appends
                                        // the cookie, and puts the new list back instead of
                                        // changing the stored list in place. After that it calls
                                        // save(false).
                                        String key = cookie.domain();
                                        ConcurrentHashMap map = (ConcurrentHashMap) authCookies.store;
                                        List existing = (List) map.get(key);
                                        ArrayList copy = o3.j.T(existing != null ? existing : new ArrayList<>());
                                        o3.p_2.B(copy, new ItemEqualityPredicate(cookie, 1));
                                        copy.add(cookie);
                                        map.put(key, copy);
                                        authCookies.save(false);

                                        Preferences prefs = AppSession.prefs;
                                        if (prefs == null) {
                                            C3.j.r("prefs");
                                            throw null;
                                        } else {
                                            // Once the cookie holds the token, the token kept in
                                            // preferences is cleared and its expiry is set to -1.
                                            prefs.setGaiaVToken(null);
                                            prefs.setGaiaVTokenExpire(-1L);

                                            // The toast reads "Verification succeeded,
                                            // risk-control ticket written". The GaiaVgate row is
                                            // then refreshed so it shows the new state.
                                            ToastUtils.showShortToast(fetchException.activity, "验证成功，已写入风控票据");
                                            fetchException.store().refreshItem(EntryKind.GaiaVgate);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            case 1 -> {
                Uri uri = (Uri) obj;

                C3.j.g(activity, "this$0");

                SettingsRenderer fetchException = activity.controller;
                if (fetchException != null) {
                    // The callback is read and cleared before uri is checked. A cancelled pick
                    // (null uri) therefore also discards it, and each stored callback runs at most
                    // once.
                    kotlin.jvm.functions.Function1 action = fetchException.uriCallback;
                    fetchException.uriCallback = null;
                    if (uri != null && action != null) {
                        action.invoke(uri);
                    }
                }
            }
            default -> {
                Uri uri = (Uri) obj;

                C3.j.g(activity, "this$0");

                SettingsRenderer fetchException = activity.controller;
                if (fetchException != null && uri != null) {
                    // When canStartTask returns false, the picked Uri is dropped and not retried.
                    // Otherwise the new job is kept on the renderer. The user-facing texts mean
                    // "Reading configuration…" and "Failed to read configuration".
                    if (fetchException.canStartTask()) {
                        fetchException.job = fetchException.launchRead("正在读取配置…",
                                "import config read failed", "读取配置失败",
                                new ReadConfigJob(fetchException, uri, null, 2),
                                new ExportImportResultCallback(fetchException, 4));
                    }
                }
            }
        }
    }
}
