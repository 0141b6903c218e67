/*
 * A zero-argument test that reports whether its VideoListFragment still has a view binding and is
 * resumed; every kind gives the same answer. VideoListFragment uses kind 0 to gate its paginator's
 * loads, and CardCallbacks uses kind 1 when restoring focus.
 */
package app.bangumi.detail;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HasContentCheck extends Lambda implements Function0 {
    public final int kind;
    public final VideoListFragment owner;

    public HasContentCheck(VideoListFragment videoListFragment, int kind) {
        super(0);
        this.kind = kind;
        this.owner = videoListFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Boolean.valueOf(this.owner.binding != null && this.owner.isResumed());
            case 1:
                return Boolean.valueOf(this.owner.binding != null && this.owner.isResumed());
            default:
                return Boolean.valueOf(this.owner.binding != null && this.owner.isResumed());
        }
    }
}
