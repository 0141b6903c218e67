/*
 * Routes D-pad presses on the search screen, moving focus between the query field, the suggestion
 * list, the hot list and the search button through owner's binding and methods. Each instance is
 * created for one fixed mode, and the switch dispatches on it for every event. A consumed press
 * (true) stops the platform's default focus search, while returning false lets focus move
 * normally.
 */
package app.search;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.player.layout.SearchBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * mode 0 sends UP into the last suggestion, and modes 1 to 3 send UP to topFocusTarget. Mode 4
 * handles items of recyclerSuggest, and any other mode handles items of recyclerHot. Only
 * key-down events are ever consumed.
 */
public final class KeyNavListener implements android.view.View.OnKeyListener {
    public final int mode;
    public final SearchController owner;

    public KeyNavListener(SearchController owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    // Key codes: 19 = DPAD_UP, 20 = DPAD_DOWN, 21 = DPAD_LEFT; action 0 = key down.
    @Override
    public final boolean onKey(android.view.View view, int keyCode, android.view.KeyEvent event) {
        int action;
        SearchController owner = this.owner;
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(owner, "this$0");
                action = event.getAction();
                if (action == 0) {
                    switch (keyCode) {
                        case 19: {
                            SearchBinding binding = owner.binding;
                            RecyclerView.Adapter adapter = binding.recyclerSuggest.getAdapter();
                            if (adapter != null) {
                                // For 5 suggestions lastIdx is 4; an empty adapter gives -1 and
                                // the key is left unconsumed, so focus is free to move by default.
                                int lastIdx = adapter.getItemCount() - 1;
                                if (lastIdx < 0) return false;
                                RecyclerView recyclerSuggest = binding.recyclerSuggest;
                                Intrinsics.checkNotNullExpressionValue(recyclerSuggest, "recyclerSuggest");
                                recyclerSuggest.scrollToPosition(lastIdx);
                                // Scroll first so the last row is brought in, then focus it from a
                                // posted task that runs on a later pass of the list's message
                                // queue rather than right away.
                                recyclerSuggest.post(new IndexedFocusTask(owner, recyclerSuggest, lastIdx, 2));
                                return true;
                            }
                            // No adapter attached: not consumed.
                            return false;
                        }

                        case 20:
                            // Consumed with no action, so DOWN never moves focus off this view.
                            return true;

                        case 21:
                            owner.selectKeyboardKey();
                            return true;

                        default:
                            return false;
                    }
                }
                return false;

            case 1:
                Intrinsics.checkNotNullParameter(owner, "this$0");
                action = event.getAction();
                if (action == 0) {
                    switch (keyCode) {
                        case 19:
                            owner.binding.tvQuery.requestFocus();
                            return true;

                        default:
                            return false;
                    }
                }
                return false;

            case 2:
                Intrinsics.checkNotNullParameter(owner, "this$0");
                action = event.getAction();
                if (action == 0) {
                    switch (keyCode) {
                        case 19:
                            owner.binding.tvQuery.requestFocus();
                            return true;

                        default:
                            return false;
                    }
                }
                return false;

            case 3:
                Intrinsics.checkNotNullParameter(owner, "this$0");
                action = event.getAction();
                if (action == 0) {
                    switch (keyCode) {
                        case 19:
                            owner.binding.tvQuery.requestFocus();
                            return true;

                        default:
                            return false;
                    }
                }
                return false;

            case 4:
                Intrinsics.checkNotNullParameter(owner, "this$0");
                action = event.getAction();
                if (action == 0) {
                    SearchBinding binding = owner.binding;
                    // Resolves the suggestion row that holds the focused view; a view outside
                    // recyclerSuggest gives null and the key is not consumed.
                    RecyclerView.ViewHolder holder = binding.recyclerSuggest.findContainingViewHolder(view);
                    if (holder != null) {
                        int pos = holder.getBindingAdapterPosition();
                        // -1 is RecyclerView.NO_POSITION, for a holder not bound to an adapter
                        // position (for example while being removed); such presses are not
                        // consumed.
                        if (pos != -1) {
                            RecyclerView recyclerSuggest = binding.recyclerSuggest;
                            switch (keyCode) {
                                case 19: {
                                    // UP on the first item is swallowed so focus cannot leave the
                                    // list upward from it.
                                    if (pos == 0) return true;
                                    // While the list can still scroll up, default handling is left
                                    // to scroll or move focus.
                                    if (recyclerSuggest.canScrollVertically(-1)) return false;
                                    RecyclerView.LayoutManager lm = recyclerSuggest.getLayoutManager();
                                    StaggeredGridLayoutManager staggeredLm = lm instanceof StaggeredGridLayoutManager ? (StaggeredGridLayoutManager) lm : null;
                                    // A list that is not a staggered grid gets no top-row check
                                    // and UP passes through.
                                    if (staggeredLm == null) return false;
                                    int spanCount = staggeredLm.getSpanCount();
                                    int[] firstPositions = new int[spanCount];
                                    // Fills one first-visible position per span; UP is consumed
                                    // only when pos is one of them, i.e. in the top visible row.
                                    // With 3 spans showing {0, 1, 2}, UP on 2 is consumed and UP
                                    // on 5 is not.
                                    staggeredLm.findFirstVisibleItemPositions(firstPositions);
                                    boolean inFirst = false;
                                    for (int c = 0; c < spanCount; c++) {
                                        if (firstPositions[c] == pos) {
                                            inFirst = true;
                                            break;
                                        }
                                    }
                                    return inFirst;
                                }

                                case 20: {
                                    RecyclerView.Adapter adapter = recyclerSuggest.getAdapter();
                                    int itemCount = adapter != null ? adapter.getItemCount() : 0;
                                    // Only the last item reacts: with 6 items pos 5 matches; with
                                    // no adapter itemCount is 0, the target is -1, and no valid
                                    // pos matches.
                                    if (pos != itemCount - 1) return false;
                                    android.view.View focusTarget = binding.btnSearch;
                                    // 0 is View.VISIBLE; focus goes to the search button only when
                                    // it is visible, but the press is consumed either way, so
                                    // otherwise focus stays on the last item.
                                    if (focusTarget.getVisibility() == 0) {
                                        focusTarget.requestFocus();
                                    }
                                    return true;
                                }

                                case 21: {
                                    // LEFT from any suggestion calls owner.selectKeyboardKey and
                                    // is always consumed.
                                    owner.selectKeyboardKey();
                                    return true;
                                }

                                default:
                                    return false;
                            }
                        }
                    }
                }
                return false;

            default:
                Intrinsics.checkNotNullParameter(owner, "this$0");
                if (event.getAction() == 0) {
                    SearchBinding binding = owner.binding;
                    // Same lookup as mode 4 but against recyclerHot.
                    RecyclerView.ViewHolder holder = binding.recyclerHot.findContainingViewHolder(view);
                    if (holder != null) {
                        int pos = holder.getBindingAdapterPosition();
                        if (pos != -1) {
                            RecyclerView recyclerKeys = binding.recyclerHot;
                            switch (keyCode) {
                                // UP follows the same rules as in mode 4: it is swallowed on item
                                // 0 and passed through while the list can scroll up or when the
                                // layout is not a staggered grid. Otherwise it is consumed only
                                // for a top-row item.
                                case 19: {
                                    if (pos == 0) return true;
                                    if (recyclerKeys.canScrollVertically(-1)) return false;
                                    RecyclerView.LayoutManager lm = recyclerKeys.getLayoutManager();
                                    StaggeredGridLayoutManager staggeredLm = lm instanceof StaggeredGridLayoutManager ? (StaggeredGridLayoutManager) lm : null;
                                    if (staggeredLm == null) return false;
                                    int spanCount = staggeredLm.getSpanCount();
                                    int[] firstPositions = new int[spanCount];
                                    staggeredLm.findFirstVisibleItemPositions(firstPositions);
                                    boolean inFirst = false;
                                    for (int c = 0; c < spanCount; c++) {
                                        if (firstPositions[c] == pos) {
                                            inFirst = true;
                                            break;
                                        }
                                    }
                                    if (!inFirst) return false;
                                    return true;
                                }

                                case 20: {
                                    RecyclerView.Adapter adapter = recyclerKeys.getAdapter();
                                    int itemCount = adapter != null ? adapter.getItemCount() : 0;
                                    // At the last item DOWN is consumed without moving focus, so
                                    // focus cannot fall off the bottom; elsewhere default handling
                                    // moves it.
                                    if (pos != itemCount - 1) return false;
                                    return true;
                                }

                                case 21:
                                    // Tries owner.selectSuggestion with this item's position, then
                                    // with state.secondaryFocusIndex, and falls back to
                                    // selectKeyboardKey; the || stops at the first call that
                                    // returns true. The press is consumed on every path.
                                    if (owner.selectSuggestion(pos) || owner.selectSuggestion(owner.state.secondaryFocusIndex)) return true;
                                    owner.selectKeyboardKey();
                                    return true;

                                default:
                                    return false;
                            }
                        }
                    }
                }
                return false;
        }
    }
}
