/*
 * A RecyclerView holder for a shortcut row that looks up its title and subtitle TextViews once,
 * when it is built, so each later bind reuses them.
 */
package app.settings;

import android.view.View;
import android.widget.TextView;

import blbl.cat3399.R;

public final class ShortcutViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final TextView title;
    public final TextView subtitle;

    public ShortcutViewHolder(View itemView) {
        super(itemView);
        // The row layout must contain views with ids title and subtitle that are TextViews; a view
        // of any other type makes the cast throw ClassCastException.
        View findViewById = itemView.findViewById(R.id.title);
        C3.j.f(findViewById, "findViewById(...)");
        this.title = (TextView) findViewById;

        View findViewById2 = itemView.findViewById(R.id.subtitle);
        C3.j.f(findViewById2, "findViewById(...)");
        this.subtitle = (TextView) findViewById2;
    }
}
