/*
 * Deferred task that restores a list scroll position and refreshes the settings renderer, but only
 * while the selection it was posted for is still current. It captures the expected selection
 * index, an optional layout manager and an optional position/offset pair, and checks the index
 * against the renderer's adapter when it runs.
 */
package app.settings;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import kotlin.Pair;

public final class ScrollRunnable implements Runnable {
    public final int index;
    public final LinearLayoutManager manager;
    public final SettingsRenderer renderer;
    public final boolean scrollPending;
    public final Pair range;

    public ScrollRunnable(View view, int i, SettingsRenderer settingsRenderer, boolean z, LinearLayoutManager linearLayoutManager, Pair pair) {
        this.index = i;
        this.renderer = settingsRenderer;
        this.scrollPending = z;
        this.manager = linearLayoutManager;
        this.range = pair;
    }

    @Override
    public final void run() {
        SettingsRenderer settingsRenderer = this.renderer;
        // A mismatch means the selection changed after the task was posted, so the task neither
        // scrolls nor refreshes.
        if (this.index == settingsRenderer.adapter.selectedIndex) {
            if (this.scrollPending && this.manager != null && this.range != null) {
                // first is the adapter position and second is the pixel offset from the list's
                // start edge.
                this.manager.scrollToPositionWithOffset(((Number) this.range.getFirst()).intValue(), ((Number) this.range.getSecond()).intValue());
            }
            settingsRenderer.refresh();
        }
    }
}
