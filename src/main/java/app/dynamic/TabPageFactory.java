/*
 * Zero-argument factories selected by kind. Every call of c() builds a fresh fragment with its
 * arguments bundle, except kind 0, which returns the snapshot of the session preferences. Kinds 1
 * to 6 create MediaListFragment pages that differ only in page_kind. Kinds 7, 8 and 11 create
 * VideoGridFragment with a source string, and 9 and 10 create PgcFragment with an int kind. Kind
 * 12 creates a bare DynamicFragment, and 13 and above create LiveGridFragment pages.
 */
package app.dynamic;

import android.os.Bundle;

import app.card.VideoGridFragment;
import app.live.ui.LiveGridFragment;
import app.net.api.AppSession;
import app.playback.settings.Preferences;
import pgc.recommend.PgcFragment;

// Page factories for the tabs; each constant builds one page with its arguments.
public final class TabPageFactory extends C3.k_2 implements B3.a_2 {
    /**
     * The constants map one to one onto kinds 0 to 14 in c(); adding a page needs both a new
     * constant and a new case placed before the default branch.
     */
    public static final TabPageFactory PREFS = new TabPageFactory(0);
    public static final TabPageFactory HISTORY = new TabPageFactory(1);
    public static final TabPageFactory FAVORITES = new TabPageFactory(2);
    public static final TabPageFactory BANGUMI = new TabPageFactory(3);
    public static final TabPageFactory DRAMA = new TabPageFactory(4);
    public static final TabPageFactory TO_VIEW = new TabPageFactory(5);
    public static final TabPageFactory LIKE = new TabPageFactory(6);
    public static final TabPageFactory RECOMMEND_PAGE = new TabPageFactory(7);
    public static final TabPageFactory POPULAR_PAGE = new TabPageFactory(8);
    public static final TabPageFactory KIND_ONE = new TabPageFactory(9);
    public static final TabPageFactory KIND_TWO = new TabPageFactory(10);
    public static final TabPageFactory POPULAR_PAGE_ALT = new TabPageFactory(11);
    public static final TabPageFactory NEW_PAGE = new TabPageFactory(12);
    public static final TabPageFactory RECOMMEND_FEED = new TabPageFactory(13);
    public static final TabPageFactory FOLLOWING_FEED = new TabPageFactory(14);
    /**
     * Chooses the branch in c(); 14, any larger value and any negative value all reach the default
     * following-live page.
     */
    public final int kind;

    public TabPageFactory(int i) {
        super(0);
        this.kind = i;
    }

    @Override
    public final Object c() {
        // Each fragment branch constructs a new instance on every call, so two callers never
        // receive the same fragment object.
        switch (this.kind) {
            case 0:
                Preferences prefs = AppSession.prefs;
                // There is no fallback when AppSession.prefs is null: the branch then ends in
                // throw null and never returns normally, so PREFS may only be used after the
                // session preferences are assigned.
                if (prefs != null) {
                    return prefs.snapshot();
                }
                C3.j.r("prefs");
                throw null;
            case 1:
                androidx.fragment.app.Fragment fragment = new MediaListFragment();
                Bundle args = new Bundle();
                // page_kind is the only argument that tells the six MediaListFragment pages apart;
                // for example, HISTORY yields history and FAVORITES yields fav.
                args.putString("page_kind", "history");
                fragment.setArguments(args);
                return fragment;
            case 2:
                androidx.fragment.app.Fragment fragment2 = new MediaListFragment();
                Bundle args2 = new Bundle();
                args2.putString("page_kind", "fav");
                fragment2.setArguments(args2);
                return fragment2;
            case 3:
                androidx.fragment.app.Fragment fragment3 = new MediaListFragment();
                Bundle args3 = new Bundle();
                args3.putString("page_kind", "bangumi");
                fragment3.setArguments(args3);
                return fragment3;
            case 4:
                androidx.fragment.app.Fragment fragment4 = new MediaListFragment();
                Bundle args4 = new Bundle();
                args4.putString("page_kind", "drama");
                fragment4.setArguments(args4);
                return fragment4;
            case 5:
                androidx.fragment.app.Fragment fragment5 = new MediaListFragment();
                Bundle args5 = new Bundle();
                args5.putString("page_kind", "to_view");
                fragment5.setArguments(args5);
                return fragment5;
            case 6:
                androidx.fragment.app.Fragment fragment6 = new MediaListFragment();
                Bundle args6 = new Bundle();
                args6.putString("page_kind", "like");
                fragment6.setArguments(args6);
                return fragment6;
            case 7:
                androidx.fragment.app.Fragment fragment7 = new VideoGridFragment();
                Bundle args7 = new Bundle();
                // The VideoGridFragment pages differ only by this source string: recommend here,
                // popular for the two popular kinds.
                args7.putString("source", "recommend");
                fragment7.setArguments(args7);
                return fragment7;
            case 8:
                androidx.fragment.app.Fragment fragment8 = new VideoGridFragment();
                Bundle args8 = new Bundle();
                args8.putString("source", "popular");
                fragment8.setArguments(args8);
                return fragment8;
            case 9:
                androidx.fragment.app.Fragment fragment9 = new PgcFragment();
                Bundle args9 = new Bundle();
                // PgcFragment takes an int under kind rather than a string: 1 for KIND_ONE and 2
                // for KIND_TWO.
                args9.putInt("kind", 1);
                fragment9.setArguments(args9);
                return fragment9;
            case 10:
                androidx.fragment.app.Fragment fragment10 = new PgcFragment();
                Bundle args10 = new Bundle();
                args10.putInt("kind", 2);
                fragment10.setArguments(args10);
                return fragment10;
            case 11:
                // POPULAR_PAGE_ALT builds the same page as POPULAR_PAGE, a VideoGridFragment with
                // source popular, under a separate kind value.
                androidx.fragment.app.Fragment fragment11 = new VideoGridFragment();
                Bundle args11 = new Bundle();
                args11.putString("source", "popular");
                fragment11.setArguments(args11);
                return fragment11;
            case 12:
                // DynamicFragment gets no arguments bundle, so it starts with null arguments.
                return new DynamicFragment();
            case 13:
                androidx.fragment.app.Fragment fragment12 = new LiveGridFragment();
                Bundle args12 = new Bundle();
                args12.putString("source", "recommend");
                fragment12.setArguments(args12);
                return fragment12;
            default:
                // Reached for 14 and for every value not listed above, giving a LiveGridFragment
                // with source following.
                androidx.fragment.app.Fragment fragment13 = new LiveGridFragment();
                Bundle args13 = new Bundle();
                args13.putString("source", "following");
                fragment13.setArguments(args13);
                return fragment13;
        }
    }
}
