/*
 * Performs deferred focus moves on the player screen, with the integer code fixed at construction
 * choosing the target view. Code 0 focuses the settings menu's first row. When no row is attached
 * yet, it scrolls to the top and posts a code 2 instance to the menu list, which tries the first
 * row again and otherwise focuses the list itself. Other codes focus the play button, seek bar,
 * bottom card list or view, or comment thread, or fall back to the default control.
 */
package app.player;

import android.view.View;
import android.widget.ImageButton;

import app.focus.FocusRunnable;
import blbl.cat3399.feature.player.PlayerActivity;
import app.player.layout.PlayerLayoutBinding;
import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView;

public final class PlayerFocusTask implements Runnable {
    /**
     * Codes 0 to 8 have their own cases; any other value runs the default branch, which focuses
     * the default control.
     */
    public final int action;
    public final PlayerActivity activity;

    public PlayerFocusTask(PlayerActivity playerActivity, int i) {
        this.action = i;
        this.activity = playerActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                PlayerActivity playerActivity = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity, "$this_focusSettingsPanel");
                // getChildAt returns null when the menu has no attached rows yet, for example
                // before its first layout.
                View childAt = playerActivity.getBinding().menuList.getChildAt(0);
                if (childAt != null) {
                    childAt.requestFocus();
                    return;
                }
                playerActivity.getBinding().menuList.scrollToPosition(0);
                PlayerLayoutBinding binding = playerActivity.getBinding();
                // The retry is posted to the menu list, so it runs on a later pass of the main
                // loop, after the scroll request.
                PlayerFocusTask retry = new PlayerFocusTask(playerActivity, 2);
                binding.menuList.post(retry);
                return;
            case 1:
                PlayerActivity playerActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity2, "$this_focusFirstControl");
                playerActivity2.getBinding().btnPlayPause.requestFocus();
                return;
            case 2:
                PlayerActivity playerActivity3 = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity3, "$this_focusSettingsPanel");
                View childAt2 = playerActivity3.getBinding().menuList.getChildAt(0);
                if (childAt2 == null) {
                    childAt2 = playerActivity3.getBinding().menuList;
                }
                childAt2.requestFocus();
                return;
            case 3:
                PlayerActivity playerActivity4 = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity4, "$this_focusSeekBar");
                playerActivity4.getBinding().seekProgress.requestFocus();
                return;
            case 4:
                PlayerActivity playerActivity5 = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity5, "$this_ensureBottomCardPanelFocus");
                RecyclerView.Adapter adapter = playerActivity5.getBinding().recommendList.getAdapter();
                // A null adapter counts as zero items. With items present the list gets focus;
                // otherwise a focus request is posted to the bottom card view.
                if ((adapter != null ? adapter.getItemCount() : 0) > 0) {
                    PlayerUtils.focusBottomCardList(playerActivity5);
                    return;
                }
                View bottomCardView = PlayerUtils.getBottomCardView(playerActivity5);
                // The focus request is posted rather than made now, so it runs on a later pass of
                // the view's message queue.
                Runnable focusRunnable = bottomCardView::requestFocus;
                bottomCardView.post(focusRunnable);
                return;
            case 5:
                PlayerActivity playerActivity6 = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity6, "$this_requestFocusAfterListPanelAction");
                ImageButton imageButton = playerActivity6.getBinding().btnListPanel;
                Intrinsics.checkNotNullExpressionValue(imageButton, "btnListPanel");
                // Nothing is done while the list button is visible and focusable, or failing that
                // the play/pause button. Only when neither qualifies does focus go to the default
                // control.
                if (PlayerUtils.isVisibleAndFocusable(imageButton)) {
                    return;
                }
                ImageButton imageButton2 = playerActivity6.getBinding().btnPlayPause;
                Intrinsics.checkNotNullExpressionValue(imageButton2, "btnPlayPause");
                if (PlayerUtils.isVisibleAndFocusable(imageButton2)) {
                    return;
                }
                PlayerUtils.focusDefaultControl(playerActivity6);
                return;
            case 6:
                PlayerActivity playerActivity7 = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity7, "$this_refreshBottomCardPanelContent");
                View bottomCardView2 = PlayerUtils.getBottomCardView(playerActivity7);
                Runnable focusRunnable2 = bottomCardView2::requestFocus;
                bottomCardView2.post(focusRunnable2);
                return;
            case 7:
                PlayerActivity playerActivity8 = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity8, "$this_refreshBottomCardPanelContent");
                // While the speed menu flag is set, the list takes focus; otherwise focus is
                // posted to the bottom card view.
                if (playerActivity8.isSpeedMenuShown) {
                    PlayerUtils.focusBottomCardList(playerActivity8);
                    return;
                }
                View bottomCardView3 = PlayerUtils.getBottomCardView(playerActivity8);
                Runnable focusRunnable3 = bottomCardView3::requestFocus;
                bottomCardView3.post(focusRunnable3);
                return;
            case 8:
                PlayerActivity playerActivity9 = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity9, "$this_focusCommentThread");
                View childAt3 = playerActivity9.getBinding().recyclerCommentThread.getChildAt(0);
                // Falls back to the thread list itself when no row is attached.
                if (childAt3 == null) {
                    childAt3 = playerActivity9.getBinding().recyclerCommentThread;
                }
                childAt3.requestFocus();
                return;
            default:
                PlayerActivity playerActivity10 = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity10, "$this_applyOsdButtonsVisibility");
                PlayerUtils.focusDefaultControl(playerActivity10);
                return;
        }
    }
}
