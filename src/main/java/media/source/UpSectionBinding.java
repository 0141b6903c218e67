package media.source;

import android.view.View;

/** Views of one UP detail section row (layout item_detail_section): its title over a horizontal video list. */
public final class UpSectionBinding {
    public final View root;
    public final View recyclerVideos;
    public final View title;

    /** kind names the layout the views come from (7 = item_detail_section). */
    public UpSectionBinding(View root, View recyclerVideos, View title, int kind) {
        this.root = root;
        this.recyclerVideos = recyclerVideos;
        this.title = title;
    }
}
