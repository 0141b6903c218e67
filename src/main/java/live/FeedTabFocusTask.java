package live;

import android.view.ViewGroup;

import app.live.ui.FeedFragment;
import app.live.ui.FocusChildRunnable;

import com.google.android.material.tabs.TabLayout;

/** The area grid's posted move to its parent's tabs, under the name app.danmaku.CallbackAdapter uses: FocusChildRunnable. */
public final class FeedTabFocusTask extends FocusChildRunnable {
    public FeedTabFocusTask(TabLayout tabLayout, FeedFragment fragment, ViewGroup group, int index, int mode) {
        super(tabLayout, fragment, group, index, mode);
    }
}
