/*
 * Holds a target object, an int value and a mode; calling c() applies the value to the target that
 * the mode selects and then returns n3.k_2.a. Mode 0 toggles one check flag in an OptionAdapter
 * and notifies it. Mode 1 selects an index in a NavAdapter and reports it to the adapter's
 * listener. The remaining modes store a focus position on a fragment or on search list state and
 * clear that target's pending-focus flags. The two-argument constructor, which OptionAdapter uses,
 * always sets mode 0.
 */
package app.ui.popup;

import app.card.VideoGridFragment;
import app.dynamic.DynamicFragment;
import app.live.ui.FeedFragment;
import app.live.ui.LiveGridFragment;
import app.search.ListState;
import app.search.SearchController;
import app.settings.NavAdapter;
import pgc.recommend.RecommendFragment;

public final class DeferredAction extends C3.k_2 implements B3.a_2 {
    public final int mode;
    /**
     * The target is only cast to the type its mode expects when c() runs, so a mode paired with
     * the wrong target fails there with ClassCastException, not at construction.
     */
    public final Object target;
    public final int value;

    public DeferredAction(int value, OptionAdapter adapter) {
        super(0);
        this.mode = 0;
        this.value = value;
        this.target = adapter;
    }

    @Override
    public final Object c() {
        switch (this.mode) {
            case 0:
                OptionAdapter adapter = (OptionAdapter) this.target;
                int pos = this.value;
                // Both bounds are checked: a position of -1, or 5 with a 5-element array, changes
                // nothing and skips the callback too.
                if (pos >= 0) {
                    boolean[] arr = adapter.checked;
                    if (pos < arr.length) {
                        // Flips the flag in the same array that was passed to OptionAdapter's
                        // constructor, so the holder of that array sees the new selection.
                        arr[pos] = !arr[pos];
                        adapter.notifyItemChanged(pos);
                        kotlin.jvm.functions.Function0 callback = adapter.onSelect;
                        if (callback != null) callback.invoke();
                    }
                }

                return n3.k_2.a;
            case 1:
                NavAdapter navAdapter = (NavAdapter) this.target;
                int sel = this.value;
                // The index is stored before notifyDataSetChanged so the rebind reads the new
                // selection; the listener then receives the same index.
                navAdapter.selectedIndex = sel;
                navAdapter.notifyDataSetChanged();
                navAdapter.listener.invoke(sel);
                return n3.k_2.a;
            case 2:
                DynamicFragment fragment = (DynamicFragment) this.target;
                fragment.lastFocusedPosition = this.value;
                fragment.pendingFocusFirst = false;
                fragment.pendingFocusLast = false;
                fragment.pendingFocusCurrent = false;
                return n3.k_2.a;
            case 3:
                RecommendFragment recommendFragment = (RecommendFragment) this.target;
                recommendFragment.pendingPosition = this.value;
                recommendFragment.resetFlags();
                return n3.k_2.a;
            case 4:
                FeedFragment f = (FeedFragment) this.target;
                f.lastFocusedPosition = this.value;
                f.clearFocusFlags();
                return n3.k_2.a;
            case 5:
                LiveGridFragment g = (LiveGridFragment) this.target;
                g.savedPosition = this.value;
                g.resetFlags();
                return n3.k_2.a;
            case 6:
                SearchController searchController = (SearchController) this.target;
                ListState state = searchController.state;
                // Keeps the state's current index as the first argument and passes this value as
                // the second.
                state.setPosition(state.currentIndex, this.value);
                searchController.state.resetFlags();
                return n3.k_2.a;
            default:
                VideoGridFragment fragment2 = (VideoGridFragment) this.target;
                fragment2.lastFocusedPosition = this.value;
                fragment2.pendingFocusTop = false;
                fragment2.pendingFocusDown = false;
                fragment2.pendingFocusBack = false;
                return n3.k_2.a;
        }
    }

    public DeferredAction(Object obj, int value, int mode) {
        super(0);
        this.mode = mode;
        this.target = obj;
        this.value = value;
    }
}
