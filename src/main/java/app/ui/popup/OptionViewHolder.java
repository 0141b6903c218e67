/*
 * View holder for one option row. It resolves the label and check TextViews from the item_option
 * layout once, at creation. OptionAdapter's onBindViewHolder casts every holder to this type, so
 * onCreateViewHolder has to keep returning it.
 */
package app.ui.popup;

import android.view.View;
import android.widget.TextView;

import blbl.cat3399.R;
import androidx.recyclerview.widget.RecyclerView;

public final class OptionViewHolder extends RecyclerView.ViewHolder {
    public final TextView label;
    public final TextView check;

    public OptionViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.option_label);
        C3.j.f(findViewById, "findViewById(...)");
        this.label = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.option_check);
        C3.j.f(findViewById2, "findViewById(...)");
        this.check = (TextView) findViewById2;
    }
}
