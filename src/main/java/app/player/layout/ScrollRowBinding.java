/*
 * Holds the detail header's views as final fields, each resolved once by id under the header's
 * root LinearLayout. Callers read the fields directly. inflate builds the layout, optionally
 * attaches it, then wraps it. An id that disappears from the layout shows up here as a null field,
 * not as an error at lookup time.
 */
package app.player.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import blbl.cat3399.R;

/**
 * View binding of layout item_video_detail_header, the video detail page's header: the parts row
 * is primaryRecycler, the season row secondaryRecycler, and tagView the region button (its tag
 * holds the region name).
 */
public final class ScrollRowBinding {
    public final LinearLayout root;
    public final ImageView cover;
    public final TextView title;
    public final TextView stats;
    public final TextView desc;
    public final TextView owner;
    public final TextView tagView;
    public final TextView play;
    public final TextView like;
    public final TextView coin;
    public final TextView triple;
    public final TextView favorite;
    public final TextView watchLater;
    public final LinearLayout tags;
    public final TextView partsTitle;
    public final RecyclerView primaryRecycler;
    public final TextView seasonTitle;
    public final RecyclerView secondaryRecycler;
    public final TextView relatedTitle;

    /**
     * Every lookup searches the whole tree under root. An id absent from the layout leaves its
     * field null. A view whose type differs from the field throws ClassCastException at that
     * assignment.
     */
    public ScrollRowBinding(LinearLayout root) {
        this.root = root;
        this.cover = root.findViewById(R.id.detail_cover);
        this.title = root.findViewById(R.id.detail_title);
        this.stats = root.findViewById(R.id.detail_stats);
        this.desc = root.findViewById(R.id.detail_desc);
        this.owner = root.findViewById(R.id.detail_owner);
        this.tagView = root.findViewById(R.id.detail_region);
        this.play = root.findViewById(R.id.btn_play);
        this.like = root.findViewById(R.id.btn_like);
        this.coin = root.findViewById(R.id.btn_coin);
        this.triple = root.findViewById(R.id.btn_triple);
        this.favorite = root.findViewById(R.id.btn_favorite);
        this.watchLater = root.findViewById(R.id.btn_watch_later);
        this.tags = root.findViewById(R.id.detail_tags);
        this.partsTitle = root.findViewById(R.id.detail_parts_title);
        this.primaryRecycler = root.findViewById(R.id.detail_parts);
        this.seasonTitle = root.findViewById(R.id.detail_season_title);
        this.secondaryRecycler = root.findViewById(R.id.detail_season);
        this.relatedTitle = root.findViewById(R.id.detail_related_title);
    }

    public static ScrollRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false makes inflate return the header itself, so it can be cast
        // directly. Passing parent still lets the inflater give the header layout params from that
        // parent. Attaching is then done by addView, which appends the header as parent's last
        // child.
        View view = inflater.inflate(R.layout.item_video_detail_header, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The cast requires the layout's root element to be a LinearLayout.
        return new ScrollRowBinding((LinearLayout) view);
    }
}
