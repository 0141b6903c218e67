/*
 * Focus steps posted to a view's queue for BangumiDetailActivity's header. Kind 0 asks the header
 * adapter to restore focus. Kind 1 focuses the main order button, and every other kind focuses the
 * extra order button. Each lookup stops quietly at the first null link.
 */
package app.bangumi.detail;

import android.view.View;

import blbl.cat3399.feature.my.BangumiDetailActivity;

import java.lang.ref.Reference;

import blbl.cat3399.feature.my.HeaderAdapter;
import blbl.cat3399.feature.my.HeaderViewHolder;
import app.player.layout.HeaderBinding;

public final class BangumiDetailRunnable implements Runnable {
    public final int kind;
    public final BangumiDetailActivity activity;

    public BangumiDetailRunnable(BangumiDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        BangumiDetailActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                HeaderAdapter headerAdapter = activity.headerAdapter;
                headerAdapter.restoreFocus();
                return;
            }
            case 1: {
                HeaderAdapter headerAdapter = activity.headerAdapter;
                // The holder is reached through a Reference. It may be unset, or cleared after the
                // header view is gone.
                Reference holderRef = headerAdapter.holderRef;
                if (holderRef != null) {
                    // Reference.get() returns null once the referent is cleared.
                    HeaderViewHolder holder = (HeaderViewHolder) holderRef.get();
                    if (holder != null) {
                        HeaderBinding binding = holder.binding;
                        if (binding != null) {
                            View view = binding.mainOrderButton;
                            if (view != null) {
                                view.requestFocus();
                            }
                        }
                    }
                }
                return;
            }
            // Same walk as kind 1, but it ends at extraOrderButton.
            default: {
                HeaderAdapter headerAdapter = activity.headerAdapter;
                Reference holderRef = headerAdapter.holderRef;
                if (holderRef != null) {
                    HeaderViewHolder holder = (HeaderViewHolder) holderRef.get();
                    if (holder != null) {
                        HeaderBinding binding = holder.binding;
                        if (binding != null) {
                            View view = binding.extraOrderButton;
                            if (view != null) {
                                view.requestFocus();
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
