/*
 * Routes many unrelated callbacks through one object, using the int kind fixed at construction to
 * pick a branch and to fix the runtime type of target. For a danmaku WebSocket, the socket
 * callbacks report status to a DanmakuSession. On open they send a JSON auth packet and schedule a
 * heartbeat. For list screens, the D-pad edge handlers move between tabs: they read the selected
 * tab and compute its neighbour. They store which list item had focus, select the neighbour and
 * post a task that moves focus after the change. canLoadMore and loadMore gate and request paging
 * per screen, and the Subtitle methods expose target as one cue list at time 0. A target whose
 * type does not match its kind fails with ClassCastException at the first cast.
 */
package app.danmaku;

import media.source.HeartbeatTask;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import app.net.api.AppSession;

import okhttp3.Response;
import okhttp3.WebSocket;

import focus.FocusNavigable;

import android.animation.Animator;
import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.media3.common.FlagSet;
import androidx.media3.common.util.Assertions;
import androidx.media3.extractor.text.Subtitle;
import androidx.recyclerview.widget.RecyclerView;

import blbl.cat3399.core.ui.UserScaleTabLayout;
import blbl.cat3399.feature.following.FollowingListActivity;
import blbl.cat3399.feature.following.UpDetailActivity;
import blbl.cat3399.feature.tag.TagDetailActivity;
import blbl.cat3399.feature.video.RegionDetailActivity;

import app.auth.AuthCookies;

// import app.danmaku.h_2; (EmojiTextViewHelper)

import app.player.layout.ActivityTagDetailBinding;
import app.player.layout.FavListBinding;
import databinding.FollowingListBinding;
import app.player.layout.SearchBinding;
import app.player.layout.UpDetailBinding;

/* Imports of the library copies below:
import g0.N_2;
import g0.r_2;
*/

import live.DanmakuSession;
import app.live.ui.FeedFragment;
import live.FeedTabFocusTask;
import app.live.ui.LiveGridFragment;
import app.live.ui.LiveRoomListFragment;
import app.live.ui.TabFocusRunnable;

import app.bangumi.detail.FavFolderDetailFragment;
import app.bangumi.detail.FavListFragment;
import app.bangumi.detail.GridListFragment;
import app.bangumi.detail.HistoryFragment;
import app.bangumi.detail.TypedListFragment;
import app.bangumi.detail.VideoListFragment;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.ui.tasks.FollowingBinding;

import logging.AppLog;

/* Imports of the library copies below:
import n.E_2;
import n.x_2;
*/

import nav.TabNavigation;

/* Imports of the library copies below:
import o.I0_2;
import o.a0_2;
import o.i1_2;
*/

import pgc.recommend.FocusTabTask;
import pgc.recommend.RecommendFragment;

import app.search.ChildFocusTask;
import app.search.ListState;
import app.search.SearchController;
import app.search.SearchRequests;

import org.json.JSONObject;

import updetail.UpDetailRunnable;

/**
 * Shared callback object; {@code kind} selects which behaviour applies and what type {@code target} has.
 */
public class CallbackAdapter implements FocusNavigable, Subtitle {
    /**
     * Chooses the branch in every switch. It is final, so an instance keeps one role for its whole
     * life; the default branches treat any kind not listed as the last case in that switch.
     */
    public final int kind;
    /**
     * Holds the object the chosen kind acts on, such as a DanmakuSession, an activity, a fragment,
     * a SearchController, a FlagSet.Builder or a cue list. Every use casts it to the type its kind
     * expects.
     */
    public final Object target;

    /**
     * Kind 21 gets a new FlagSet.Builder as target; every other kind here gets an empty ArrayDeque.
     */
    public CallbackAdapter(int kind) {
        this.kind = kind;
        // Only kind 21 gets a value that addIf can cast; the ArrayDeque made for all other kinds
        // starts empty and is never filled by code in this class.
        switch (kind) {
            case 21:
                target = new FlagSet.Builder();
                return;
            default:
                target = new ArrayDeque<>();
                return;
        }
    }

    private void onAttach() {
    }

    private void onDestroy() {
    }

    private void onPause() {
    }

    private void onStop() {
    }

    private void onResume() {
    }

    private void onDetach() {
    }

    private void onClear() {
    }

    private void onStart() {
    }

    private void onCreate() {
    }

