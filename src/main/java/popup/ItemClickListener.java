package popup;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function2;

/**
 * Click on a card of MultiTypeAdapter: onClick gets (position, item) while the holder still has a
 * position. kind tells the card type (1 area, 2 room, 3 season, 4 folder).
 */
public final class ItemClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final Function2 onClick;
    public final Object item;
    public final int kind;

    public ItemClickListener(RecyclerView.ViewHolder holder, Function2 onClick, Object item, int kind) {
        this.holder = holder;
        this.onClick = onClick;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getBindingAdapterPosition();
        if (position != RecyclerView.NO_POSITION && onClick != null) onClick.invoke(position, item);
    }
}
