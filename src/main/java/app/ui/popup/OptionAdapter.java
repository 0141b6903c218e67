/*
 * RecyclerView adapter for a multi-select list, where options supplies the row labels and checked
 * holds one flag per row. Each bind creates a new DeferredAction for that position and attaches it
 * to both a click listener and a D-pad key listener. Activating a row through either path flips
 * its flag, rebinds that row and calls onSelect.
 */
package app.ui.popup;

import java.util.List;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import blbl.cat3399.R;
import app.focus.DispatchLambda;
import androidx.recyclerview.widget.RecyclerView;

public final class OptionAdapter extends RecyclerView.Adapter {
    public final List options;
    public final boolean[] checked;
    public final kotlin.jvm.functions.Function0 onSelect;

    public OptionAdapter(List options, boolean[] checked, DispatchLambda onSelect) {
        this.options = options;
        this.checked = checked;
        this.onSelect = onSelect;
    }

    @Override
    public final int getItemCount() {
        return this.options.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
        // A null label is shown as an empty string.
        String text = (String) o3.j.I(i, this.options);
        if (text == null) {
            text = "";
        }

        Boolean boolValue = null;
        // A position outside the checked array leaves boolValue null, which counts as unchecked,
        // so checked may be shorter than options.
        if (i >= 0) {
            boolean[] states = this.checked;

            if (i < states.length) {
                boolValue = states[i];
            }
        }

        boolean checked = C3.j.c(boolValue, Boolean.TRUE);
        int itemCount = this.options.size();
        DeferredAction onClick = new DeferredAction(i, this);
        optionViewHolder.label.setText(text);
        // 0 and 8 are View.VISIBLE and View.GONE, so an unchecked row hides its mark without
        // keeping the mark's space.
        optionViewHolder.check.setVisibility(checked ? 0 : 8);
        optionViewHolder.itemView.setOnClickListener(new ClickListener(onClick, 0));
        optionViewHolder.itemView.setOnKeyListener(new DpadKeyListener(i, itemCount, onClick, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        C3.j.g(viewGroup, "parent");

        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_option, viewGroup, false);
        C3.j.d(inflate);
        return new OptionViewHolder(inflate);
    }
}
