/*
 * Keeps the shared bookkeeping for a media source that several callers can prepare at once.
 * prepareSource records each caller and binds the source to the first caller's looper.
 * refreshSourceInfo pushes each new timeline to every recorded caller, and releaseSource drops
 * callers until the last one triggers full teardown. enableCaller and disableCaller track the
 * enabled callers and fire onEnabled or onDisabled only when that set changes between empty and
 * non-empty. Subclasses supply preparation, periods and release through the abstract hooks.
 */
package media.source;

import android.os.Looper;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Assertions;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.upstream.Allocator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseMediaSource implements MediaSource {
    public Looper looper;
    public Timeline timeline;
    public TransferListener transferListener;
    /**
     * Callers in prepare order; a caller prepared twice appears twice, and each releaseSource call
     * removes one entry.
     */
    public final ArrayList sourceCallers = new ArrayList(1);
    /**
     * Callers currently enabled; being a set, it ignores duplicate enables.
     */
    public final HashSet enabledCallers = new HashSet(1);
    public final MediaSourceEventListener.EventDispatcher eventDispatcher = new MediaSourceEventListener.EventDispatcher();
    public final DrmSessionEventListener.EventDispatcher drmEventDispatcher = new DrmSessionEventListener.EventDispatcher();

    public final void disableCaller(MediaSource.MediaSourceCaller selection) {
        HashSet hashSet = this.enabledCallers;
        boolean isEmpty = hashSet.isEmpty();
        hashSet.remove(selection);
        // Only the change from non-empty to empty disables the source: with {A}, removing A calls
        // onDisabled, while removing from an already empty set, or leaving B behind, does not.
        if (isEmpty || !hashSet.isEmpty()) {
            return;
        }
        onDisabled();
    }

    public final void enableCaller(MediaSource.MediaSourceCaller selection) {
        // Throws NullPointerException when no looper is set, that is before prepareSource or after
        // the last release.
        this.looper.getClass();
        HashSet hashSet = this.enabledCallers;
        boolean isEmpty = hashSet.isEmpty();
        hashSet.add(selection);
        if (isEmpty) {
            onEnabled();
        }
    }

    public Timeline getInitialTimeline() {
        return null;
    }

    public abstract MediaItem getMediaItem();

    public abstract void maybeThrowSourceInfoRefreshError();

    public void onDisabled() {
    }

    public void onEnabled() {
    }

    public void onUpdateMediaItem(MediaItem mediaItem) {
    }

    public abstract MediaPeriod createPeriod(MediaSource.MediaPeriodId periodId, Allocator allocator, long startPositionUs);

    public abstract void releasePeriod(MediaPeriod period);

    public final void prepareSource(MediaSource.MediaSourceCaller selection, PlayerId playerId, TransferListener observer) {
        Looper currentLooper = Looper.myLooper();
        Looper looper = this.looper;
        // All callers must prepare on the same looper; a caller on another looper fails with
        // IllegalArgumentException.
        Assertions.checkArgument(looper == null || looper == currentLooper);
        this.transferListener = observer;
        Timeline currentTimeline = this.timeline;
        this.sourceCallers.add(selection);
        if (this.looper == null) {
            this.looper = currentLooper;
            // The first caller goes into the enabled set directly, so onEnabled is not called for
            // it before prepareSourceInternal.
            this.enabledCallers.add(selection);
            prepareSourceInternal(playerId);
        } else if (currentTimeline != null) {
            enableCaller(selection);
            selection.onSourceInfoRefreshed(this, currentTimeline);
        }
    }

    public abstract void prepareSourceInternal(PlayerId playerId);

    public final void refreshSourceInfo(Timeline newTimeline) {
        // Stored before notifying, so callers prepared afterwards are handed this timeline in
        // prepareSource.
        this.timeline = newTimeline;
        Iterator it = this.sourceCallers.iterator();
        while (it.hasNext()) {
            ((MediaSource.MediaSourceCaller) it.next()).onSourceInfoRefreshed(this, newTimeline);
        }
    }

    public final void releaseSource(MediaSource.MediaSourceCaller selection) {
        ArrayList arrayList = this.sourceCallers;
        arrayList.remove(selection);
        // Other callers remain, so this one is only disabled and the source stays prepared.
        if (!arrayList.isEmpty()) {
            disableCaller(selection);
            return;
        }
        this.looper = null;
        this.timeline = null;
        this.transferListener = null;
        // Cleared without calling onDisabled; releaseSourceInternal does the teardown instead.
        this.enabledCallers.clear();
        releaseSourceInternal();
    }

    public abstract void releaseSourceInternal();

    public final void removeDrmEventListener(DrmSessionEventListener listener) {
        // Every entry for this listener is removed.
        this.drmEventDispatcher.removeEventListener(listener);
    }

    public final void removeEventListener(MediaSourceEventListener listener) {
        // The dispatcher's list is copy-on-write, so removing while events are dispatched does
        // not throw and every entry for this listener is removed.
        this.eventDispatcher.removeEventListener(listener);
    }

    public boolean supportsMediaItemUpdates() {
        return true;
    }
}
