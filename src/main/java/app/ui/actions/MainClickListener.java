/*
 * Click handler shared by the main activity's controls; mode chooses the action. The actions are:
 * close the user-info overlay, open the following list, show a short toast, confirm logout, open
 * QR login, open the user panel, or open settings. The panel path (mode 5) sends users without a
 * session to QR login. Otherwise it enters overlay mode, saves current focus, sizes the panel to
 * fit the screen, blocks focus in the layout behind, and resets the panel's text fields. It then
 * starts a coroutine that loads user info and posts a task that focuses the panel's first control.
 */
package app.ui.actions;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.lifecycle.LifecycleOwnerKt;


import blbl.cat3399.feature.following.FollowingListActivity;
import blbl.cat3399.feature.login.QrLoginActivity;
import blbl.cat3399.feature.settings.SettingsActivity;
import blbl.cat3399.ui.MainActivity;

import app.auth.AuthCookies;
import app.focus.ToastUtils;
import logging.AppLog;
import app.net.api.AppSession;
import app.player.layout.UserInfoOverlay;
import app.ui.popup.DialogUtils;

public final class MainClickListener implements View.OnClickListener {
    /**
     * Values 0 to 5 select the actions in the order listed above; any other value opens settings.
     */
    public final int mode;
    public final MainActivity activity;

