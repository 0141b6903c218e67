package app.binding;

import android.view.View;

/** View binding of one settings row (layout item_setting_entry): the card root, its title, value and description. */
public final class NavItemBinding {
    public final View root;
    public final View title;
    public final View value;
    public final View desc;

    public NavItemBinding(View root, View title, View value, View desc) {
        this.root = root;
        this.title = title;
        this.value = value;
        this.desc = desc;
    }
}
