/*
 * Immutable value pairing an order number with a URL for one live playback line, with equality,
 * hashing and text form covering both fields.
 */
package app.feed;

import kotlin.jvm.internal.Intrinsics;

public final class LivePlayLine {
    public final int order;
    public final String url;

    public LivePlayLine(int i, String str) {
        this.order = i;
        this.url = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LivePlayLine)) {
            return false;
        }
        LivePlayLine livePlayLine = (LivePlayLine) obj;
        if (this.order != livePlayLine.order) {
            return false;
        }
        return Intrinsics.areEqual(this.url, livePlayLine.url);
    }

    @Override
    public final int hashCode() {
        // Combines the fields as order*31 plus the URL's hash; for example, order 2 adds 62 to
        // url.hashCode().
        return this.url.hashCode() + (this.order * 31);
    }

    @Override
    public final String toString() {
        return "LivePlayLine(order=" + this.order + ", url=" + this.url + ")";
    }
}
