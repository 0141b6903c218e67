package media.source;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.bangumi.detail.FavFolderDetailFragment;
import app.bangumi.detail.FavListFragment;
import app.bangumi.detail.HistoryFragment;
import app.bangumi.detail.TypedListFragment;
import app.bangumi.detail.VideoListFragment;
import app.bangumi.detail.GridListFragment;
import app.bangumi.detail.TabsFragment;
import app.focus.InfiniteScrollHelper;
import app.live.ui.LiveRoomListFragment;
import app.live.ui.LiveGridFragment;
import app.live.ui.LiveOverlayInsets;
import app.live.ui.FeedFragment;
import blbl.cat3399.feature.live.LivePlayerBinding;
import app.ui.popup.FocusChangeListener;
import app.ui.popup.PopupHost;
import blbl.cat3399.feature.following.FollowingListActivity;
import blbl.cat3399.feature.following.UpDetailActivity;
import blbl.cat3399.feature.live.LivePlayerActivity;
import blbl.cat3399.feature.my.BangumiDetailActivity;
import blbl.cat3399.feature.player.PlayerActivity;
import blbl.cat3399.feature.player.SegmentedProgressBar;
import blbl.cat3399.feature.player.VideoShotPreviewView;
import category.CategoryFragment;
/* Imports of the library internals of the copies below:
import collect.CollectChecks;
import collect.FixedCollectionBuilder;
import collect.FixedList;
import collect.FixedListBuilder;
import collect.FixedListIterator;
import collect.RegularFixedList;
import common.TrackGroupData;
*/
// import dynamic.DynamicFeedFragment;  (no such class in the tree)
import androidx.media3.common.util.Util;
import androidx.media3.extractor.FlacStreamMetadata;
/* Imports of the library internals of the copies below:
import extractor.SeekTimeConverter;
import extractor.StreamInfo;
import functions.Mapper;
*/
import androidx.core.graphics.Insets;
/* Imports of the library internals of the copies below:
import inputcompat.ContentInfoImpl;
import inputcontent.ContentInfo;
*/
import kotlin.jvm.internal.Intrinsics;
/* Imports of the library internals of the copies below:
import mediautil.Numbers;
import mediautil.Receiver;
*/
import model.CategoryItem;
import pgc.recommend.HomeFragment;
import pgc.recommend.RecommendListFragment;
import playerui.ViewInsetState;
/* Imports of the library internals of the copies below:
import processing.ProcessingItem;
import processing.ProcessingStage;
*/
// import space.UserSpaceFragment;  (no such class in the tree)
/* Imports of the library internals of the copies below:
import subtitle.CueSample;
import subtitle.SubtitleSampleWriter;
import subtitle.TimedCues;
*/
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.tabs.TabLayout;
import tabs.TabTitleProvider;
/* Imports of the library internals of the copies below:
import text.CueCodec;
import trackselection.SelectorParameters;
import trackselection.TrackCandidate;
import trackselection.TrackInfoFactory;
import viewcompat.ContentBuilder;
import viewcompat.ContentBuilderApi31;
import viewcompat.ContentBuilderCompat;
*/
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
// import viewcompat.ViewContentHelper; (library)


import com.google.android.material.card.MaterialCardView;

import java.util.Arrays;

/**
 * One adapter for many callback interfaces; caseId picks which target type and behaviour is used,
 * and target is cast to the type that case expects, so a mismatched pair fails with
 * ClassCastException on first use.
 */
public final class CallbackAdapter implements OnApplyWindowInsetsListener, TabTitleProvider, SwipeRefreshLayout.OnRefreshListener {
    public final int caseId;
    public final Object target;

