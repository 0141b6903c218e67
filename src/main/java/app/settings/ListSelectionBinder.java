package app.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * Runs once an editor dialog (kind 0 custom pages, kind 1 shortcuts) is shown: the focus goes to
 * row {@code index} of its list, which the content factory left in {@code listRef}. An empty
 * editor keeps the focus on its buttons.
 */
public final class ListSelectionBinder extends Lambda implements Function1 {
    public final Ref.ObjectRef listRef;
    public final List items;
    public final int index;
    public final int kind;

    public ListSelectionBinder(Ref.ObjectRef listRef, List items, int index, int kind) {
        super(1);
        this.listRef = listRef;
        this.items = items;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object root) {
        Object list = listRef.element;
        if (list instanceof RecyclerView && !items.isEmpty()) {
            RecyclerView recyclerView = (RecyclerView) list;
            int position = Math.max(0, Math.min(index, items.size() - 1));
            recyclerView.scrollToPosition(position);
            recyclerView.post(() -> {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
                View row = holder != null ? holder.itemView : null;
                if (row != null) row.requestFocus();
            });
        }
        return Unit.INSTANCE;
    }
}
