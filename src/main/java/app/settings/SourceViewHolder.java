/*
 * Holds the title and subtitle text views of one item_setting row. Both are looked up once when
 * the holder is created, so binding can set them without searching the view again.
 */
package app.settings;

import android.view.View;
import android.widget.TextView;

import C3.Intrinsics;
import blbl.cat3399.R;
import androidx.recyclerview.widget.RecyclerView;

public final class SourceViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final TextView subtitle;

    public SourceViewHolder(View view) {
        super(view);
        View viewFindViewById = view.findViewById(R.id.title);
        Intrinsics.f(viewFindViewById, "findViewById(...)");
        this.title = (TextView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.subtitle);
        Intrinsics.f(viewFindViewById2, "findViewById(...)");
        this.subtitle = (TextView) viewFindViewById2;
    }
}
