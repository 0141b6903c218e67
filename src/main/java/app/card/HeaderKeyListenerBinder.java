/*
 * Gives each list child a HeaderDpadKeyListener when the child attaches to the window and clears
 * the listener when it detaches. As a result, recycled views carry the listener only while they
 * are attached.
 */
package app.card;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import blbl.cat3399.feature.video.VideoDetailActivity;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderKeyListenerBinder implements RecyclerView.OnChildAttachStateChangeListener {
    public final VideoDetailActivity activity;
    public final int headerCount;

    public HeaderKeyListenerBinder(VideoDetailActivity activity, int headerCount) {
        this.activity = activity;
        this.headerCount = headerCount;
    }

    @Override
    public final void onChildViewAttachedToWindow(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // headerCount becomes the listener's maxHeaderPosition.
        view.setOnKeyListener(new HeaderDpadKeyListener(this.activity, this.headerCount));
    }

    @Override
    public final void onChildViewDetachedFromWindow(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        view.setOnKeyListener(null);
    }
}
