/*
 * When posted, moves focus to a suitable ancestor fragment or to a fallback child view. It does
 * nothing unless the stored view is still attached. The ancestor chain starts at the fragment's
 * parent, and each next link comes from FocusStateMapper.IS_HIDDEN_FRAGMENT. The first element
 * that passes FocusStateMapper.IS_FOCUS_TARGET is cast to FocusHost.
 */
package app.bangumi.detail;

import android.view.View;
import android.view.ViewGroup;

import app.focus.FocusHost;

import kotlin.sequences.SequencesKt;

/**
 * Both kind branches run the same code. The first FocusHost found through the FocusStateMapper
 * filters gets default focus; failing that, the child of group at index does.
 */
public final class FocusRunnable implements Runnable {
    /**
     * Picks the switch branch. Both branches run identical code, so any value behaves the same.
     */
    public final int kind;
    /**
     * Used only to check that the view is still attached when the runnable finally runs.
     */
    public final View view;
    public final androidx.fragment.app.Fragment fragment;
    public final ViewGroup group;
    /**
     * Child position in group. getChildAt returns null when this is out of range, and then nothing
     * is focused.
     */
    public final int index;

    public FocusRunnable(com.google.android.material.tabs.TabLayout view, androidx.fragment.app.Fragment fragment, ViewGroup group, int index, int kind) {
        this.kind = kind;
        this.view = view;
        this.fragment = fragment;
        this.group = group;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Skips all work if the view was detached between posting and running.
                if (this.view.isAttachedToWindow()) {
                    // The sequence is lazy. It ends when the next-function returns null, and it is
                    // walked only until the first match.
                    kotlin.sequences.Sequence filteredSequence = SequencesKt.generateSequence(this.fragment.getParentFragment(), FocusStateMapper.IS_HIDDEN_FRAGMENT);
                    FocusStateMapper mapper = FocusStateMapper.IS_FOCUS_TARGET;
                    // The filter keeps elements for which the mapper is true. firstOrNull gives
                    // null when none is found.
                    FocusHost focusable = (FocusHost) SequencesKt.firstOrNull(new kotlin.sequences.FilteringSequence(filteredSequence, true, mapper));
                    if (focusable == null) {
                        // No focus target found: fall back to the child at the stored index.
                        View view = this.group.getChildAt(this.index);
                        if (view != null) {
                            view.requestFocus();
                            return;
                        }
                        return;
                    }
                    focusable.requestDefaultFocus();
                    return;
                }
                return;
            // Duplicate of case 0.
            default:
                if (this.view.isAttachedToWindow()) {
                    kotlin.sequences.Sequence filteredSequence = SequencesKt.generateSequence(this.fragment.getParentFragment(), FocusStateMapper.IS_HIDDEN_FRAGMENT);
                    FocusStateMapper mapper = FocusStateMapper.IS_FOCUS_TARGET;
                    FocusHost focusable = (FocusHost) SequencesKt.firstOrNull(new kotlin.sequences.FilteringSequence(filteredSequence, true, mapper));
                    if (focusable == null) {
                        View view = this.group.getChildAt(this.index);
                        if (view != null) {
                            view.requestFocus();
                            return;
                        }
                        return;
                    }
                    focusable.requestDefaultFocus();
                    return;
                }
                return;
        }
    }
}