    /**
     * Called when the danmaku socket connects; target must be a DanmakuSession. It reports a fixed
     * status text and sends one auth frame built from the cookies. It then replaces any running
     * heartbeat. Any throwable, checked or not, leaves through sneakyThrow unchanged.
     */
    public void onOpen(WebSocket webSocket, Response response) {
        try {
            DanmakuSession session = (DanmakuSession) this.target;
            session.statusListener.onStatus("\u5f39\u5e55\u5df2\u8fde\u63a5");
            // AppSession.cookies must already be set before a socket opens; the null branch ends
            // in throw null, so a missing cookie jar never reaches the auth step.
            AuthCookies cookies = AppSession.cookies;
            if (cookies == null) {
                C3.j.r("cookies");
                throw null;
            }
            // Only a jar with a session contributes a user id; without one the auth packet carries
            // uid 0.
            boolean loggedIn = cookies.hasSession();
            long uid = 0L;
            if (loggedIn) {
                AuthCookies cookies2 = AppSession.cookies;
                if (cookies2 == null) {
                    C3.j.r("cookies");
                    throw null;
                }
                // The DedeUserID cookie is trimmed and parsed as a long. For example " 12345 "
                // gives 12345, while a missing cookie or text such as "abc" leaves uid at 0
                // instead of throwing.
                String value = cookies2.getCookie("DedeUserID");
                if (value != null) {
                    String trimmed = StringsKt.trim(value).toString();
                    if (trimmed != null) {
                        Long parsed = StringsKt.toLongOrNull(trimmed);
                        if (parsed != null) {
                            uid = parsed;
                        }
                    }
                }
            }
            // Builds the auth body in this order: uid, roomid, protover 3, platform "web", type 2
            // and the session key. For uid 0 and room 100 the text begins
            // {"uid":0,"roomid":100,...}.
            JSONObject object = new JSONObject().put("uid", uid);
            long roomId = session.roomId;
            String payload = object.put("roomid", roomId).put("protover", 3).put("platform", "web").put("type", 2).put("key", session.key)
                    .toString();
            C3.j.f(payload, "toString(...)");
            // The JSON text is encoded as UTF-8 before it is framed, so the packet length covers
            // bytes, not characters.
            byte[] bytes = payload.getBytes(Charsets.UTF_8);
            C3.j.f(bytes, "getBytes(...)");
            // operation 7 is the auth packet
            byte[] packet = session.buildPacket(7, bytes);
            // Wraps a full-length copy of the packet in an okio ByteString, so OkHttp sends it as
            // one binary WebSocket message rather than as text.
            okio.ByteString frame = okio.ByteString.of(Arrays.copyOf(packet, packet.length));
            // OkHttp's send returns whether the message was queued; the result is only logged, so
            // a false here still goes on to schedule the heartbeat.
            boolean sent = webSocket.send(frame);
            AppLog.debug("LiveWs", "send auth ok=" + sent + " uid=" + uid + " roomId=" + roomId);
            // Cancels the heartbeat of an earlier connection first, so a reconnect does not leave
            // two schedules running against one session; cancel(true) may interrupt a run in
            // progress.
            Future previous = session.heartbeatFuture;
            if (previous != null) {
                previous.cancel(true);
            }
            // The heartbeat task gets the session and this adapter; the first run is scheduled 6
            // seconds after auth. Its future is stored on the session so the next onOpen can
            // cancel it.
            HeartbeatTask task = new HeartbeatTask(8, session, this);
            TimeUnit unit = TimeUnit.SECONDS;
            session.heartbeatFuture = session.scheduler.schedule(task, 6L, unit);
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; the throw keyword only tells the compiler this
            // branch ends.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    // a and i: empty callbacks of library interfaces that the tree does not name.
    public void a(int i) {
    }

    /* Left out of the build (README): appcompat's ActionMenuPresenter callback; the presenter class is
     * package-private to appcompat.
    @Override
    public void b(n.l_2 menu, boolean allMenusAreClosing) {
        if (menu instanceof E_2) {
            ((E_2) menu).z.k().c(false);
        }
        x_2 callback = ((o.j) target).t;
        if (callback != null) {
            callback.b(menu, allMenusAreClosing);
        }
    }
    */

    @Override
    public boolean onLeftEdge() {
        // Handles the left D-pad edge; true means this adapter dealt with the key, false means it
        // did not. Kind 1 never handles it. Tab kinds move to the tab before the selected one, and
        // back-button kinds put focus on their back button.
        switch (kind) {
            case 1:
                return false;
            case 2: {
                UpDetailActivity activity = (UpDetailActivity) this.target;
                UpDetailBinding binding = activity.binding;
                if (binding == null) {
                    C3.j.r("binding");
                    throw null;
                }
                // A negative selected position means no tab is selected; it is treated as 0, so
                // previous becomes -1 and nothing moves. With tab 2 selected, previous is 1.
                int selectedTabPosition = binding.tabs.getSelectedTabPosition();
                Integer selected = selectedTabPosition;
                if (selectedTabPosition < 0) {
                    selected = null;
                }
                boolean handled = false;
                int previous = (selected != null ? selected.intValue() : 0) - 1;
                if (previous >= 0) {
                    UpDetailBinding binding2 = activity.binding;
                    if (binding2 == null) {
                        C3.j.r("binding");
                        throw null;
                    }
                    com.google.android.material.tabs.TabLayout.Tab tab = binding2.tabs.getTabAt(previous);
                    kotlin.Unit selectedResult;
                    // selectedResult is non-null only when getTabAt found a tab and it was
                    // selected; a null tab leaves handled false and posts nothing.
                    if (tab != null) {
                        tab.select();
                        selectedResult = n3.k_2.a;
                    } else {
                        selectedResult = null;
                    }
                    if (selectedResult != null) {
                        UpDetailBinding binding3 = activity.binding;
                        if (binding3 == null) {
                            C3.j.r("binding");
                            throw null;
                        }
                        View recycler = binding3.recycler;
                        C3.j.f(recycler, "recycler");
                        // Posted to the recycler so it runs after the tab change has been
                        // processed on the UI thread. The left edge passes 1, and the right edge
                        // posts the same runnable with 0.
                        recycler.post(new UpDetailRunnable(activity, 1));
                        handled = true;
                    }
                }
                return handled;
            }
            case 3: {
                RecommendFragment fragment = (RecommendFragment) this.target;
                androidx.fragment.app.Fragment parent = fragment.getParentFragment();
                boolean handled = false;
                if (parent != null) {
                    View view = parent.getView();
                    if (view != null) {
                        // The tab row is looked up by a fixed view id in the parent fragment's
                        // view. With no parent, no view, no such layout or only one tab, the key
                        // is left unhandled.
                        com.google.android.material.tabs.TabLayout tabLayout = (com.google.android.material.tabs.TabLayout) view.findViewById(2131362473);
                        if (tabLayout != null && tabLayout.getTabCount() > 1) {
                            // The TabLayout's first child is used as the strip holding the tab
                            // views; it is passed to the focus task so focus can land on the tab
                            // view at the new index.
                            View childAt = tabLayout.getChildAt(0);
                            kotlin.Unit selectedResult = null;
                            ViewGroup tabStrip = childAt instanceof ViewGroup ? (ViewGroup) childAt : null;
                            if (tabStrip != null) {
                                int selectedTabPosition = tabLayout.getSelectedTabPosition();
                                Integer selected = selectedTabPosition;
                                if (selectedTabPosition < 0) {
                                    selected = null;
                                }
                                int previous = (selected != null ? selected.intValue() : 0) - 1;
                                if (previous >= 0) {
                                    // Before the tab changes, the adapter position of the list
                                    // item holding focus is saved in lastFocusedPosition. Any null
                                    // link, or a holder at position -1, keeps the earlier saved
                                    // value.
                                    FavListBinding binding = fragment.binding;
                                    if (binding != null) {
                                        RecyclerView recycler = binding.recycler;
                                        if (recycler != null) {
                                            Activity activity = fragment.getActivity();
                                            if (activity != null) {
                                                View currentFocus = activity.getCurrentFocus();
                                                if (currentFocus != null) {
                                                    RecyclerView.ViewHolder holder = recycler.findContainingViewHolder(currentFocus);
                                                    if (holder != null) {
                                                        int position = holder.getBindingAdapterPosition();
                                                        if (position != -1) {
                                                            fragment.lastFocusedPosition = position;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    com.google.android.material.tabs.TabLayout.Tab tab = tabLayout.getTabAt(previous);
                                    if (tab != null) {
                                        tab.select();
                                        selectedResult = n3.k_2.a;
                                    }
                                    if (selectedResult != null) {
                                        // The last argument 1 marks the leftward move; the right
                                        // edge posts the same task with 0. Posting delays the
                                        // focus change until after the tab switch runs.
                                        tabLayout.post(new FocusTabTask(tabLayout, fragment, tabStrip, previous, 1));
                                        handled = true;
                                    }
                                }
                            }
                        }
                    }
                }
                return handled;
            }
            case 8: {
                FollowingBinding binding = ((LiveRoomListFragment) this.target).binding;
                // The back button gets focus and true is returned whether or not requestFocus
                // succeeded; kind 16 below works the same way.
                C3.j.d(binding);
                ((ImageButton) binding.btnBack).requestFocus();
                return true;
            }
            case 9: {
                // Follows the same steps as kind 3, but on a FeedFragment and with
                // FeedTabFocusTask as the posted task.
                FeedFragment fragment = (FeedFragment) this.target;
                androidx.fragment.app.Fragment parent = fragment.getParentFragment();
                boolean handled = false;
                if (parent != null) {
                    View view = parent.getView();
                    if (view != null) {
                        com.google.android.material.tabs.TabLayout tabLayout = (com.google.android.material.tabs.TabLayout) view.findViewById(2131362473);
                        if (tabLayout != null && tabLayout.getTabCount() > 1) {
                            View childAt = tabLayout.getChildAt(0);
                            kotlin.Unit selectedResult = null;
                            ViewGroup tabStrip = childAt instanceof ViewGroup ? (ViewGroup) childAt : null;
                            if (tabStrip != null) {
                                int selectedTabPosition = tabLayout.getSelectedTabPosition();
                                Integer selected = selectedTabPosition;
                                if (selectedTabPosition < 0) {
                                    selected = null;
                                }
                                int previous = (selected != null ? selected.intValue() : 0) - 1;
                                if (previous >= 0) {
                                    FavListBinding binding = fragment.binding;
                                    if (binding != null) {
                                        RecyclerView recycler = binding.recycler;
                                        if (recycler != null) {
                                            Activity activity = fragment.getActivity();
                                            if (activity != null) {
                                                View currentFocus = activity.getCurrentFocus();
                                                if (currentFocus != null) {
                                                    RecyclerView.ViewHolder holder = recycler.findContainingViewHolder(currentFocus);
                                                    if (holder != null) {
                                                        int position = holder.getBindingAdapterPosition();
                                                        if (position != -1) {
                                                            fragment.lastFocusedPosition = position;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    com.google.android.material.tabs.TabLayout.Tab tab = tabLayout.getTabAt(previous);
                                    if (tab != null) {
                                        tab.select();
                                        selectedResult = n3.k_2.a;
                                    }
                                    if (selectedResult != null) {
                                        tabLayout.post(new FeedTabFocusTask(tabLayout, fragment, tabStrip, previous, 1));
                                        handled = true;
                                    }
                                }
                            }
                        }
                    }
                }
                return handled;
            }
            case 10: {
                LiveGridFragment fragment = (LiveGridFragment) this.target;
                // With tabs disabled, focusOutside is called and true is returned whatever it
                // does. With tabs enabled, true comes only from the early return after a tab was
                // selected; every other path reaches handled = false.
                boolean tabsEnabled = (Boolean) fragment.tabsEnabled.getValue();
                boolean handled = true;
                if (!tabsEnabled) {
                    fragment.focusOutside();
                } else {
                    androidx.fragment.app.Fragment parent = fragment.getParentFragment();
                    if (parent != null) {
                        View view = parent.getView();
                        if (view != null) {
                            com.google.android.material.tabs.TabLayout tabLayout = (com.google.android.material.tabs.TabLayout) view.findViewById(2131362473);
                            if (tabLayout != null && tabLayout.getTabCount() > 1) {
                                View childAt = tabLayout.getChildAt(0);
                                kotlin.Unit selectedResult = null;
                                ViewGroup tabStrip = childAt instanceof ViewGroup ? (ViewGroup) childAt : null;
                                if (tabStrip != null) {
                                    int selectedTabPosition = tabLayout.getSelectedTabPosition();
                                    Integer selected = selectedTabPosition;
                                    if (selectedTabPosition < 0) {
                                        selected = null;
                                    }
                                    int previous = (selected != null ? selected.intValue() : 0) - 1;
                                    if (previous >= 0) {
                                        FavListBinding binding = fragment.binding;
                                        if (binding != null) {
                                            RecyclerView recycler = binding.recycler;
                                            if (recycler != null) {
                                                Activity activity = fragment.getActivity();
                                                if (activity != null) {
                                                    View currentFocus = activity.getCurrentFocus();
                                                    if (currentFocus != null) {
                                                        RecyclerView.ViewHolder holder = recycler.findContainingViewHolder(currentFocus);
                                                        if (holder != null) {
                                                            int position = holder.getBindingAdapterPosition();
                                                            if (position != -1) {
                                                                // This screen keeps its remembered item in
                                                                // savedPosition rather than lastFocusedPosition.
                                                                fragment.savedPosition = position;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        com.google.android.material.tabs.TabLayout.Tab tab = tabLayout.getTabAt(previous);
                                        if (tab != null) {
                                            tab.select();
                                            selectedResult = n3.k_2.a;
                                        }
                                        if (selectedResult != null) {
                                            tabLayout.post(new TabFocusRunnable(tabLayout, fragment, tabStrip, previous, 1));
                                            return handled;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    handled = false;
                }
                return handled;
            }
            case 15:
                // Kinds 15 and 17 to 20 hand the key to TabNavigation and return its answer
                // unchanged.
                return TabNavigation.handleLeftEdge((TypedListFragment) this.target);
            case 16: {
                var binding = ((FavFolderDetailFragment) this.target).binding;
                C3.j.d(binding);
                binding.btnBack.requestFocus();
                return true;
            }
            case 17:
                return TabNavigation.handleLeftEdge((FavListFragment) this.target);
            case 18:
                return TabNavigation.handleLeftEdge((HistoryFragment) this.target);
            case 19:
                return TabNavigation.handleLeftEdge((GridListFragment) this.target);
            case 20:
                return TabNavigation.handleLeftEdge((VideoListFragment) this.target);
            case 27: {
                // Tabs are used only while results are shown and at least 2 tabs exist.
                // rememberFocusedPosition runs before the tab changes, in the same place where the
                // fragment kinds store lastFocusedPosition.
                SearchController controller = (SearchController) this.target;
                // Returns false without touching tabs when the results panel is hidden; binding is
                // read without a null check, so it must exist whenever the panel can be visible.
                boolean active = controller.isResultsPanelVisible();
                boolean handled = false;
                if (active) {
                    SearchBinding binding = controller.binding;
                    if (binding.tabLayout.getTabCount() > 1) {
                        UserScaleTabLayout tabs = binding.tabLayout;
                        View childAt = tabs.getChildAt(0);
                        kotlin.Unit selectedResult = null;
                        ViewGroup tabStrip = childAt instanceof ViewGroup ? (ViewGroup) childAt : null;
                        if (tabStrip != null) {
                            int selectedTabPosition = tabs.getSelectedTabPosition();
                            Integer selected = selectedTabPosition;
                            if (selectedTabPosition < 0) {
                                selected = null;
                            }
                            int previous = (selected != null ? selected.intValue() : 0) - 1;
                            if (previous >= 0) {
                                controller.rememberFocusedPosition();
                                com.google.android.material.tabs.TabLayout.Tab tab = tabs.getTabAt(previous);
                                if (tab != null) {
                                    tab.select();
                                    selectedResult = n3.k_2.a;
                                }
                                if (selectedResult != null) {
                                    // Unlike the fragment kinds, this task gets the controller
                                    // instead of the TabLayout; 1 again marks a leftward move.
                                    tabs.post(new ChildFocusTask(controller, tabStrip, previous, 1));
                                    handled = true;
                                }
                            }
                        }
                    }
                }
                return handled;
            }
            case 28: {
                ActivityTagDetailBinding binding = ((TagDetailActivity) this.target).binding;
                if (binding == null) {
                    C3.j.r("binding");
                    throw null;
                }
                binding.backButton.requestFocus();
                return true;
            }
            // Covers kind 29 and any other kind not listed, so its target must be a
            // RegionDetailActivity.
            default: {
                ActivityTagDetailBinding binding = ((RegionDetailActivity) this.target).binding;
                if (binding == null) {
                    C3.j.r("binding");
                    throw null;
                }
                binding.backButton.requestFocus();
                return true;
            }
        }
    }

    /* Left out of the build (README): ActionMenuView's menu callbacks, on its private listener and callback
     * fields.
    @Override
    public boolean d(n.l_2 menu, MenuItem item) {
        // Returns false when there is no listener or its list is empty.
        o.m_2 listener = ((ActionMenuView) target).P;
        if (listener != null) {
            Iterator iterator = ((i1_2) listener).p.V.a.iterator();
            if (iterator.hasNext()) {
                L1.x_2.D(iterator.next());
                throw null;
            }
        }
        return false;
    }

    @Override
    public void e(n.l_2 menu) {
        n.j callback = ((ActionMenuView) target).K;
        if (callback != null) {
            callback.e(menu);
        }
    }
    */

    /* Left out of the build (README): CascadingMenuPopup's hover exit; the popup class is package-private
     * to appcompat.
    @Override
    public void f(n.l_2 menu, n.n_2 item) {
        ((n.f) target).v.removeCallbacksAndMessages(menu);
    }
    */

    /**
     * Together with getEventTimeCount, getEventTime and getCues this describes a single entry at
     * time 0. A negative time gives index 0 and any other time gives -1. getEventTimeCount reports
     * a count of 1, getEventTime accepts only index 0 and returns 0, and getCues returns the target
     * list from time 0 on.
     */
    @Override
    public int getNextEventTimeIndex(long timeUs) {
        return timeUs < 0L ? 0 : -1;
    }

    /* Left out of the build (README): ActionMenuPresenter's sub-menu callback (the presenter class is
     * package-private to appcompat).
    @Override
    public boolean h(n.l_2 menu) {
        o.j presenter = (o.j) this.target;
        n.l_2 root = presenter.r;
        boolean handled = false;
        // The root menu always gives false. Any other menu has its A_3 dereferenced, with the
        // getClass result unused, so a null A_3 throws before the callback is asked. Without a
        // callback the answer is false.
        if (menu == root) {
            return false;
        }
        ((E_2) menu).A_3.getClass();
        x_2 callback = presenter.t;
        return callback != null ? callback.h(menu) : handled;
    }
    */

    public void i(int i) {
    }

    /**
     * The flag is added only when condition is true; target must be the FlagSet.Builder built for kind 21.
     */
    public void addIf(int flag, boolean condition) {
        // Throws ClassCastException unless this instance was built with the one-argument
        // constructor and kind 21. For example, addIf(4, false) leaves the builder unchanged.
        FlagSet.Builder builder = (FlagSet.Builder) this.target;
        if (condition) {
            builder.add(flag);
        }
    }

    @Override
    public boolean canLoadMore() {
        // Gates paging: most kinds return the negation of a loading flag, so a second request is
        // refused while one is in flight. Kind 3 returns hasMore instead. Kinds 9, 17, 19 and 20
        // always return false.
        switch (kind) {
            case 1:
                return !((FollowingListActivity) target).paging.state.loading;
            case 2:
                return !((UpDetailActivity) target).loading;
            case 3:
                return ((RecommendFragment) target).hasMore;
            case 8:
                return !((LiveRoomListFragment) target).loading;
            case 9:
                return false;
            case 10:
                return !((LiveGridFragment) target).loadTracker.state.loading;
            case 15:
                return !((TypedListFragment) target).loader.state.loading;
            case 16:
                return !((FavFolderDetailFragment) target).loading;
            case 17:
                return false;
            case 18:
                return !((HistoryFragment) target).pagingState.state.loading;
            case 19:
                return false;
            case 20:
                return false;
            case 27: {
                ListState listState = ((SearchController) target).state;
                // Reads the tracker for the tab currently shown, so one search tab loading does
                // not block paging in another.
                return !listState.trackerFor(listState.currentIndex).state.loading;
            }
            case 28:
                return !((TagDetailActivity) target).isLoading;
            default:
                return !((RegionDetailActivity) target).isLoading;
        }
    }

    @Override
    public long getEventTime(int index) {
        // Any index other than 0 throws IllegalArgumentException, matching the single event
        // reported by getEventTimeCount.
        Assertions.checkArgument(index == 0);
        return 0L;
    }

    /* Left out of the build (README): the fragment library's effect operation (N_2), internal to
     * androidx.fragment.
    @Override
    public void o() {
        // Kind 4 ends its Animator; every other kind calls a() on an N_2 target.
        switch (kind) {
            case 4:
                ((Animator) target).end();
                return;
            default:
                ((N_2) target).a();
                return;
        }
    }
    */

    @Override
    public boolean onTopEdge() {
        // selected stays null except in kind 3, where it carries the selected tab position.
        Integer selected = null;
        Object target = this.target;
        switch (kind) {
            case 1: {
                FollowingListBinding binding = ((FollowingListActivity) target).binding;
                if (binding == null) {
                    C3.j.r("binding");
                    throw null;
                }
                ((ImageButton) binding.backButton).requestFocus();
                return true;
            }
            case 2:
                // Returns whatever focusHeader reports; every other kind except 10 and 17 returns
                // true.
                return ((UpDetailActivity) target).focusHeader();
            case 3: {
                androidx.fragment.app.Fragment parent = ((RecommendFragment) target).getParentFragment();
                if (parent != null) {
                    View view = parent.getView();
                    if (view != null) {
                        com.google.android.material.tabs.TabLayout tabLayout = (com.google.android.material.tabs.TabLayout) view.findViewById(2131362473);
                        if (tabLayout != null) {
                            int fallback = 0;
                            View childAt = tabLayout.getChildAt(0);
                            ViewGroup tabStrip = childAt instanceof ViewGroup ? (ViewGroup) childAt : null;
                            if (tabStrip != null) {
                                int selectedTabPosition = tabLayout.getSelectedTabPosition();
                                Integer current = selectedTabPosition;
                                // A negative selected position falls back to tab view 0; with tab
                                // 2 selected, the strip's third child gets focus. True is returned
                                // even when no tab row or tab view was found.
                                if (selectedTabPosition >= 0) {
                                    selected = current;
                                }
                                View tabView = tabStrip.getChildAt(selected != null ? selected.intValue() : fallback);
                                if (tabView != null) {
                                    tabView.requestFocus();
                                }
                            }
                        }
                    }
                }
                return true;
            }
            case 8: {
                FollowingBinding binding = ((LiveRoomListFragment) target).binding;
                C3.j.d(binding);
                ((ImageButton) binding.btnBack).requestFocus();
                return true;
            }
            case 9:
                ((FeedFragment) target).focusParentTab();
                return true;
            case 10: {
                LiveGridFragment fragment = (LiveGridFragment) target;
                // The tabsEnabled value picks the target of the move; either call's result becomes
                // the return value.
                return ((Boolean) fragment.tabsEnabled.getValue()).booleanValue() ? fragment.focusCurrentTab() : fragment.focusOutside();
            }
            case 15:
                // For kinds 15, 18, 19 and 20, the result of handleTopEdge is ignored and true is
                // returned; only kind 17 passes it back.
                TabNavigation.handleTopEdge((TypedListFragment) target);
                return true;
            case 16: {
                var binding = ((FavFolderDetailFragment) target).binding;
                C3.j.d(binding);
                binding.btnBack.requestFocus();
                return true;
            }
            case 17:
                return TabNavigation.handleTopEdge((FavListFragment) target);
            case 18:
                TabNavigation.handleTopEdge((HistoryFragment) target);
                return true;
            case 19:
                TabNavigation.handleTopEdge((GridListFragment) target);
                return true;
            case 20:
                TabNavigation.handleTopEdge((VideoListFragment) target);
                return true;
            case 27:
                SearchController.focusSelectedTab((SearchController) target);
                return true;
            case 28: {
                ActivityTagDetailBinding binding = ((TagDetailActivity) target).binding;
                if (binding == null) {
                    C3.j.r("binding");
                    throw null;
                }
                binding.backButton.requestFocus();
                return true;
            }
            default: {
                ActivityTagDetailBinding binding = ((RegionDetailActivity) target).binding;
                if (binding == null) {
                    C3.j.r("binding");
                    throw null;
                }
                binding.backButton.requestFocus();
                return true;
            }
        }
    }

    @Override
    public void onRightEdge() {
        // Handles the right D-pad edge with no result to report; tab kinds move to the tab after
        // the selected one and all others do nothing.
        switch (kind) {
            case 1:
                return;
            case 2: {
                UpDetailActivity activity = (UpDetailActivity) this.target;
                UpDetailBinding binding = activity.binding;
                if (binding == null) {
                    C3.j.r("binding");
                    throw null;
                }
                int selectedTabPosition = binding.tabs.getSelectedTabPosition();
                Integer selected = selectedTabPosition;
                if (selectedTabPosition < 0) {
                    selected = null;
                }
                int next;
                if (selected != null) {
                    next = selected;
                } else {
                    next = 0;
                }
                // A missing selection counts as 0, so next is 1; with 3 tabs and tab 2 selected,
                // next is 3 and fails the bound below, so nothing changes.
                next++;
                UpDetailBinding binding2 = activity.binding;
                if (binding2 == null) {
                    C3.j.r("binding");
                    throw null;
                }
                if (next < binding2.tabs.getTabCount()) {
                    UpDetailBinding binding3 = activity.binding;
                    if (binding3 == null) {
                        C3.j.r("binding");
                        throw null;
                    }
                    com.google.android.material.tabs.TabLayout.Tab tab = binding3.tabs.getTabAt(next);
                    kotlin.Unit selectedResult;
                    if (tab != null) {
                        tab.select();
                        selectedResult = n3.k_2.a;
                    } else {
                        selectedResult = null;
                    }
                    if (selectedResult != null) {
                        UpDetailBinding binding4 = activity.binding;
                        if (binding4 == null) {
                            C3.j.r("binding");
                            throw null;
                        }
                        View recycler = binding4.recycler;
                        C3.j.f(recycler, "recycler");
                        recycler.post(new UpDetailRunnable(activity, 0));
                    }
                }
                return;
            }
            case 3: {
                RecommendFragment fragment = (RecommendFragment) this.target;
                androidx.fragment.app.Fragment parent = fragment.getParentFragment();
                if (parent != null) {
                    View view = parent.getView();
                    if (view != null) {
                        com.google.android.material.tabs.TabLayout tabLayout = (com.google.android.material.tabs.TabLayout) view.findViewById(2131362473);
                        if (tabLayout != null && tabLayout.getTabCount() > 1) {
                            int fallback = 0;
                            View childAt = tabLayout.getChildAt(0);
                            kotlin.Unit selectedResult = null;
                            ViewGroup tabStrip = childAt instanceof ViewGroup ? (ViewGroup) childAt : null;
                            if (tabStrip != null) {
                                int selectedTabPosition = tabLayout.getSelectedTabPosition();
                                Integer selected = selectedTabPosition;
                                if (selectedTabPosition < 0) {
                                    selected = null;
                                }
                                // Same rule as kind 2: next is one past the selection, or 1 when
                                // none is selected, and must be below the tab count.
                                int next = (selected != null ? selected.intValue() : fallback) + 1;
                                if (next < tabLayout.getTabCount()) {
                                    FavListBinding binding = fragment.binding;
                                    if (binding != null) {
                                        RecyclerView recycler = binding.recycler;
                                        if (recycler != null) {
                                            Activity activity = fragment.getActivity();
                                            if (activity != null) {
                                                View currentFocus = activity.getCurrentFocus();
                                                if (currentFocus != null) {
                                                    RecyclerView.ViewHolder holder = recycler.findContainingViewHolder(currentFocus);
                                                    if (holder != null) {
                                                        int position = holder.getBindingAdapterPosition();
                                                        if (position != -1) {
                                                            fragment.lastFocusedPosition = position;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    com.google.android.material.tabs.TabLayout.Tab tab = tabLayout.getTabAt(next);
                                    if (tab != null) {
                                        tab.select();
                                        selectedResult = n3.k_2.a;
                                    }
                                    if (selectedResult != null) {
                                        // Posted with 0 for a rightward move, after
                                        // lastFocusedPosition was saved from the focused item.
                                        tabLayout.post(new FocusTabTask(tabLayout, fragment, tabStrip, next, 0));
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 8:
                // Kind 8 only breaks out of the switch, so the method ends with no action.
                break;
            case 9: {
                // Runs the same steps as kind 3 on a FeedFragment; each failed check breaks out of
                // the switch instead of nesting further.
                FeedFragment fragment = (FeedFragment) this.target;
                androidx.fragment.app.Fragment parent = fragment.getParentFragment();
                if (parent != null) {
                    View view = parent.getView();
                    if (view == null) {
                        break;
                    }
                    com.google.android.material.tabs.TabLayout tabLayout = (com.google.android.material.tabs.TabLayout) view.findViewById(2131362473);
                    if (tabLayout == null || tabLayout.getTabCount() <= 1) {
                        break;
                    }
                    int fallback = 0;
                    View childAt = tabLayout.getChildAt(0);
                    kotlin.Unit selectedResult = null;
                    ViewGroup tabStrip = childAt instanceof ViewGroup ? (ViewGroup) childAt : null;
                    if (tabStrip == null) {
                        break;
                    }
                    int selectedTabPosition = tabLayout.getSelectedTabPosition();
                    Integer selected = selectedTabPosition;
                    if (selectedTabPosition < 0) {
                        selected = null;
                    }
                    int next = (selected != null ? selected.intValue() : fallback) + 1;
                    if (next >= tabLayout.getTabCount()) {
                        break;
                    }
                    FavListBinding binding = fragment.binding;
                    if (binding != null) {
                        RecyclerView recycler = binding.recycler;
                        if (recycler != null) {
                            Activity activity = fragment.getActivity();
                            if (activity != null) {
                                View currentFocus = activity.getCurrentFocus();
                                if (currentFocus != null) {
                                    RecyclerView.ViewHolder holder = recycler.findContainingViewHolder(currentFocus);
                                    if (holder != null) {
                                        int position = holder.getBindingAdapterPosition();
                                        if (position != -1) {
                                            fragment.lastFocusedPosition = position;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    com.google.android.material.tabs.TabLayout.Tab tab = tabLayout.getTabAt(next);
                    if (tab != null) {
                        tab.select();
                        selectedResult = n3.k_2.a;
                    }
                    if (selectedResult == null) {
                        break;
                    }
                    tabLayout.post(new FeedTabFocusTask(tabLayout, fragment, tabStrip, next, 0));
                }
                break;
            }
            case 10: {
                LiveGridFragment fragment = (LiveGridFragment) this.target;
                // Only acts when tabs are enabled; unlike the left edge, there is no focusOutside
                // fallback here.
                if ((Boolean) fragment.tabsEnabled.getValue()) {
                    androidx.fragment.app.Fragment parent = fragment.getParentFragment();
                    if (parent != null) {
                        View view = parent.getView();
                        if (view != null) {
                            com.google.android.material.tabs.TabLayout tabLayout = (com.google.android.material.tabs.TabLayout) view.findViewById(2131362473);
                            if (tabLayout != null && tabLayout.getTabCount() > 1) {
                                int fallback = 0;
                                View childAt = tabLayout.getChildAt(0);
                                kotlin.Unit selectedResult = null;
                                ViewGroup tabStrip = childAt instanceof ViewGroup ? (ViewGroup) childAt : null;
                                if (tabStrip != null) {
                                    int selectedTabPosition = tabLayout.getSelectedTabPosition();
                                    Integer selected = selectedTabPosition;
                                    if (selectedTabPosition < 0) {
                                        selected = null;
                                    }
                                    int next = (selected != null ? selected.intValue() : fallback) + 1;
                                    if (next < tabLayout.getTabCount()) {
                                        FavListBinding binding = fragment.binding;
                                        if (binding != null) {
                                            RecyclerView recycler = binding.recycler;
                                            if (recycler != null) {
                                                Activity activity = fragment.getActivity();
                                                if (activity != null) {
                                                    View currentFocus = activity.getCurrentFocus();
                                                    if (currentFocus != null) {
                                                        RecyclerView.ViewHolder holder = recycler.findContainingViewHolder(currentFocus);
                                                        if (holder != null) {
                                                            int position = holder.getBindingAdapterPosition();
                                                            if (position != -1) {
                                                                fragment.savedPosition = position;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        com.google.android.material.tabs.TabLayout.Tab tab = tabLayout.getTabAt(next);
                                        if (tab != null) {
                                            tab.select();
                                            selectedResult = n3.k_2.a;
                                        }
                                        if (selectedResult != null) {
                                            tabLayout.post(new TabFocusRunnable(tabLayout, fragment, tabStrip, next, 0));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 15:
                TabNavigation.handleRightEdge((TypedListFragment) this.target);
                return;
            case 17:
                // Kind 17 falls into the return of kind 16 after moving tabs, and kind 16 itself
                // does nothing on the right edge.
                TabNavigation.handleRightEdge((FavListFragment) this.target);
                // falls through
            case 16:
                return;
            case 18:
                TabNavigation.handleRightEdge((HistoryFragment) this.target);
                return;
            case 19:
                TabNavigation.handleRightEdge((GridListFragment) this.target);
                return;
            case 20:
                TabNavigation.handleRightEdge((VideoListFragment) this.target);
                return;
            case 27: {
                SearchController controller = (SearchController) this.target;
                if (controller.isResultsPanelVisible()) {
                    SearchBinding binding = controller.binding;
                    if (binding.tabLayout.getTabCount() > 1) {
                        UserScaleTabLayout tabs = binding.tabLayout;
                        int fallback = 0;
                        View childAt = tabs.getChildAt(0);
                        kotlin.Unit selectedResult = null;
                        ViewGroup tabStrip = childAt instanceof ViewGroup ? (ViewGroup) childAt : null;
                        if (tabStrip != null) {
                            int selectedTabPosition = tabs.getSelectedTabPosition();
                            Integer selected = selectedTabPosition;
                            if (selectedTabPosition < 0) {
                                selected = null;
                            }
                            int next = (selected != null ? selected.intValue() : fallback) + 1;
                            if (next < tabs.getTabCount()) {
                                // Stores the focused item before the tab changes, as the left edge
                                // does.
                                controller.rememberFocusedPosition();
                                com.google.android.material.tabs.TabLayout.Tab tab = tabs.getTabAt(next);
                                if (tab != null) {
                                    tab.select();
                                    selectedResult = n3.k_2.a;
                                }
                                if (selectedResult != null) {
                                    tabs.post(new ChildFocusTask(controller, tabStrip, next, 0));
                                }
                            }
                        }
                    }
                }
                return;
            }
            default:
                // Kind 28 and any kind not listed ignore the right edge.
                return;
        }
    }

    /* Left out of the build (README): CascadingMenuPopup's hover enter; the popup class is package-private
     * to appcompat.
    @Override
    public void r(n.l_2 menu, n.n_2 item) {
        n.f popup = (n.f) this.target;
        Handler handler = popup.v;
        n.e_2 none = null;
        handler.removeCallbacksAndMessages(null);
        ArrayList infos = popup.x;
        int size = infos.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            }
            if (menu == ((n.e_2) infos.get(index)).b) {
                break;
            }
            index++;
        }
        if (index == -1) {
            return;
        }
        index++;
        // This is the entry after the matched one. It is null when the matched entry is last, e.g.
        // a match at index 2 of 3 gives index 3 and null.
        n.e_2 nextInfo = index < infos.size() ? (n.e_2) infos.get(index) : none;
        c2.e_2 runnable = new c2.e_2(this, nextInfo, item, menu);
        long uptime = SystemClock.uptimeMillis() + 200L;
        // The menu is the message token and the runnable runs 200 ms later. f() removes exactly
        // these tokened callbacks when the pointer leaves the item.
        popup.v.postAtTime(runnable, menu, uptime);
    }
    */

    @Override
    public void loadMore() {
        Object target = this.target;
        // Requests the next page for the current kind; every loader call passes false. Kinds 9,
        // 17, 19 and 20 do nothing, which matches canLoadMore always returning false for them.
        switch (kind) {
            case 1:
                ((FollowingListActivity) target).loadPage(false);
                return;
            case 2:
                ((UpDetailActivity) target).loadPage(false);
                return;
            case 3:
                ((RecommendFragment) target).load(false);
                return;
            case 8:
                ((LiveRoomListFragment) target).requestPage(false);
                return;
            case 9:
                break;
            case 10:
                ((LiveGridFragment) target).launchLoad(false);
                break;
            case 15:
                ((TypedListFragment) target).requestPage(false);
                return;
            case 16:
                ((FavFolderDetailFragment) target).requestPage(false);
                return;
            case 18:
                ((HistoryFragment) target).loadMore(false);
                // falls through
            case 17:
                return;
            case 27: {
                SearchController controller = (SearchController) target;
                // Asks for the page at the controller's current pageIndex, then falls into the
                // empty return shared with kinds 19 and 20.
                controller.callbacks.requestPage(controller.state.pageIndex, false);
            }
            // falls through
            case 19:
            case 20:
                return;
            case 28:
                ((TagDetailActivity) target).loadPage(false);
                return;
            default:
                ((RegionDetailActivity) target).loadPage(false);
                return;
        }
    }

    public void notifyFragments() {
        /* Left out of the build (README): FragmentActivity's fragment controller is package-private to
         * androidx.fragment, which dispatches to its fragments itself.
        ((r_2) target).E.L();
        */
    }

    /**
     * Reports a fixed status text with the close code and reason appended, then logs the same pair
     * on the session.
     */
    public void onClosed(WebSocket webSocket, int code, String reason) {
        C3.j.g(webSocket, "webSocket");
        C3.j.g(reason, "reason");
        DanmakuSession session = (DanmakuSession) this.target;
        session.statusListener.onStatus("\u5f39\u5e55\u5df2\u65ad\u5f00\uff1a" + code + " " + reason);
        session.logEvent("onClosed " + code + " " + reason);
    }

    /**
     * The peer has started closing: the status text gets the code and reason, and this side
     * answers with a close using the same code and reason.
     */
    public void onClosing(WebSocket webSocket, int code, String reason) {
        C3.j.g(webSocket, "webSocket");
        DanmakuSession session = (DanmakuSession) this.target;
        session.statusListener.onStatus("\u5f39\u5e55\u65ad\u5f00\uff1a" + code + " " + reason);
        try {
            webSocket.close(code, reason);
        } catch (Throwable e) {
            C3.j.i(e);
        }
        session.logEvent("onClosing " + code + " " + reason);
    }

    @Override
    public List getCues(long timeUs) {
        // For any time from 0 on, the cue list is target itself; a negative time gives an empty
        // list. Together with getNextEventTimeIndex, this presents one event at time 0.
        return timeUs >= 0L ? (List) target : Collections.emptyList();
    }

    /**
     * Reports failure text built from the throwable's message, then logs it with the room id. The
     * response is null when the failure came before any HTTP reply, so code is logged as "null".
     */
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        C3.j.g(webSocket, "webSocket");
        C3.j.g(t, "t");
        DanmakuSession session = (DanmakuSession) this.target;
        session.statusListener.onStatus("\u5f39\u5e55\u8fde\u63a5\u5931\u8d25\uff1a" + t.getMessage());
        Integer code = response != null ? Integer.valueOf(response.code()) : null;
        AppLog.error("LiveWs", "onFailure roomId=" + session.roomId + " code=" + code, t);
        Integer code2 = response != null ? Integer.valueOf(response.code()) : null;
        // Logged as the simple class name followed by the message, for example
        // SocketTimeoutException:timeout, alongside the response code or null.
        String simpleName = t.getClass().getSimpleName();
        String message = t.getMessage();
        session.logEvent("onFailure code=" + code2 + " " + simpleName + ":" + message);
    }

    /* Left out of the build (README): EmojiTextViewHelper's helper (h_2), package-private in emoji2.
    public CallbackAdapter(TextView view) {
        this.kind = 0;
        android.support.v4.media.session.b_2.e(view, "textView cannot be null");
        this.target = new h_2(view);
    }
    */

    public CallbackAdapter(Object target, int kind) {
        // Takes the target as given with no checks; the caller must pass the type that the chosen
        // kind's branches cast to.
        this.kind = kind;
        this.target = target;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so no ClassCastException occurs and the original
        // throwable is thrown as is.
        throw (T) thrown;
    }
}
