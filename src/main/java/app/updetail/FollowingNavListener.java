/*
 * Click handler shared by two controls of the following-list activity. Mode 0 closes the activity,
 * and any other mode opens the QR login screen on top of it.
 */
package app.updetail;

import android.content.Intent;
import android.view.View;

import blbl.cat3399.feature.following.FollowingListActivity;
import blbl.cat3399.feature.login.QrLoginActivity;

import C3.Intrinsics;

public final class FollowingNavListener implements View.OnClickListener {
    public final FollowingListActivity activity;
    public final int mode;

    public FollowingNavListener(FollowingListActivity followingListActivity, int i) {
        this.mode = i;
        this.activity = followingListActivity;
    }

    @Override
    public final void onClick(View view) {
        FollowingListActivity followingListActivity = this.activity;
        switch (this.mode) {
            case 0:
                // Every branch checks that the activity is non-null before using it.
                int i = FollowingListActivity.classInit;
                Intrinsics.g(followingListActivity, "this$0");
                // finish returns to the screen beneath the activity in the task.
                followingListActivity.finish();
                break;
            default:
                int i2 = FollowingListActivity.classInit;
                Intrinsics.g(followingListActivity, "this$0");
                // Explicit intent with no extras; the list activity stays on the back stack
                // beneath the login screen.
                followingListActivity.startActivity(new Intent(followingListActivity, (Class<?>) QrLoginActivity.class));
                break;
        }
    }
}