    public CallbackAdapter(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override
    public void configureTab(TabLayout.Tab tab, int i) {
        // Tab labels come from the target's own data or resources, chosen by tab position.
        switch (this.caseId) {
            case 6:
                CategoryFragment categoryFragment = (CategoryFragment) this.target;
                Intrinsics.checkNotNullParameter(categoryFragment, "this$0");
                // Position i must be a valid index into the fragment's tabs list, or the get
                // throws.
                tab.setText(((CategoryItem) categoryFragment.tabs.get(i)).title);
                return;
            case 12:
                HomeFragment homeFragment = (HomeFragment) this.target;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                // Positions 0, 1 and 2 each get their own string; every other position falls
                // through to one shared fallback string.
                tab.setText(homeFragment.getString(i != 0 ? i != 1 ? i != 2 ? 2131820853 : 2131820851 : 2131820858 : 2131820859));
                return;
            default:
                TabsFragment tabsFragment = (TabsFragment) this.target;
                Intrinsics.checkNotNullParameter(tabsFragment, "this$0");
                // Positions 0 to 4 each get their own string; any position from 5 up reuses the
                // last fallback string.
                tab.setText(tabsFragment.getString(i != 0 ? i != 1 ? i != 2 ? i != 3 ? i != 4 ? 2131820779 : 2131820780 : 2131820776 : 2131820775 : 2131820777 : 2131820778));
                return;
        }
    }

    // BinarySearchSeeker's timestamp converter (an interface protected in media3), FLAC's sample number.
    public long clampPosition(long timeUs) {
        FlacStreamMetadata streamInfo = (FlacStreamMetadata) this.target;
        return Util.constrainValue((streamInfo.sampleRate * timeUs) / 1000000, 0L, streamInfo.totalSamples - 1);
    }

    /* Left out of the build (README): DefaultTrackSelector's track infos, on Guava's package-private list
     * builders and media3's package-private track-info classes; SubtitleExtractor's samples, on its private state.
    @Override
    public RegularFixedList createChildSources(int rendererIndex, TrackGroupData trackGroup, int[] support) {
        FixedListIterator emptyIterator = FixedList.EMPTY_ITERATOR;
        CollectChecks.checkNonnegative(4, "initialCapacity");
        // Starts at capacity 4 and grows through expandedCapacity only when a fifth candidate
        // arrives; an empty group yields an empty list.
        Object[] candidates = new Object[4];
        int size = 0;
        for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
            int trackSupport = support[trackIndex];
            SelectorParameters parameters = (SelectorParameters) this.target;
            TrackCandidate candidate = new TrackCandidate(rendererIndex, trackGroup, trackIndex, parameters, trackSupport);
            int newSize = size + 1;
            if (candidates.length < newSize) {
                candidates = Arrays.copyOf(candidates, FixedCollectionBuilder.expandedCapacity(candidates.length, newSize));
            }
            candidates[size] = candidate;
            size = newSize;
        }
        // Only the first size slots are used; spare capacity in the array is not part of the list.
        return FixedList.asFixedList(size, candidates);
    }

    @Override
    public void onSampleAppended(Object obj) {
        int i = this.caseId;
        // The argument is cast before the switch, so both branches need a TimedCues.
        TimedCues timedCues = (TimedCues) obj;
        switch (i) {
            case 14:
                SubtitleSampleWriter writer = (SubtitleSampleWriter) this.target;
                writer.getClass();
                long startTime = timedCues.startTime;
                writer.cueCodec.getClass();
                FixedList cues = timedCues.cues;
                // Cues are encoded together with their duration into one byte sample stamped with
                // the cue start time.
                byte[] encoded = CueCodec.encode(timedCues.duration, cues);
                CueSample sample = new CueSample(startTime, encoded);
                // Every sample is kept in the list even when it is not written now, so it is still
                // there for a later seek.
                writer.samples.add(sample);
                long seekTime = writer.seekTime;
                // Long.MIN_VALUE + 1 marks that no seek time is set; then every sample is written.
                // Otherwise samples starting before the seek time are kept but not written.
                if (seekTime != -9223372036854775807L && timedCues.startTime < seekTime) {
                    return;
                }
                writer.writeSample(sample);
                return;
            default:
                ((FixedListBuilder) this.target).add((TimedCues) obj);
                return;
        }
    }
    */

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        switch (this.caseId) {
            case 4:
                PopupHost popupHost = (PopupHost) this.target;
                Intrinsics.checkNotNullParameter(popupHost, "$host");
                Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
                WindowInsetsCompat popupImpl = windowInsets;
                // Both inset sets are stored on the host before any resizing, so applySizing sees
                // the current values.
                Insets paddingInsets = popupImpl.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(paddingInsets, "getInsets(...)");
                popupHost.padding = paddingInsets;
                Insets fallbackInsets = popupImpl.getInsets(8);
                Intrinsics.checkNotNullExpressionValue(fallbackInsets, "getInsets(...)");
                popupHost.fallbackPadding = fallbackInsets;
                FocusChangeListener activePopup = popupHost.activePopup;
                // Resizing happens only when a popup is showing and its root and the sized child
                // view both exist; otherwise only the stored padding changes.
                if (activePopup != null) {
                    View rootView = activePopup.anchor;
                    if (rootView != null) {
                        View sizedView = rootView.findViewById(2131361951);
                        if (sizedView != null) {
                            Context context = rootView.getContext();
                            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                            popupHost.applySizing(context, rootView, sizedView);
                        }
                    }
                }
                return windowInsets;
            case 19:
                int liveInit = LivePlayerActivity.clinitMarker;
                LivePlayerActivity livePlayerActivity = (LivePlayerActivity) this.target;
                Intrinsics.checkNotNullParameter(livePlayerActivity, "this$0");
                Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
                WindowInsetsCompat liveImpl = windowInsets;
                // Insets are read ignoring visibility, so layout does not jump when the bars are
                // shown or hidden.
                Insets liveBars = liveImpl.getInsetsIgnoringVisibility(2);
                Intrinsics.checkNotNullExpressionValue(liveBars, "getInsetsIgnoringVisibility(...)");
                Insets liveCutout = liveImpl.getInsetsIgnoringVisibility(129);
                Intrinsics.checkNotNullExpressionValue(liveCutout, "getInsetsIgnoringVisibility(...)");
                LivePlayerBinding topBarBinding = livePlayerActivity.binding;
                // The binding is set up later than construction; reaching this before that throws
                // UninitializedPropertyAccessException instead of a bare NullPointerException.
                if (topBarBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ConstraintLayout liveTopBar = topBarBinding.topBar;
                Intrinsics.checkNotNullExpressionValue(liveTopBar, "topBar");
                LiveOverlayInsets liveTopBarInsets = livePlayerActivity.topBarInsets;
                int topBarRight = liveBars.right;
                // Top bar takes its left and right from the bars and its top from the cutout
                // insets; it gets no bottom inset.
                LivePlayerActivity.applyBarInsets(livePlayerActivity, liveTopBar, liveTopBarInsets, liveBars.left, liveCutout.top, topBarRight, 0, 16);
                LivePlayerBinding bottomBarBinding = livePlayerActivity.binding;
                if (bottomBarBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ConstraintLayout liveBottomBar = bottomBarBinding.bottomBar;
                Intrinsics.checkNotNullExpressionValue(liveBottomBar, "bottomBar");
                LiveOverlayInsets liveBottomBarInsets = livePlayerActivity.bottomBarInsets;
                int bottomBarRight = liveBars.right;
                int bottomBarBottom = liveBars.bottom;
                // Bottom bar takes left, right and bottom from the bars and no top inset.
                LivePlayerActivity.applyBarInsets(livePlayerActivity, liveBottomBar, liveBottomBarInsets, liveBars.left, 0, bottomBarRight, bottomBarBottom, 4);
                LivePlayerBinding settingsBinding = livePlayerActivity.binding;
                if (settingsBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                MaterialCardView liveSettingsPanel = settingsBinding.settingsPanel;
                Intrinsics.checkNotNullExpressionValue(liveSettingsPanel, "settingsPanel");
                LiveOverlayInsets liveSettingsInsets = livePlayerActivity.settingsPanelInsets;
                int settingsRight = liveBars.right;
                int settingsBottom = liveBars.bottom;
                // Settings panel gets no left inset, its top from the cutout and right and bottom
                // from the bars.
                LivePlayerActivity.applyOverlayInsets(livePlayerActivity, liveSettingsPanel, liveSettingsInsets, 0, liveCutout.top, settingsRight, settingsBottom, 2);
                LivePlayerBinding seekHintBinding = livePlayerActivity.binding;
                if (seekHintBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextView liveSeekHint = seekHintBinding.tvSeekHint;
                Intrinsics.checkNotNullExpressionValue(liveSeekHint, "tvSeekHint");
                LiveOverlayInsets liveSeekHintInsets = livePlayerActivity.seekHintInsets;
                int seekHintRight = liveBars.right;
                int seekHintBottom = liveBars.bottom;
                LivePlayerActivity.applyOverlayInsets(livePlayerActivity, liveSeekHint, liveSeekHintInsets, liveBars.left, 0, seekHintRight, seekHintBottom, 4);
                return windowInsets;
            default:
                int playerInit = PlayerActivity.clinitMarker;
                PlayerActivity playerActivity = (PlayerActivity) this.target;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
                WindowInsetsCompat playerImpl = windowInsets;
                Insets bars = playerImpl.getInsetsIgnoringVisibility(2);
                Intrinsics.checkNotNullExpressionValue(bars, "getInsetsIgnoringVisibility(...)");
                Insets cutout = playerImpl.getInsetsIgnoringVisibility(129);
                Intrinsics.checkNotNullExpressionValue(cutout, "getInsetsIgnoringVisibility(...)");
                // Top bar, bottom bar and seek OSD are each set up twice: one call for the
                // vertical edge and a second for left and right, each with its own stored inset
                // state.
                ConstraintLayout topBar = playerActivity.getBinding().topBar;
                Intrinsics.checkNotNullExpressionValue(topBar, "topBar");
                // Top bar's vertical inset comes from the cutout, not from the bars.
                PlayerActivity.applyVerticalInsets(playerActivity, topBar, playerActivity.topBarVerticalInsets, cutout.top, 0, 26);
                ConstraintLayout topBarAgain = playerActivity.getBinding().topBar;
                Intrinsics.checkNotNullExpressionValue(topBarAgain, "topBar");
                PlayerActivity.applyInsets(playerActivity, topBarAgain, playerActivity.topBarInsets, bars.left, 0, bars.right, 0, 20);
                LinearLayout cardUpQuick = playerActivity.getBinding().cardUpQuick;
                Intrinsics.checkNotNullExpressionValue(cardUpQuick, "cardUpQuick");
                PlayerActivity.applyInsets(playerActivity, cardUpQuick, playerActivity.cardUpQuickInsets, bars.left, 0, bars.right, 0, 20);
                ConstraintLayout bottomBar = playerActivity.getBinding().bottomBar;
                Intrinsics.checkNotNullExpressionValue(bottomBar, "bottomBar");
                // Bottom bar and seek OSD take their bottom inset from the bars.
                PlayerActivity.applyVerticalInsets(playerActivity, bottomBar, playerActivity.bottomBarVerticalInsets, 0, bars.bottom, 14);
                ConstraintLayout bottomBarAgain = playerActivity.getBinding().bottomBar;
                Intrinsics.checkNotNullExpressionValue(bottomBarAgain, "bottomBar");
                PlayerActivity.applyInsets(playerActivity, bottomBarAgain, playerActivity.bottomBarInsets, bars.left, 0, bars.right, 0, 20);
                ConstraintLayout seekOsdContainer = playerActivity.getBinding().seekOsdContainer;
                Intrinsics.checkNotNullExpressionValue(seekOsdContainer, "seekOsdContainer");
                PlayerActivity.applyVerticalInsets(playerActivity, seekOsdContainer, playerActivity.seekOsdVerticalInsets, 0, bars.bottom, 14);
                ConstraintLayout seekOsdContainerAgain = playerActivity.getBinding().seekOsdContainer;
                Intrinsics.checkNotNullExpressionValue(seekOsdContainerAgain, "seekOsdContainer");
                PlayerActivity.applyInsets(playerActivity, seekOsdContainerAgain, playerActivity.seekOsdInsets, bars.left, 0, bars.right, 0, 20);
                SegmentedProgressBar progressBar = playerActivity.getBinding().progressPersistentBottom;
                Intrinsics.checkNotNullExpressionValue(progressBar, "progressPersistentBottom");
                ViewInsetState progressInsets = playerActivity.progressInsets;
                int progressRight = bars.right;
                int progressBottom = bars.bottom;
                // Progress bar, preview, seek hint and recommend panel all get left, right and
                // bottom from the bars and no top.
                PlayerActivity.applyInsets(playerActivity, progressBar, progressInsets, bars.left, 0, progressRight, progressBottom, 4);
                VideoShotPreviewView videoShotPreview = playerActivity.getBinding().videoShotPreview;
                Intrinsics.checkNotNullExpressionValue(videoShotPreview, "videoShotPreview");
                ViewInsetState previewInsets = playerActivity.videoShotPreviewInsets;
                int previewRight = bars.right;
                int previewBottom = bars.bottom;
                PlayerActivity.applyInsets(playerActivity, videoShotPreview, previewInsets, bars.left, 0, previewRight, previewBottom, 4);
                TextView seekHint = playerActivity.getBinding().tvSeekHint;
                Intrinsics.checkNotNullExpressionValue(seekHint, "tvSeekHint");
                ViewInsetState seekHintInsets = playerActivity.seekHintInsets;
                int hintRight = bars.right;
                int hintBottom = bars.bottom;
                PlayerActivity.applyInsets(playerActivity, seekHint, seekHintInsets, bars.left, 0, hintRight, hintBottom, 4);
                ConstraintLayout recommendPanel = playerActivity.getBinding().recommendPanel;
                Intrinsics.checkNotNullExpressionValue(recommendPanel, "recommendPanel");
                ViewInsetState recommendInsets = playerActivity.recommendPanelInsets;
                int recommendRight = bars.right;
                int recommendBottom = bars.bottom;
                PlayerActivity.applyInsets(playerActivity, recommendPanel, recommendInsets, bars.left, 0, recommendRight, recommendBottom, 4);
                MaterialCardView settingsPanel = playerActivity.getBinding().settingsPanel;
                Intrinsics.checkNotNullExpressionValue(settingsPanel, "settingsPanel");
                ViewInsetState settingsInsets = playerActivity.settingsPanelInsets;
                int panelRight = bars.right;
                int panelBottom = bars.bottom;
                // Settings and comments panels get no left inset, the cutout top and the bars'
                // right and bottom.
                PlayerActivity.applyInsets(playerActivity, settingsPanel, settingsInsets, 0, cutout.top, panelRight, panelBottom, 2);
                MaterialCardView commentsPanel = playerActivity.getBinding().commentsPanel;
                Intrinsics.checkNotNullExpressionValue(commentsPanel, "commentsPanel");
                ViewInsetState commentsInsets = playerActivity.commentsPanelInsets;
                int commentsRight = bars.right;
                int commentsBottom = bars.bottom;
                PlayerActivity.applyInsets(playerActivity, commentsPanel, commentsInsets, 0, cutout.top, commentsRight, commentsBottom, 2);
                return windowInsets;
        }
    }

    @Override
    public void onRefresh() {
        Object target = this.target;
        switch (this.caseId) {
            /* Kinds 7 and 9 refresh a dynamic-feed and a user-space fragment that the tree does not hold and no code creates with these kinds.
            case 7:
                DynamicFeedFragment feedFragment = (DynamicFeedFragment) target;
                Intrinsics.checkNotNullParameter(feedFragment, "this$0");
                // The refreshing flag is set and the scroll helper's loading state cleared before
                // reloading, so the infinite-scroll helper does not hold back the new first-page
                // load.
                feedFragment.refreshing = true;
                InfiniteScrollHelper feedScrollHelper = feedFragment.scrollHelper;
                if (feedScrollHelper != null) {
                    feedScrollHelper.setLoading(false);
                }
                // Cursor and loaded ids are reset before load, so the fresh first page is not
                // filtered against ids from the previous list.
                feedFragment.pageCursor.reset();
                feedFragment.loadedIds.clear();
                feedFragment.load(true);
                return;
            case 9:
                UserSpaceFragment spaceFragment = (UserSpaceFragment) target;
                Intrinsics.checkNotNullParameter(spaceFragment, "this$0");
                spaceFragment.refreshing = true;
                // Both scroll helpers are released; either may be null and is then skipped.
                InfiniteScrollHelper[] spaceScrollHelpers = {spaceFragment.secondaryScrollHelper, spaceFragment.scrollHelper};
                for (int index = 0; index < 2; index++) {
                    InfiniteScrollHelper spaceScrollHelper = spaceScrollHelpers[index];
                    if (spaceScrollHelper != null) {
                        spaceScrollHelper.setLoading(false);
                    }
                }
                spaceFragment.reload();
                return;
            */
            case 10:
                int followingInit = FollowingListActivity.clinitMarker;
                FollowingListActivity followingListActivity = (FollowingListActivity) target;
                Intrinsics.checkNotNullParameter(followingListActivity, "this$0");
                followingListActivity.refresh();
                return;
            case 11:
                int upDetailInit = UpDetailActivity.clinitMarker;
                UpDetailActivity upDetailActivity = (UpDetailActivity) target;
                Intrinsics.checkNotNullParameter(upDetailActivity, "this$0");
                // This screen reloads with false, unlike the others that pass true.
                upDetailActivity.load(false);
                return;
            case 13:
                RecommendListFragment recommendListFragment = (RecommendListFragment) target;
                Intrinsics.checkNotNullParameter(recommendListFragment, "this$0");
                recommendListFragment.load(true);
                return;
            case 16:
                LiveRoomListFragment liveAreaFragment = (LiveRoomListFragment) target;
                Intrinsics.checkNotNullParameter(liveAreaFragment, "this$0");
                liveAreaFragment.reload();
                return;
            case 17:
                FeedFragment liveRoomsFragment = (FeedFragment) target;
                Intrinsics.checkNotNullParameter(liveRoomsFragment, "this$0");
                liveRoomsFragment.refreshing = true;
                // A pending request is dropped and items cleared before the new load, so stale
                // results are not mixed into the refreshed list.
                liveRoomsFragment.pendingScrollPosition = null;
                liveRoomsFragment.clearFocusFlags();
                InfiniteScrollHelper roomsScrollHelper = liveRoomsFragment.scrollListener;
                if (roomsScrollHelper != null) {
                    roomsScrollHelper.setLoading(false);
                }
                liveRoomsFragment.loadPage(true);
                return;
            case 18:
                LiveGridFragment liveFollowedFragment = (LiveGridFragment) target;
                Intrinsics.checkNotNullParameter(liveFollowedFragment, "this$0");
                liveFollowedFragment.reload(true);
                return;
            case 21:
                int bangumiInit = BangumiDetailActivity.clinitMarker;
                BangumiDetailActivity bangumiDetailActivity = (BangumiDetailActivity) target;
                Intrinsics.checkNotNullParameter(bangumiDetailActivity, "this$0");
                bangumiDetailActivity.load(true);
                return;
            case 22:
                TypedListFragment myListFragment = (TypedListFragment) target;
                Intrinsics.checkNotNullParameter(myListFragment, "this$0");
                myListFragment.load(true);
                return;
            case 23:
                FavFolderDetailFragment favoritesFragment = (FavFolderDetailFragment) target;
                Intrinsics.checkNotNullParameter(favoritesFragment, "this$0");
                favoritesFragment.reloadPending = true;
                InfiniteScrollHelper favoritesScrollHelper = favoritesFragment.loadMoreController;
                if (favoritesScrollHelper != null) {
                    favoritesScrollHelper.setLoading(false);
                }
                favoritesFragment.reload();
                return;
            case 24:
                FavListFragment folderFragment = (FavListFragment) target;
                Intrinsics.checkNotNullParameter(folderFragment, "this$0");
                folderFragment.requestLoad();
                return;
            case 25:
                HistoryFragment gridFragment = (HistoryFragment) target;
                Intrinsics.checkNotNullParameter(gridFragment, "this$0");
                gridFragment.refreshing = true;
                InfiniteScrollHelper gridScrollHelper = gridFragment.scrollPager;
                if (gridScrollHelper != null) {
                    gridScrollHelper.setLoading(false);
                }
                gridFragment.refresh();
                return;
            case 26:
                GridListFragment videoFragment = (GridListFragment) target;
                Intrinsics.checkNotNullParameter(videoFragment, "this$0");
                videoFragment.refreshing = true;
                InfiniteScrollHelper videoScrollHelper = videoFragment.paginator;
                if (videoScrollHelper != null) {
                    videoScrollHelper.setLoading(false);
                }
                videoFragment.startLoad();
                return;
            default:
                VideoListFragment seasonFragment = (VideoListFragment) target;
                Intrinsics.checkNotNullParameter(seasonFragment, "this$0");
                seasonFragment.manualRefresh = true;
                InfiniteScrollHelper seasonScrollHelper = seasonFragment.paginator;
                if (seasonScrollHelper != null) {
                    seasonScrollHelper.setLoading(false);
                }
                seasonFragment.reloadPage();
                return;
        }
    }

    /* Left out of the build (README): a library function on ProcessingItem and ProcessingStage, types
     * that no public class can be told from.
    @Override
    public Object apply(Object obj) {
        // Returns the item unchanged; the only work is the cast and the null check on the target
        // stage.
        ProcessingItem item = (ProcessingItem) obj;
        ((ProcessingStage) this.target).getClass();
        return item;
    }
    */

    /**
     * Hands IME content to the target view; returns true only when the view consumed all of it.
     */
    /* Left out of the build (README): InputConnectionCompat's content commit, on the implementation classes
     * of InputContentInfoCompat and ContentInfoCompat's builder, private to androidx.core.
    public boolean commitContent(ContentInfo contentInfo, int flags, Bundle bundle) {
        // On API 25+ with bit 0 of flags set, URI permission is requested first; if that fails
        // nothing is delivered and false is returned.
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            try {
                ((ContentInfoImpl) contentInfo.impl).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
        }
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            Parcelable parcelable = (Parcelable) ((ContentInfoImpl) contentInfo.impl).unwrap();
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                // The caller's bundle is copied rather than modified when the content info is
                // added.
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        ContentInfoImpl impl = (ContentInfoImpl) contentInfo.impl;
        ClipData clipData = new ClipData(((ContentInfoImpl) contentInfo.impl).getDescription(), new ClipData.Item(impl.getContentUri()));
        ContentBuilder builder;
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new ContentBuilderApi31(clipData, 2);
        } else {
            builder = new ContentBuilderCompat(clipData, 2);
        }
        builder.setLinkUri(impl.getLinkUri());
        builder.setExtras(bundle);
        // performReceiveContent returns whatever was not consumed, so null means everything was
        // accepted.
        return ViewContentHelper.performReceiveContent((View) this.target, builder.build()) == null;
    }
    */
}
