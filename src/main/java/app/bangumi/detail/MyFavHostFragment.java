/*
 * Hosts this section's child fragments in one container, choosing the root child from whether the
 * session cookies hold a session: ActionFragment when a login is needed, TabsFragment otherwise.
 * Item clicks push a FavFolderDetailFragment for the chosen folder onto the child back stack; back
 * presses pop that stack first and otherwise go to the current child. Tab refresh is forwarded to
 * the current child, and play requests start BangumiDetailActivity with the season and an optional
 * resume episode.
 */
package app.bangumi.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.auth.AuthCookies;
import blbl.cat3399.feature.my.BangumiDetailActivity;
import containers.SimpleContainerBinding;
import app.focus.BackHandler;
import logging.AppLog;
import app.net.api.AppSession;
import ui.TabRefreshListener;

import java.util.ArrayList;

public final class MyFavHostFragment extends androidx.fragment.app.Fragment
        implements BackHandler,
                   ItemListener,
                   TabRefreshListener {

    public SimpleContainerBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SimpleContainerBinding b = SimpleContainerBinding.inflate(inflater, container);
        this.binding = b;
        FrameLayout root = (FrameLayout) b.root;
        return root;
    }

    @Override
    public final void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The root is chosen again only when the back stack is empty, so an open folder detail is
        // not replaced; this also picks up a change in login state.
        int entryCount = getChildFragmentManager().getBackStackEntryCount();
        if (entryCount == 0) {
            showRootFragment();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // After a restore the child fragment manager brings back its own children, so no root is
        // added here.
        if (savedInstanceState == null) {
            showRootFragment();
        }
    }

    public final void showRootFragment() {
        if (binding == null) return;
        // Committing after state is saved throws IllegalStateException, so the call is skipped
        // instead.
        if (getChildFragmentManager().isStateSaved()) return;

        AuthCookies cookies = AppSession.cookies;
        boolean wantLogin = !cookies.hasSession();
        androidx.fragment.app.Fragment current = getChildFragmentManager().findFragmentById(2131362288);
        // No transaction runs when the child already matches the login state.
        if (wantLogin && (current instanceof ActionFragment)) return;
        if (!wantLogin && (current instanceof TabsFragment)) return;

        androidx.fragment.app.Fragment next = wantLogin ? new ActionFragment() : new TabsFragment();
        AppLog log = AppLog.INSTANCE;
        AppLog.debug("My", "showRoot loginRequired=" + wantLogin);
        androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setReorderingAllowed(true);
        transaction.replace(2131362288, next);
        transaction.commit();
    }

    // MyFavItemListener
    @Override
    public final void onItemClick(long mediaId, String title) {
        if (binding == null) return;
        if (getChildFragmentManager().isStateSaved()) return;
        androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setReorderingAllowed(true);
        androidx.fragment.app.Fragment fragment = new FavFolderDetailFragment();
        Bundle args = new Bundle();
        args.putLong("media_id", mediaId);
        args.putString("title", title);
        fragment.setArguments(args);
        transaction.replace(2131362288, fragment);
        // Added to the back stack so handleBackPressed can pop back to the root child.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    // BackHandler
    @Override
    public final boolean handleBackPressed() {
        androidx.fragment.app.FragmentManager manager = getChildFragmentManager();
        // popBackStackImmediate returns true only when an entry was popped; otherwise the current
        // child may handle back.
        if (manager.popBackStackImmediate()) return true;

        androidx.fragment.app.Fragment current = getChildFragmentManager().findFragmentById(2131362288);
        BackHandler childBackHandler =
                (current instanceof BackHandler)
                        ? (BackHandler) current
                        : null;
        return (childBackHandler != null && childBackHandler.handleBackPressed());
    }

    // TabRefreshListener
    @Override
    public final boolean onTabRefresh() {
        androidx.fragment.app.Fragment current = getChildFragmentManager().findFragmentById(2131362288);
        TabRefreshListener child =
                (current instanceof TabRefreshListener)
                        ? (TabRefreshListener) current
                        : null;
        // Returns false when the current child does not implement TabRefreshListener.
        return child != null && child.onTabRefresh();
    }

    // MyFavItemListener
    @Override
    public final void onItemPlay(long seasonId, boolean isDrama, Long continueEpId, Integer continueEpIndex) {
        if (!isAdded()) return;
        Intent intent = new Intent(requireContext(), BangumiDetailActivity.class)
                .putExtra("season_id", seasonId)
                .putExtra("is_drama", isDrama);
        // Resume extras are added only when they are non-null.
        if (continueEpId != null) intent.putExtra("continue_ep_id", continueEpId.longValue());
        if (continueEpIndex != null) intent.putExtra("continue_ep_index", continueEpIndex.intValue());
        startActivity(intent);
    }
}
