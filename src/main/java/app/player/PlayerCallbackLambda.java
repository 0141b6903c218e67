/*
 * Two-argument player callbacks selected by id. 0 records the CDN host per stream kind. 1
 * accumulates transfer bytes and the throughput rate. 2 picks a list entry. 3 tests whether an
 * index is the current page. 4 plays a card. Any other id handles a card chosen in the side panel.
 * Each callback reads or changes shared PlayerActivity state.
 */
package app.player;

import android.os.SystemClock;

import blbl.cat3399.core.model.VideoCard;
import app.player.layout.PlayerLayoutBinding;
import blbl.cat3399.feature.player.PlayerActivity;

import java.util.List;
import kotlin.text.StringsKt;

public final class PlayerCallbackLambda extends C3.k_2 implements B3.p_2 {
    public final int id;
    public final PlayerActivity activity;

    public PlayerCallbackLambda(PlayerActivity playerActivity, int id) {
        super(2);
        this.id = id;
        this.activity = playerActivity;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        int index;
        switch (this.id) {
            case 0: {
                StreamKind streamKind = (StreamKind) obj;
                String host = (String) obj2;
                C3.j.g(streamKind, "kind");
                C3.j.g(host, "host");
                PlayerActivity playerActivity = this.activity;
                // Ordinals 0 and 2 both write primaryHost and ordinal 1 writes secondaryHost. Any
                // other ordinal leaves both unchanged.
                int ordinal = streamKind.ordinal();
                if (ordinal == 0) {
                    playerActivity.gestureTracker.primaryHost = host;
                } else if (ordinal == 1) {
                    playerActivity.gestureTracker.secondaryHost = host;
                } else if (ordinal == 2) {
                    playerActivity.gestureTracker.primaryHost = host;
                }
                break;
            }
            case 1: {
                StreamKind streamKind = (StreamKind) obj;
                long amount = ((Number) obj2).longValue();
                C3.j.g(streamKind, "<anonymous parameter 0>");
                final PlayerActivity playerActivity = this.activity;
                C3.j.g(playerActivity, "<this>");
                // Every transferred byte counts in the stats' total (统计信息 bytes).
                playerActivity.gestureTracker.totalBytes += amount;
                // Samples are counted only while throughput sampling is on. Otherwise, past that total, the call does
                // nothing.
                if (playerActivity.throughputSampling) {
                    PlaybackClock playbackClock = playerActivity.playbackClock;
                    long now = SystemClock.elapsedRealtime();
                    // The clock's fields are read and rewritten together, so the whole update runs
                    // under its lock.
                    synchronized (playbackClock) {
                        // Zero or negative amounts still count toward totalBytes above but do not
                        // touch the rate window.
                        if (amount > 0) {
                            // The first positive sample starts the window, so elapsed is 0 on that
                            // call.
                            if (playbackClock.lastUpdate <= 0) {
                                playbackClock.lastUpdate = now;
                            }
                            playbackClock.lastPosition += amount;
                            long elapsed = now - playbackClock.lastUpdate;
                            // Recompute the rate per second once at least 800 ms have been sampled.
                            if (elapsed >= 800) {
                                // cid is derived from the bytes per millisecond scaled to seconds.
                                // For example, 400000 bytes over 800 ms gives (400000×1000)/800 =
                                // 500000. The window then restarts from now with a zero byte
                                // count.
                                playbackClock.cid = G3.d_2.b((playbackClock.lastPosition * 1000) / G3.d_2.b(elapsed, 1L), 0L);
                                playbackClock.startTime = now;
                                playbackClock.lastPosition = 0L;
                                playbackClock.lastUpdate = now;
                            }
                        }
                    }
                }
                break;
            }
            case 2: {
                VideoCard videoCard = (VideoCard) obj;
                int position = ((Number) obj2).intValue();
                C3.j.g(videoCard, "<anonymous parameter 0>");
                PlayerActivity playerActivity = this.activity;
                // Outside collection playback the position indexes primaryItems and is
                // range-checked. In collection playback a null card lookup is ignored.
                if (!playerActivity.isCollectionPlayback) {
                    if (position >= 0 && position < playerActivity.primaryItems.size()) {
                        PlayerUtils.switchPage(playerActivity, position);
                    }
                } else {
                    // o3.j.I takes the position and the current card list. A null result leaves
                    // playback unchanged.
                    VideoCard selected = (VideoCard) o3.j.I(position, PlayerUtils.currentCards(playerActivity));
                    if (selected != null) {
                        PlayerUtils.playCard(playerActivity, selected);
                    }
                }
                break;
            }
            case 3: {
                VideoCard videoCard = (VideoCard) obj;
                index = ((Number) obj2).intValue();
                C3.j.g(videoCard, "<anonymous parameter 0>");
                PlayerActivity playerActivity = this.activity;
                // Always false in collection playback, whatever the index.
                return !playerActivity.isCollectionPlayback && index == playerActivity.currentPageIndex;
            }
            case 4: {
                VideoCard videoCard = (VideoCard) obj;
                index = ((Number) obj2).intValue();
                C3.j.g(videoCard, "card");
                PlayerUtils.playCard(this.activity, videoCard);
                break;
            }
            default: {
                VideoCard videoCard = (VideoCard) obj;
                int position = ((Number) obj2).intValue();
                C3.j.g(videoCard, "card");
                PlayerActivity playerActivity = this.activity;
                // Ordinal 0 switches episode, 1 switches page and 2 switches media by bvid. Other
                // modes do nothing. Each branch that acts hides the OSD, switches, marks switching
                // and posts a focus task in that order.
                int ordinal = playerActivity.displayMode.ordinal();
                OsdMode osdMode = OsdMode.ResumeOsd;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal == 2) {
                            String bvid = StringsKt.trim(videoCard.bvid).toString();
                            if (!StringsKt.isBlank(bvid)) {
                                PlayerUtils.showOsd(playerActivity, false, osdMode);
                                Long aid = videoCard.aid;
                                // Only a positive aid is passed on. A null or non-positive one
                                // becomes null, and a blank extra is sent as null too.
                                if (!(aid != null && aid.longValue() > 0)) {
                                    aid = null;
                                }
                                String extra = videoCard.extra;
                                PlaybackHelper.switchMedia(playerActivity, bvid, null, null, aid, null, extra == null || StringsKt.isBlank(extra) ? null : extra, PlayerTab.RECOMMEND);
                                PlayerUtils.setSwitching(playerActivity, true);
                                PlayerLayoutBinding binding = playerActivity.getBinding();
                                binding.root.post(new PlayerFocusTask(playerActivity, 5));
                            }
                        }
                    } else {
                        List pages = playerActivity.primaryItems;
                        if (!pages.isEmpty() && position >= 0 && position < pages.size()) {
                            PlayerUtils.showOsd(playerActivity, false, osdMode);
                            PlayerUtils.switchPage(playerActivity, position);
                            PlayerUtils.setSwitching(playerActivity, true);
                            PlayerLayoutBinding binding = playerActivity.getBinding();
                            binding.root.post(new PlayerFocusTask(playerActivity, 5));
                        }
                    }
                } else {
                    List episodes = playerActivity.episodeList;
                    if (!episodes.isEmpty() && position >= 0 && position < episodes.size()) {
                        PlayerUtils.showOsd(playerActivity, false, osdMode);
                        PlayerUtils.switchEpisode(playerActivity, position);
                        PlayerUtils.setSwitching(playerActivity, true);
                        PlayerLayoutBinding binding = playerActivity.getBinding();
                        binding.root.post(new PlayerFocusTask(playerActivity, 5));
                    }
                }
                break;
            }
        }
        return n3.k_2.a;
    }
}
