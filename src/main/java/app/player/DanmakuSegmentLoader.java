/*
 * Applies one batch of loaded danmaku segments to PlayerActivity, but only if the batch still
 * belongs to the activity's current request. A stale batch only removes $removedItems from
 * danmakuIds. A current batch also records the loaded segment numbers in selectedIds, caches each
 * segment's list in cacheMap and appends the non-empty lists to the danmaku view. When more than
 * 20 segments are selected, it trims selectedIds and cacheMap to a 20-segment window and tells the
 * drawer to drop that time range. The body never suspends, so a single invokeSuspend call applies
 * the whole batch.
 */
package app.player;

import blbl.cat3399.feature.player.PlayerActivity;
import blbl.cat3399.feature.player.danmaku.DanmakuView;

import danmaku.cache.DanmakuDrawer;
import danmaku.TimeRange;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import logging.AppLog;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DanmakuSegmentLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int $requestId;
    public final PlayerActivity activity;
    public final long $token;
    public final List $removedItems;
    public final ArrayList<Integer> $loadedSegs;
    public final LinkedHashMap<Integer, List> $segmentMap;
    public final boolean $debug;
    public final long $duration;

    public DanmakuSegmentLoader(int requestId, PlayerActivity $this_launch, long $token, List list, ArrayList<Integer> arrayList, LinkedHashMap<Integer, List> linkedHashMap, boolean $debug, long $duration, Continuation continuation) {
        super(2, continuation);
        this.$requestId = requestId;
        this.activity = $this_launch;
        this.$token = $token;
        this.$removedItems = list;
        this.$loadedSegs = arrayList;
        this.$segmentMap = linkedHashMap;
        this.$debug = $debug;
        this.$duration = $duration;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new DanmakuSegmentLoader(this.$requestId, this.activity, this.$token, this.$removedItems, this.$loadedSegs, this.$segmentMap, this.$debug, this.$duration, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds a fresh instance through create and runs it at once; the captured values
        // are copied, so each launch sees the same inputs.
        return ((DanmakuSegmentLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        PlayerActivity activity = this.activity;
        Unit unit = Unit.INSTANCE;
        AbstractCollection danmakuIds = activity.danmakuIds;
        // Both the request id and the cid must still match; if either changed after the load
        // started, the batch is treated as stale and the else path at the end runs.
        if (this.$requestId == activity.danmakuRequestId && activity.cid == this.$token) {
            danmakuIds.removeAll(this.$removedItems);
            LinkedHashSet selectedIds = activity.selectedIds;
            selectedIds.addAll(this.$loadedSegs);
            // With no loaded segments, nothing from $segmentMap is cached or drawn, even though
            // danmakuIds and selectedIds were already updated.
            if (this.$loadedSegs.isEmpty()) {
                return unit;
            }
            LinkedHashMap cacheMap = activity.cacheMap;
            boolean appendedAny = false;
            for (Map.Entry<Integer, List> $this$forEach$iv : this.$segmentMap.entrySet()) {
                int seg = $this$forEach$iv.getKey().intValue();
                List list = $this$forEach$iv.getValue();
                // Every segment is cached, including an empty one, so an empty segment still
                // counts as loaded; only non-empty lists reach the view.
                cacheMap.put(Integer.valueOf(seg), list);
                if (!list.isEmpty()) {
                    if (this.$debug) {
                        AppLog.debug("Player", "danmaku append seg=" + seg + " count=" + list.size());
                    }
                    DanmakuView danmakuView = activity.getBinding().danmakuView;
                    danmakuView.appendSegment(0, list, true);
                    appendedAny = true;
                }
            }
            // Keep only the segments in a window around the current position.
            if (selectedIds.size() > 20) {
                int page = activity.clampedPage;
                // clampedPage is raised to at least 1, so the division cannot be by zero. Example:
                // $duration 300000 and page 6000 give 50 - 9 = 41, so the window is segments 41 to
                // 60; a small $duration gives a negative value, and Math.max pins the window at 1
                // to 20.
                long pageSize = page < 1 ? 1 : page;
                int segInt = (int) (this.$duration / pageSize) - 9;
                int minSeg = Math.max(1, segInt);
                int maxSeg = minSeg + 19;
                ArrayList destination$iv$iv = new ArrayList();
                for (Object element$iv$iv : selectedIds) {
                    int it = ((Number) element$iv$iv).intValue();
                    if (minSeg <= it && it <= maxSeg) {
                        destination$iv$iv.add(element$iv$iv);
                    }
                }
                Set newSet = o3.j.W(destination$iv$iv);
                // If every selected segment already lies in the window, the sizes match and no
                // pruning or drawer message happens.
                if (newSet.size() != selectedIds.size()) {
                    selectedIds.retainAll(newSet);
                    Iterator iterator = cacheMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Object key = ((Map.Entry) iterator.next()).getKey();
                        // Cache entries are removed through the iterator so the map can shrink
                        // while it is being walked.
                        if (!newSet.contains(((Number) key).intValue())) {
                            iterator.remove();
                        }
                    }
                    DanmakuView danmakuView = activity.getBinding().danmakuView;
                    DanmakuDrawer drawer = danmakuView.drawer;
                    // Message 3103 drops the drawer's items inside the given time range.
                    TimeRange range = new TimeRange((minSeg - 1L) * pageSize, maxSeg * pageSize);
                    drawer.actionHandler.obtainMessage(3103, range).sendToTarget();
                    danmakuView.invalidate();
                }
            }
            // This reports a batch in which segments were loaded but every segment list was empty.
            if (!appendedAny && this.$debug) {
                AppLog.debug("Player", "danmaku loadedSegs=" + o3.j.K(this.$loadedSegs, null, null, null, null, 63) + " but no new items (after filter)");
            }
            return unit;
        }
        // A stale batch still removes its $removedItems from danmakuIds, matching the first step
        // of the current path.
        danmakuIds.removeAll(this.$removedItems);
        return unit;
    }
}
