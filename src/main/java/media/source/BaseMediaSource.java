package media.source;

import android.os.Looper;

import common.MediaEntry;
import common.MediaTimeline;
import datasource.PlayerIdentity;
import drm.DrmEventDispatcher;
import drm.DrmEventListener;
import drm.DrmListenerEntry;
import mediautil.Checks;
import transfer.TransferObserver;
import upstream.BufferAllocator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Shared lifecycle for media sources: one source may be prepared by several callers, all on the
 * looper of the first one.
 */
public abstract class BaseMediaSource {
    public Looper looper;
    public MediaTimeline timeline;
    public TransferObserver transferListener;
    public final ArrayList sourceCallers = new ArrayList(1);
    public final HashSet enabledCallers = new HashSet(1);
    public final SplitterConfig eventDispatcher = new SplitterConfig(new CopyOnWriteArrayList(), 0, null);
    public final DrmEventDispatcher drmEventDispatcher = new DrmEventDispatcher(new CopyOnWriteArrayList(), 0, null);

    /**
     * onDisabled runs only on the change from some enabled callers to none; removing an unknown
     * caller or removing when already empty does nothing.
     */
    public final void disableCaller(Selection selection) {
        HashSet hashSet = this.enabledCallers;
        boolean isEmpty = hashSet.isEmpty();
        hashSet.remove(selection);
        if (isEmpty || !hashSet.isEmpty()) {
            return;
        }
        onDisabled();
    }

    public final void enableCaller(Selection selection) {
        // Throws NullPointerException if the source has not been prepared yet.
        this.looper.getClass();
        HashSet hashSet = this.enabledCallers;
        boolean isEmpty = hashSet.isEmpty();
        hashSet.add(selection);
        // onEnabled runs only when the first caller is enabled, not for later ones.
        if (isEmpty) {
            onEnabled();
        }
    }

    public MediaTimeline getInitialTimeline() {
        return null;
    }

    public abstract MediaEntry getMediaItem();

    public abstract void maybeThrowSourceInfoRefreshError();

    public void onDisabled() {
    }

    public void onEnabled() {
    }

    public void onUpdateMediaItem(MediaEntry mediaItem) {
    }

    public abstract SourcePeriod createPeriod(PeriodId periodId, BufferAllocator allocator, long startPositionUs);

    public abstract void releasePeriod(SourcePeriod period);

    public final void prepareSource(Selection selection, PlayerIdentity playerId, TransferObserver observer) {
        Looper currentLooper = Looper.myLooper();
        Looper looper = this.looper;
        // Every caller must prepare from the same looper as the first; a different thread fails
        // here.
        Checks.checkArgument(looper == null || looper == currentLooper);
        this.transferListener = observer;
        MediaTimeline currentTimeline = this.timeline;
        this.sourceCallers.add(selection);
        // The first caller starts real preparation and is enabled without going through onEnabled.
        if (this.looper == null) {
            this.looper = currentLooper;
            this.enabledCallers.add(selection);
            prepareSourceInternal(playerId);
        } else if (currentTimeline != null) {
            enableCaller(selection);
            selection.onSourceRefreshed(this, currentTimeline);
        }
    }

    public abstract void prepareSourceInternal(PlayerIdentity playerId);

    public final void refreshSourceInfo(MediaTimeline newTimeline) {
        this.timeline = newTimeline;
        Iterator it = this.sourceCallers.iterator();
        while (it.hasNext()) {
            ((Selection) it.next()).onSourceRefreshed(this, newTimeline);
        }
    }

    public final void releaseSource(Selection selection) {
        ArrayList arrayList = this.sourceCallers;
        arrayList.remove(selection);
        // While other callers remain this caller is only disabled; the last release resets all
        // state so the source can be prepared again, even on another looper.
        if (!arrayList.isEmpty()) {
            disableCaller(selection);
            return;
        }
        this.looper = null;
        this.timeline = null;
        this.transferListener = null;
        this.enabledCallers.clear();
        releaseSourceInternal();
    }

    public abstract void releaseSourceInternal();

    public final void removeDrmEventListener(DrmEventListener listener) {
        Iterator it = this.drmEventDispatcher.listeners.iterator();
        while (it.hasNext()) {
            DrmListenerEntry entry = (DrmListenerEntry) it.next();
            if (entry.listener == listener) {
                this.drmEventDispatcher.listeners.remove(entry);
            }
        }
    }

    public final void removeEventListener(SourceEventListener listener) {
        // A CopyOnWriteArrayList iterator works on a snapshot, so removing while iterating does
        // not throw and every entry for this listener is removed.
        Iterator it = ((CopyOnWriteArrayList) this.eventDispatcher.listeners).iterator();
        while (it.hasNext()) {
            Renderer entry = (Renderer) it.next();
            if (entry.listener == listener) {
                ((CopyOnWriteArrayList) this.eventDispatcher.listeners).remove(entry);
            }
        }
    }

    public boolean supportsMediaItemUpdates() {
        return true;
    }
}
