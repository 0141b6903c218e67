/*
 * Routes clicks from the player screen's buttons to player actions, with the integer code fixed at
 * construction choosing the action, so one listener class serves many buttons. Each branch first
 * checks that the held activity is non-null. It then opens or toggles a panel, changes playback,
 * danmaku or like/coin/favorite state, or finishes the activity, using PlayerUtils helpers and
 * activity methods. Several branches then restart the OSD auto-hide timer. The panel toggles,
 * image viewer, info panel and bottom card branches do not restart it.
 */
package app.player;

import android.view.View;
import android.widget.ImageButton;

import app.playback.settings.Preferences;
import blbl.cat3399.feature.player.PlayerActivity;
import app.net.api.AppSession;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Codes 0 to 28 each have their own case, and any other value
     * falls to the default branch, which calls openUpSpace and restarts auto-hide.
     */
    public final int action;
    public final PlayerActivity activity;

    public PlayerClickListener(PlayerActivity playerActivity, int i) {
        this.action = i;
        this.activity = playerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Close action handed to the hide and close calls in the comments, info and bottom card
        // branches.
        PanelCloseAction resumeOsd = PanelCloseAction.ResumeOsd;
        // Stays true for togglePlayPause unless case 12 finds the OSD hidden with no panel open
        // and reads the preference instead.
        boolean showOsd = true;
        PlayerActivity activity = this.activity;
        switch (this.action) {
            case 0:
                // Kotlin's parameter check throws if the activity is null, and every branch
                // repeats it before touching the activity.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                PlayerUtils.showSettingsPanel(activity);
                PlayerUtils.restartOsdAutoHide(activity, true);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                PlayerUtils.showQualityPanel(activity, true);
                PlayerUtils.restartOsdAutoHide(activity, true);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ListPanelTab tab = PlayerUtils.defaultListPanelTab(activity);
                ImageButton btnListPanel = activity.getBinding().btnListPanel;
                Intrinsics.checkNotNullExpressionValue(btnListPanel, "btnListPanel");
                // Opens the list panel on the tab chosen by defaultListPanelTab, handing over the
                // list button view. The binding lookup is checked non-null first.
                PlayerUtils.showListPanel(activity, tab, btnListPanel, false);
                PlayerUtils.restartOsdAutoHide(activity, true);
                return;
            case 3:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Flips danmaku by reading the current enabled flag from the playback state and
                // writing back its negation.
                activity.setDanmakuEnabled(!activity.getPlaybackState().danmaku.enabled);
                PlayerUtils.restartOsdAutoHide(activity, true);
                return;
            case 4:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Works as a toggle: it hides the comments panel when it is visible and shows it
                // otherwise. No auto-hide restart follows in either case.
                if (PlayerUtils.isCommentsPanelVisible(activity)) {
                    PlayerUtils.hideCommentsPanel(activity, resumeOsd);
                } else {
                    PlayerUtils.showCommentsPanel(activity);
                }
                return;
            case 5:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            case 6:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The same toggle pattern for the info panel. Showing it passes false, whereas the
                // quality panel in case 1 is shown with true.
                if (PlayerUtils.isInfoPanelVisible(activity)) {
                    PlayerUtils.hideInfoPanel(activity, resumeOsd);
                } else {
                    PlayerUtils.showInfoPanel(activity, false);
                }
                return;
            case 7:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.showUpInfo();
                PlayerUtils.restartOsdAutoHide(activity, true);
                return;
            case 8:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.toggleFollow();
                PlayerUtils.restartOsdAutoHide(activity, true);
                return;
            case 9:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Like, coin and favorite from these OSD buttons pass true. The info panel
                // versions in cases 18 to 20 call the same helpers with false.
                PlayerUtils.toggleLike(activity, true);
                return;
            case 10:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                PlayerUtils.giveCoin(activity, true);
                return;
            case 11:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                PlayerUtils.toggleFavorite(activity, true);
                return;
            case 12:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Example: with no panel open and the OSD hidden, a stored false for
                // player_toggle_play_state_show_osd makes togglePlayPause receive false. If a
                // panel is open or the OSD is not hidden, the preference is never read and true is
                // passed.
                if (!PlayerUtils.isAnyPanelOpen(activity) && activity.osdState == OsdState.Hidden) {
                    Preferences prefs = AppSession.prefs;
                    // Reaching prefs before AppSession has set it throws an uninitialized-property
                    // error rather than a plain null dereference.
                    if (prefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    showOsd = prefs.sharedPreferences.getBoolean("player_toggle_play_state_show_osd", true);
                }
                activity.togglePlayPause(showOsd, false);
                return;
            case 13:
                Intrinsics.checkNotNullParameter(activity, "$this_initCommentImageViewer");
                if (PlayerUtils.isCommentImageViewerVisible(activity)) {
                    PlayerUtils.closeCommentImageViewer(activity, true);
                }
                return;
            case 14:
                Intrinsics.checkNotNullParameter(activity, "$this_initCommentImageViewer");
                // Paging to the next image is skipped while the image view reports a zoom, and
                // also when the viewer is not visible. Case 15 applies the same guard to the
                // previous image.
                if (PlayerUtils.isCommentImageViewerVisible(activity) && !activity.getBinding().commentImageView.isZoomed()) {
                    PlayerUtils.showNextCommentImage(activity);
                }
                return;
            case 15:
                Intrinsics.checkNotNullParameter(activity, "$this_initCommentImageViewer");
                if (PlayerUtils.isCommentImageViewerVisible(activity) && !activity.getBinding().commentImageView.isZoomed()) {
                    PlayerUtils.showPreviousCommentImage(activity);
                }
                return;
            case 16:
                Intrinsics.checkNotNullParameter(activity, "$this_initPlayerInfoPanel");
                activity.toggleFollow();
                return;
            case 17:
                Intrinsics.checkNotNullParameter(activity, "$this_initPlayerInfoPanel");
                PlayerUtils.openUpSpace(activity);
                return;
            case 18:
                Intrinsics.checkNotNullParameter(activity, "$this_initPlayerInfoPanel");
                PlayerUtils.toggleLike(activity, false);
                return;
            case 19:
                Intrinsics.checkNotNullParameter(activity, "$this_initPlayerInfoPanel");
                PlayerUtils.giveCoin(activity, false);
                return;
            case 20:
                Intrinsics.checkNotNullParameter(activity, "$this_initPlayerInfoPanel");
                PlayerUtils.toggleFavorite(activity, false);
                return;
            case 21:
                Intrinsics.checkNotNullParameter(activity, "$this_initBottomCardPanel");
                // Codes 21 and 22 perform the same close, so two separate views can be bound to
                // it.
                PlayerUtils.closeBottomCardPanel(activity, true, resumeOsd);
                return;
            case 22:
                Intrinsics.checkNotNullParameter(activity, "$this_initBottomCardPanel");
                PlayerUtils.closeBottomCardPanel(activity, true, resumeOsd);
                return;
            case 23:
                Intrinsics.checkNotNullParameter(activity, "$this_initBottomCardPanel");
                PlayerUtils.selectBottomCardTab(activity, ListPanelTab.PAGE, true);
                return;
            case 24:
                Intrinsics.checkNotNullParameter(activity, "$this_initBottomCardPanel");
                PlayerUtils.selectBottomCardTab(activity, ListPanelTab.PARTS, true);
                return;
            case 25:
                Intrinsics.checkNotNullParameter(activity, "$this_initBottomCardPanel");
                PlayerUtils.selectBottomCardTab(activity, ListPanelTab.RECOMMEND, true);
                return;
            case 26:
                Intrinsics.checkNotNullParameter(activity, "$this_initSidePanels");
                // Switches to side panel index 1; code 27 switches back to index 0.
                PlayerUtils.switchSidePanel(activity, 1);
                return;
            case 27:
                Intrinsics.checkNotNullParameter(activity, "$this_initSidePanels");
                PlayerUtils.switchSidePanel(activity, 0);
                return;
            case 28:
                Intrinsics.checkNotNullParameter(activity, "$this_setupUpQuickCardActions");
                activity.toggleFollow();
                PlayerUtils.restartOsdAutoHide(activity, true);
                return;
            default:
                Intrinsics.checkNotNullParameter(activity, "$this_setupUpQuickCardActions");
                PlayerUtils.openUpSpace(activity);
                PlayerUtils.restartOsdAutoHide(activity, true);
                return;
        }
    }
}
