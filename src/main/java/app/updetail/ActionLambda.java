/*
 * Bundles eleven two-argument callbacks into one Kotlin Function2. The mode passed to the
 * constructor picks a branch of invoke, and target holds the object that branch casts and acts on:
 * the following-list activity, a fragment, a view holder, a player, or another function. Most
 * branches take a position and a clicked item, record focus or scroll state on the target, and
 * then open a screen or call a listener. One branch turns a fetched page into a PagedResult and
 * one returns a rebuilt SessionSettings; every other branch returns Unit.
 */
package app.updetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;

import androidx.media3.exoplayer.ExoPlayer;

import blbl.cat3399.feature.following.FollowingListActivity;
import blbl.cat3399.feature.live.LivePlayerActivity;
import blbl.cat3399.feature.my.BangumiDetailActivity;
import blbl.cat3399.feature.player.PlayerActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import C3.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.bangumi.detail.TypedListFragment;
import app.bangumi.detail.FavListFragment;
import app.bangumi.detail.ItemListener;
import app.live.ui.FeedFragment;
import app.live.ui.HomeTabsFragment;
import app.live.ui.LiveRoomListFragment;
import app.model.AreaItem;
import app.model.FolderItem;
import app.model.FollowingEntry;
import app.model.LiveAreaDetailItem;
import app.model.SeasonItem;
import blbl.cat3399.core.model.VideoCard;
import app.option.OptionValue;
import app.loader.PagedResult;
import app.player.SessionSettings;
import app.player.StreamKind;
import media.source.FragmentBinding;
import app.focus.ToastUtils;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import pgc.recommend.RecommendSeasonsFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class ActionLambda extends Lambda implements Function2 {
    /**
     * Cast to a different type in each branch, so a target that does not match the mode throws
     * ClassCastException when invoke runs.
     */
    public final Object target;
    /**
     * Values 0 to 9 select their own branch; any other value runs the default branch, which
     * forwards a label.
     */
    public final int mode;

    public ActionLambda(Object obj, int i) {
        // Declares arity 2 to the Kotlin Lambda base, matching the two parameters of Function2.
        super(2);
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Shared return value for every branch except 0 and 8.
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                // Branch 0: obj is the requested page number and obj2 is the page the loader
                // fetched for it.
                int page = ((Number) obj).intValue();
                FetchedPage fetchedPage = (FetchedPage) obj2;
                Intrinsics.g(fetchedPage, "fetched");
                List fetchedItems = fetchedPage.items;
                PagedResult pagedResult;
                if (fetchedItems.isEmpty()) {
                    // An empty fetch keeps the same page number and passes true as the last
                    // argument, the same value a non-empty fetch yields below when hasMore is
                    // false.
                    pagedResult = new PagedResult(EmptyList.INSTANCE, page, true);
                } else {
                    // Drops entries already shown and duplicates within this page.
                    HashSet seenIds = new HashSet(fetchedItems.size());
                    ArrayList newItems = new ArrayList();
                    Iterator iterator = fetchedItems.iterator();
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        FollowingEntry followingEntry = (FollowingEntry) next;
                        // loadedIds is only read here, not updated. seenIds.add runs only for ids
                        // not loaded yet and returns false for a repeat within this page. Example:
                        // mids 5, 7, 5, 9 with 9 already loaded keep 5 and 7.
                        if (((FollowingListActivity) this.target).loadedIds.contains(Long.valueOf(followingEntry.mid)) ? false
                                : seenIds.add(Long.valueOf(followingEntry.mid))) {
                            newItems.add(next);
                        }
                    }
                    // The page number advances even when every item was filtered out, so a page of
                    // duplicates yields an empty list without ending paging. For example, page 3
                    // gives next page 4.
                    pagedResult = new PagedResult(newItems, page + 1, !fetchedPage.hasMore);
                }
                return pagedResult;
            case 1:
                // Branch 1: forwards a video card click and its position, tagged with the section
                // this holder currently shows.
                VideoCard videoCard = (VideoCard) obj;
                int position = ((Number) obj2).intValue();
                Intrinsics.g(videoCard, "card");
                SectionViewHolder sectionViewHolder = (SectionViewHolder) this.target;
                UpDetailSection upDetailSection = sectionViewHolder.currentSection;
                // With no section bound, the click is dropped.
                if (upDetailSection != null) {
                    sectionViewHolder.onVideoClick.invoke(upDetailSection, videoCard, Integer.valueOf(position));
                }
                return unit;
            case 2:
                // Branch 2: a season card click, where obj is the card position.
                int iIntValue = ((Number) obj).intValue();
                SeasonItem seasonItem = (SeasonItem) obj2;
                Intrinsics.g(seasonItem, "season");
                RecommendSeasonsFragment seasonsFragment = (RecommendSeasonsFragment) this.target;
                // Stored before the isAdded check, so the position is kept even when no activity
                // starts.
                seasonsFragment.pendingFocusPosition = Integer.valueOf(iIntValue);
                // requireContext throws on a fragment that is not attached, so the launch only
                // happens while the fragment is added.
                if (seasonsFragment.isAdded()) {
                    // is_drama is true only when loadKind() returns 2.
                    boolean z = seasonsFragment.loadKind() == 2;
                    seasonsFragment.startActivity(new Intent(seasonsFragment.requireContext(), (Class<?>) BangumiDetailActivity.class).putExtra("season_id", seasonItem.seasonId).putExtra("is_drama", z));
                }
                return unit;
            case 3:
                // Branch 3: a live room card click.
                int iIntValue2 = ((Number) obj).intValue();
                LiveAreaDetailItem liveAreaDetailItem = (LiveAreaDetailItem) obj2;
                Intrinsics.g(liveAreaDetailItem, "room");
                // Only rooms marked live open the player. Other rooms only get a short toast, and
                // the focus fields keep their old values.
                if (liveAreaDetailItem.live) {
                    LiveRoomListFragment liveRoomListFragment = (LiveRoomListFragment) this.target;
                    long j = liveAreaDetailItem.roomId;
                    // The room id and focused index are saved, and pendingFocus is cleared, before
                    // the player activity starts.
                    liveRoomListFragment.roomId = j;
                    liveRoomListFragment.focusedIndex = iIntValue2;
                    liveRoomListFragment.pendingFocus = false;
                    liveRoomListFragment.startActivity(new Intent(liveRoomListFragment.requireContext(), (Class<?>) LivePlayerActivity.class).putExtra("room_id", j).putExtra("title", liveAreaDetailItem.title).putExtra("uname", liveAreaDetailItem.uname));
                } else {
                    Handler handler = ToastUtils.mainHandler;
                    ToastUtils.showShortToast(((LiveRoomListFragment) this.target).requireContext(), "未开播");
                }
                return unit;
            case 4:
                // Branch 4: an area card click on the live feed.
                int iIntValue3 = ((Number) obj).intValue();
                AreaItem areaItem = (AreaItem) obj2;
                Intrinsics.g(areaItem, "area");
                FeedFragment feedFragment = (FeedFragment) this.target;
                // Set even when no host is found and only the toast appears.
                feedFragment.pendingScrollPosition = Integer.valueOf(iIntValue3);
                Fragment parentFragment = feedFragment.getParentFragment();
                // Only a HomeTabsFragment parent can host the room list; any other parent, or
                // none, gives null and leads to the toast.
                HomeTabsFragment homeTabsFragment = parentFragment instanceof HomeTabsFragment ? (HomeTabsFragment) parentFragment : null;
                if (homeTabsFragment == null) {
                    Handler handler2 = ToastUtils.mainHandler;
                    ToastUtils.showShortToast(feedFragment.requireContext(), "无法打开分区：找不到导航宿主");
                } else {
                    int iIntValue4 = ((Number) feedFragment.parentAreaId.getValue()).intValue();
                    String str = (String) feedFragment.parentTitle.getValue();
                    Intrinsics.g(str, "parentTitle");
                    String str2 = areaItem.title;
                    Intrinsics.g(str2, "areaTitle");
                    // commit throws IllegalStateException once the state is saved, and the
                    // container id needs the binding. When either check fails, the click does
                    // nothing and shows no toast.
                    if (homeTabsFragment.binding != null && !homeTabsFragment.getChildFragmentManager().isStateSaved()) {
                        homeTabsFragment.needsFocusSetup = true;
                        FragmentManager fragmentManager = homeTabsFragment.getChildFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setReorderingAllowed(true);
                        FragmentBinding tabsBinding = homeTabsFragment.binding;
                        Intrinsics.d(tabsBinding);
                        int id = ((FrameLayout) tabsBinding.container).getId();
                        Fragment liveRoomListFragment2 = new LiveRoomListFragment();
                        Bundle bundle = new Bundle();
                        // The parent area id and title come from the feed fragment; the area id
                        // and title come from the clicked item.
                        bundle.putInt("parent_area_id", iIntValue4);
                        bundle.putString("parent_title", str);
                        bundle.putInt("area_id", areaItem.id);
                        bundle.putString("area_title", str2);
                        liveRoomListFragment2.setArguments(bundle);
                        // The new room list replaces whatever fragment currently sits in the
                        // container.
                        transaction.replace(id, liveRoomListFragment2);
                        // Putting the transaction on the back stack lets Back restore the previous
                        // child fragment.
                        transaction.addToBackStack(null);
                        transaction.commit();
                        // needsFocusSetup stays set: the Back that closes the rooms puts the focus back on this card.
                        homeTabsFragment.updateEmptyState();
                    }
                }
                return unit;
            case 5:
                // Branch 5: only the host string is stored on the player's stream state.
                StreamKind streamKind = (StreamKind) obj;
                String str3 = (String) obj2;
                Intrinsics.g(streamKind, "<anonymous parameter 0>");
                Intrinsics.g(str3, "host");
                ((LivePlayerActivity) this.target).streamState.host = str3;
                return unit;
            case 6:
                // Branch 6: a season card click that asks the listener to play it.
                int iIntValue5 = ((Number) obj).intValue();
                SeasonItem seasonItem2 = (SeasonItem) obj2;
                Intrinsics.g(seasonItem2, "season");
                TypedListFragment bangumiSeasonsFragment = (TypedListFragment) this.target;
                // When this returns null, the click is ignored and lastClickedPosition stays
                // unchanged.
                ItemListener listener = C3.i_2.m(bangumiSeasonsFragment);
                if (listener != null) {
                    bangumiSeasonsFragment.lastClickedPosition = iIntValue5;
                    // The flag passed to onItemPlay is true only when seasonType is 2.
                    boolean z2 = ((Number) bangumiSeasonsFragment.seasonType.getValue()).intValue() == 2;
                    Integer progressIndex = seasonItem2.progressIndex;
                    listener.onItemPlay(seasonItem2.seasonId, z2, seasonItem2.lastEpId, progressIndex);
                }
                return unit;
            case 7:
                // Branch 7: a folder click. pendingScrollIndex is recorded before the listener
                // check, so it holds even when nothing opens.
                int iIntValue6 = ((Number) obj).intValue();
                FolderItem folderItem = (FolderItem) obj2;
                Intrinsics.g(folderItem, "folder");
                FavListFragment favListFragment = (FavListFragment) this.target;
                favListFragment.pendingScrollIndex = Integer.valueOf(iIntValue6);
                ItemListener listener2 = C3.i_2.m(favListFragment);
                if (listener2 != null) {
                    listener2.onItemClick(folderItem.id, folderItem.title);
                }
                return unit;
            case 8:
                // Branch 8: obj is the current settings and obj2 the new value. The wrapped
                // function computes the new optionValue from the current one and obj2, and the
                // copy built with it is returned instead of Unit.
                SessionSettings sessionSettings = (SessionSettings) obj;
                Intrinsics.g(sessionSettings, "$this$applySessionSettingValue");
                return SessionSettings.copy(sessionSettings, 0.0f, null, 0, 0, 0, 0, 0, 0, null, false, null, 0.0f, 0.0f, 0.0f, null, false,
                        (OptionValue) ((Function2) this.target).invoke(sessionSettings.optionValue, obj2), false, null, 458751);
            case 9:
                // Branch 9: acts only on the activity and the wrapped ExoPlayer. Flags are applied
                // to the player before the next button is refreshed.
                PlayerActivity playerActivity = (PlayerActivity) obj;
                ((Boolean) obj2).booleanValue();
                Intrinsics.g(playerActivity, "$this$applySessionSettingValue");
                playerActivity.applyPlayerFlags((ExoPlayer) this.target);
                playerActivity.updateNextButton();
                return unit;
            // Default branch: only the label string in obj2 reaches the wrapped one-argument
            // function.
            default:
                ((Number) obj).intValue();
                String str5 = (String) obj2;
                Intrinsics.g(str5, "label");
                ((Function1) this.target).invoke(str5);
                return unit;
        }
    }
}
