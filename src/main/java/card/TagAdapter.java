/*
 * Shows a video's tags as focusable text chips in a RecyclerView. setItems swaps in a new tag list
 * and redraws every row, and each bind gives its chip a click listener made from this adapter and
 * that row's tag.
 */
package card;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.model.VideoTag;
import app.ui.list.DispatchClickListener;
import kotlin.jvm.functions.Function1;

/** A row of a video's tags; a click hands the tag to onTagClick. */
public final class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Function1 onTagClick;
    public final List<VideoTag> items = new ArrayList<>();

    public TagAdapter(Function1 onTagClick) {
        this.onTagClick = onTagClick;
    }

    /**
     * The tags are copied into items, so later changes to the caller's list don't show until
     * setItems runs again.
     */
    public void setItems(List<VideoTag> tags) {
        items.clear();
        items.addAll(tags);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView chip = new TextView(parent.getContext());
        chip.setFocusable(true);
        chip.setClickable(true);
        // Padding is in pixels, not dp.
        chip.setPadding(24, 8, 24, 8);
        return new RecyclerView.ViewHolder(chip) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoTag tag = items.get(position);
        TextView chip = (TextView) holder.itemView;
        chip.setText(tag.name);
        // Set at every bind, since a recycled chip still holds the listener of the tag it showed
        // before.
        chip.setOnClickListener(new DispatchClickListener(6, this, tag));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
