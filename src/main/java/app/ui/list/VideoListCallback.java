package app.ui.list;

import app.ui.tasks.DynamicListBinding;
import kotlin.jvm.functions.Function0;

/** Gate of a VideoListFragment's posted focus work: its view is still the one posted for and it is resumed. */
public final class VideoListCallback implements Function0<Boolean> {
    public final VideoListFragment fragment;
    public final DynamicListBinding binding;
    public final int kind;

    public VideoListCallback(VideoListFragment fragment, DynamicListBinding binding, int kind) {
        this.fragment = fragment;
        this.binding = binding;
        this.kind = kind;
    }

    @Override
    public Boolean invoke() {
        return fragment.binding == binding && fragment.isResumed();
    }
}