    public MainClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        switch (mode) {
            case 0:
                C3.j.g(mainActivity, "this$0");
                mainActivity.hideUserInfoOverlay();
                return;
            case 1:
                C3.j.g(mainActivity, "this$0");
                // The overlay is closed before the following list starts, so it is not left open
                // behind the new screen.
                mainActivity.hideUserInfoOverlay();
                mainActivity.startActivity(new Intent(mainActivity, FollowingListActivity.class));
                return;
            case 2:
                C3.j.g(mainActivity, "this$0");
                ToastUtils.showShortToast(mainActivity, "粉丝列表未实现");
                return;
            case 3:
                C3.j.g(mainActivity, "this$0");
                // The confirm action is a LogoutAction in mode 4. Its callback logs out, shows a
                // toast, hides the overlay and refreshes the login state; cancelling runs none of
                // that.
                DialogUtils.showConfirmDialog(mainActivity, "退出登录", "将清除 Cookie（SESSDATA 等），需要重新登录。确定继续吗？", "确定退出", "取消", false, new LogoutAction(mainActivity, 4), null, 416);
                return;
            case 4:
                C3.j.g(mainActivity, "this$0");
                AppLog.info("MainActivity", "openQrLogin");
                mainActivity.startActivity(new Intent(mainActivity, QrLoginActivity.class));
                return;
            case 5:
                C3.j.g(mainActivity, "this$0");
                AuthCookies authCookies = AppSession.cookies;
                // The cookie store must be initialised before any click. Without a session, the
                // panel is skipped and the QR login screen opens instead.
                if (authCookies == null) {
                    C3.j.r("cookies");
                    throw null;
                } else if (!authCookies.hasSession()) {
                    AppLog.info("MainActivity", "openQrLogin");
                    mainActivity.startActivity(new Intent(mainActivity, QrLoginActivity.class));
                    return;
                } else if (!mainActivity.isUserInfoOverlayShown()) {
                    mainActivity.setOverlayMode(true);
                    // Focus is captured before it moves into the panel, so the view the user came
                    // from is recorded.
                    mainActivity.focusSaver.save(mainActivity.getCurrentFocus());
                    UserInfoOverlay userInfoOverlay = mainActivity.userInfoOverlay;
                    if (userInfoOverlay == null) {
                        C3.j.r("userInfoOverlay");
                        throw null;
                    }
                    ViewGroup.LayoutParams layoutParams = userInfoOverlay.panel.getLayoutParams();
                    // Only margin-aware params can be resized; any other kind leaves the panel at
                    // its current size.
                    ViewGroup.MarginLayoutParams params = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                    if (params != null) {
                        Integer cachedWidth = mainActivity.userInfoPanelWidth;
                        Integer panelWidth;
                        // The cached value is used instead of params.width because the clamp below
                        // may have shrunk params.width on an earlier show.
                        if (cachedWidth != null) {
                            panelWidth = cachedWidth;
                        } else {
                            // Remember the panel's own layout width the first time it is shown
                            panelWidth = params.width <= 0 ? null : Integer.valueOf(params.width);
                            // Zero or negative widths, such as MATCH_PARENT (-1) or WRAP_CONTENT
                            // (-2), are not cached, and the panel is then left unsized.
                            if (panelWidth != null) {
                                mainActivity.userInfoPanelWidth = panelWidth;
                            }
                        }
                        if (panelWidth != null) {
                            int width = panelWidth.intValue();
                            int screenWidth = mainActivity.getResources().getDisplayMetrics().widthPixels;
                            int leftMargin = params.leftMargin;
                            int rightMargin = params.rightMargin;
                            // Example: a 1920-pixel screen with 40-pixel margins on each side
                            // gives available = 1840. A cached width of 2000 is clamped to 1840,
                            // while 600 stays 600. If the margins fill the screen, maxWidth stays
                            // 1, so the width never becomes zero or negative.
                            int available = (screenWidth - leftMargin) - rightMargin;
                            int maxWidth = 1;
                            if (available >= 1) {
                                maxWidth = available;
                            }
                            // Keep the panel within the screen
                            if (width > maxWidth) {
                                width = maxWidth;
                            }
                            // Layout params are reassigned only when the width actually changes,
                            // which avoids an extra layout request.
                            if (params.width != width) {
                                params.width = width;
                                UserInfoOverlay userInfoOverlay2 = mainActivity.userInfoOverlay;
                                if (userInfoOverlay2 == null) {
                                    C3.j.r("userInfoOverlay");
                                    throw null;
                                }
                                userInfoOverlay2.panel.setLayoutParams(params);
                            }
                        }
                    }
                    // 393216: block focus from reaching the views behind the overlay
                    ActionSession actionSession = mainActivity.binding;
                    if (actionSession == null) {
                        C3.j.r("binding");
                        throw null;
                    }
                    ((LinearLayout) actionSession.mainLayout).setDescendantFocusability(393216);
                    ActionSession actionSession2 = mainActivity.binding;
                    if (actionSession2 == null) {
                        C3.j.r("binding");
                        throw null;
                    }
                    ((FrameLayout) actionSession2.contentFrame).setDescendantFocusability(393216);
                    UserInfoOverlay userInfoOverlay3 = mainActivity.userInfoOverlay;
                    if (userInfoOverlay3 == null) {
                        C3.j.r("userInfoOverlay");
                        throw null;
                    }
                    // The root is made visible (0), then each field is reset. This way, values
                    // from a previous open or a previous user never show while the new load runs.
                    userInfoOverlay3.root.setVisibility(0);
                    UserInfoOverlay userInfoOverlay4 = mainActivity.userInfoOverlay;
                    if (userInfoOverlay4 == null) {
                        C3.j.r("userInfoOverlay");
                        throw null;
                    }
                    userInfoOverlay4.nameText.setText("");
                    UserInfoOverlay userInfoOverlay5 = mainActivity.userInfoOverlay;
                    if (userInfoOverlay5 == null) {
                        C3.j.r("userInfoOverlay");
                        throw null;
                    }
                    userInfoOverlay5.signText.setText("");
                    UserInfoOverlay userInfoOverlay6 = mainActivity.userInfoOverlay;
                    if (userInfoOverlay6 == null) {
                        C3.j.r("userInfoOverlay");
                        throw null;
                    }
                    // Counts show a placeholder instead of a blank until the loader fills them in.
                    userInfoOverlay6.followingCountText.setText("--");
                    UserInfoOverlay userInfoOverlay7 = mainActivity.userInfoOverlay;
                    if (userInfoOverlay7 == null) {
                        C3.j.r("userInfoOverlay");
                        throw null;
                    }
                    userInfoOverlay7.followerCountText.setText("--");
                    UserInfoOverlay userInfoOverlay8 = mainActivity.userInfoOverlay;
                    if (userInfoOverlay8 == null) {
                        C3.j.r("userInfoOverlay");
                        throw null;
                    }
                    userInfoOverlay8.likeCountText.setText("--");
                    UserInfoOverlay userInfoOverlay9 = mainActivity.userInfoOverlay;
                    if (userInfoOverlay9 == null) {
                        C3.j.r("userInfoOverlay");
                        throw null;
                    }
                    userInfoOverlay9.uidText.setText("");
                    UserInfoOverlay userInfoOverlay10 = mainActivity.userInfoOverlay;
                    if (userInfoOverlay10 == null) {
                        C3.j.r("userInfoOverlay");
                        throw null;
                    }
                    userInfoOverlay10.levelText.setText("");
                    UserInfoOverlay userInfoOverlay11 = mainActivity.userInfoOverlay;
                    if (userInfoOverlay11 == null) {
                        C3.j.r("userInfoOverlay");
                        throw null;
                    }
                    // 8 hides the view. An error left over from a previous open is hidden, and the
                    // spinner is hidden here and shown again just below, once any old job has been
                    // cancelled.
                    userInfoOverlay11.errorText.setVisibility(8);
                    UserInfoOverlay userInfoOverlay12 = mainActivity.userInfoOverlay;
                    if (userInfoOverlay12 == null) {
                        C3.j.r("userInfoOverlay");
                        throw null;
                    }
                    userInfoOverlay12.loading.setVisibility(8);
                    // A load still running from an earlier open is cancelled, so it cannot write
                    // stale data into the fields just reset.
                    Job job = mainActivity.userInfoJob;
                    if (job != null) {
                        job.cancel(null);
                    }
                    UserInfoOverlay userInfoOverlay13 = mainActivity.userInfoOverlay;
                    if (userInfoOverlay13 == null) {
                        C3.j.r("userInfoOverlay");
                        throw null;
                    }
                    userInfoOverlay13.loading.setVisibility(0);
                    // The job runs in the activity's lifecycle scope, so it is cancelled when the
                    // activity is destroyed. It is stored so that the next open can cancel it.
                    mainActivity.userInfoJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UserInfoLoader(mainActivity, null));
                    UserInfoOverlay userInfoOverlay14 = mainActivity.userInfoOverlay;
                    if (userInfoOverlay14 == null) {
                        C3.j.r("userInfoOverlay");
                        throw null;
                    }
                    // Focus moves to the panel's first control in a posted UserOverlayFocusTask,
                    // which runs after this click handling returns.
                    userInfoOverlay14.root.post(new UserOverlayFocusTask(mainActivity, 0));
                    return;
                } else {
                    return;
                }
            default:
                C3.j.g(mainActivity, "this$0");
                mainActivity.startActivity(new Intent(mainActivity, SettingsActivity.class));
                return;
        }
    }
}
