/*
 * Supplies pager pages for two layouts chosen by kind: kind 0 gives four pages and any other kind
 * gives six. Each createFragment call builds a new fragment, and its setup goes through an
 * argument bundle.
 */
package pgc.recommend;

import kotlin.jvm.internal.Intrinsics;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.bangumi.detail.FavListFragment;
import app.bangumi.detail.GridListFragment;
import app.bangumi.detail.HistoryFragment;
import app.bangumi.detail.TypedListFragment;
import app.bangumi.detail.VideoListFragment;

import app.card.VideoGridFragment;

public final class HomePagerAdapter extends FragmentStateAdapter {
    public final int kind;

    public HomePagerAdapter(int kind, Fragment fragment) {
        super(fragment);
        this.kind = kind;
        
        switch (kind) {
        case 1:
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            return;
        default:
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            return;
        }
    }

    @Override
    public final int getItemCount() {
        // These counts bound the positions createFragment sees, so each final else branch is
        // reached only by the last page.
        switch (this.kind) {
        case 0:
            return 4;
        default:
            return 6;
        }
    }

    @Override
    public final Fragment createFragment(int position) {
        Fragment fragment;
        
        switch (this.kind) {
        case 0:
            // For kind 0, position 0 is a VideoGridFragment with source "recommend" and position 1
            // one with "popular". Position 2 is a PagedFragment with kind 1, and position 3 is a
            // PagedFragment with kind 2, the value FragmentArgLookup reads back.
            if (position == 0) {
                String source;
                fragment = new VideoGridFragment();
                source = "recommend";
                Bundle args = new Bundle();
                args.putString("source", source);
                fragment.setArguments(args);
            } else if (position != 1) {
                if (position != 2) {
                    fragment = new PagedFragment();
                    Bundle args = new Bundle();
                    args.putInt("kind", 2);
                    fragment.setArguments(args);
                } else {
                    fragment = new PagedFragment();
                    Bundle args = new Bundle();
                    args.putInt("kind", 1);
                    fragment.setArguments(args);
                }
            } else {
                fragment = new VideoGridFragment();
                Bundle args = new Bundle();
                args.putString("source", "popular");
                fragment.setArguments(args);
            }
            break;
        default:
            // Other kinds run HistoryFragment, FavListFragment, TypedListFragment with type 1 and
            // then type 2, VideoListFragment, and GridListFragment for position 5.
            if (position == 0) {
                fragment = new HistoryFragment();
            } else if (position == 1) {
                fragment = new FavListFragment();
            } else if (position == 2) {
                fragment = new TypedListFragment();
                Bundle args = new Bundle();
                args.putInt("type", 1);
                fragment.setArguments(args);
            } else if (position == 3) {
                fragment = new TypedListFragment();
                Bundle args = new Bundle();
                args.putInt("type", 2);
                fragment.setArguments(args);
            } else if (position == 4) {
                fragment = new VideoListFragment();
            } else {
                fragment = new GridListFragment();
            }
            break;
        }
        
        return fragment;
    }
}
