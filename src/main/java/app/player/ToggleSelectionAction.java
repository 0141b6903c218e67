/*
 * Handles a pick at a list position in the favourite-folder selection. It toggles that folder's
 * media id in a set built from the previous selection and computes which ids were added and which
 * removed. If anything changed and no favourite-folder job is active, it launches
 * FavoriteFolderUpdateCoroutine on the activity's lifecycle scope. In every case it then refreshes
 * the controls.
 */
package app.player;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import blbl.cat3399.feature.player.PlayerActivity;

import app.feed.FavFolderWithState;
import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import java.util.List;
import java.util.Set;

public final class ToggleSelectionAction extends Lambda implements Function2 {
    public final List<FavFolderWithState> $items;
    public final Set<Long> $previousSelectedIds;
    public final PlayerActivity $this_toggleFavoriteFolderSelection;
    public final Long $cid;
    public final boolean $enabled;
    public final View $view;

    public ToggleSelectionAction(List<FavFolderWithState> list, Set<Long> set, PlayerActivity $this_toggleFavoriteFolderSelection, Long $cid, boolean $enabled, View $view) {
        super(2);
        this.$items = list;
        this.$previousSelectedIds = set;
        this.$this_toggleFavoriteFolderSelection = $this_toggleFavoriteFolderSelection;
        this.$cid = $cid;
        this.$enabled = $enabled;
        this.$view = $view;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int position = ((Number) obj).intValue();
        FavFolderWithState target = (FavFolderWithState) o3.j.I(position, this.$items);
        // If the lookup yields no folder, only the controls are refreshed.
        if (target == null) {
            PlayerControlsKt.updateControls(this.$enabled, this.$this_toggleFavoriteFolderSelection, this.$view);
        } else {
            Set previous = this.$previousSelectedIds;
            Set next = o3.j.V(previous);
            long mediaId = target.mediaId;
            // Example: if next holds {10, 20} and the target's id is 20, next becomes {10};
            // compared against a previous of {10, 20}, adds is empty and removes holds 20.
            if (next.contains(Long.valueOf(mediaId))) {
                next.remove(Long.valueOf(mediaId));
            } else {
                next.add(Long.valueOf(mediaId));
            }
            List adds = o3.j.S(SetsKt.minus(next, previous));
            List removes = o3.j.S(SetsKt.minus(previous, next));
            // When the toggle leaves the set unchanged, no job is launched.
            if (!adds.isEmpty() || !removes.isEmpty()) {
                // $cid is unboxed here, so it must be non-null whenever there is a change.
                long rid = this.$cid.longValue();
                Set selected = o3.j.W(next);
                PlayerActivity activity = this.$this_toggleFavoriteFolderSelection;
                Job job = activity.favoriteFolderJob;
                // A pick made while an earlier update job is still active launches nothing, so its
                // adds and removes are not sent.
                if (job == null || !job.isActive()) {
                    activity.favoriteFolderJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FavoriteFolderUpdateCoroutine(activity, rid, adds, removes, selected, null));
                }
            }
            PlayerControlsKt.updateControls(this.$enabled, this.$this_toggleFavoriteFolderSelection, this.$view);
        }
        return Unit.INSTANCE;
    }
}
