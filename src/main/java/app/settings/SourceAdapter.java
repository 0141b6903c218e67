/*
 * Binds a list to rows of the item_setting layout in one of two modes fixed by the constructor.
 * The two-argument form shows custom page tabs by their source label, and the three-argument form
 * shows custom shortcuts formatted by SettingsRenderer. Each bound row hides its subtitle. It also
 * wires both a click listener and a ClickKeyListener to one DispatchLambda built from this adapter
 * and the row's item, so a touch and a confirm-key release start the same action.
 */
package app.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import C3.Intrinsics;
import app.playback.settings.CustomPageTabConfig;
import app.playback.settings.PlayerCustomShortcut;
import app.focus.DispatchLambda;
import app.focus.UiAction;
import app.ui.popup.ClickListener;
import blbl.cat3399.R;
import app.dynamic.CustomPageSources;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class SourceAdapter extends RecyclerView.Adapter {
    public final int kind;
    /**
     * getItemCount reports its size, and each bind reads one element from it by position.
     */
    public final List items;
    public final Function1 onPick;

    public SourceAdapter(List items, UiAction onPick) {
        super();
        // Kind 0 selects the page-tab mode in every switch below.
        this.kind = 0;
        this.items = items;
        this.onPick = onPick;
    }

    @Override // w1.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // w1.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        switch (this.kind) {
            case 0:
                SourceViewHolder sourceHolder = (SourceViewHolder) holder;
                // When the lookup yields null the row is left unchanged, so a recycled view keeps
                // its earlier text and listeners.
                CustomPageTabConfig tab = (CustomPageTabConfig) o3.j.I(i, this.items);
                if (tab != null) {
                    String strE = CustomPageSources.label(tab);
                    // DispatchLambda kind 11 carries this adapter and the tab; the shortcut mode
                    // uses kind 13 with the shortcut.
                    DispatchLambda dispatchLambda = new DispatchLambda(11, this, tab);
                    Intrinsics.g(strE, "label");
                    sourceHolder.title.setText(strE);
                    TextView textView = sourceHolder.subtitle;
                    // 8 is View.GONE, so the subtitle takes no space in the row.
                    textView.setVisibility(8);
                    ClickListener clickListener = new ClickListener(dispatchLambda, 2);
                    View view = sourceHolder.itemView;
                    view.setOnClickListener(clickListener);
                    view.setOnKeyListener(new ClickKeyListener(dispatchLambda, 0));
                }
                break;
            default:
                ShortcutViewHolder shortcutHolder = (ShortcutViewHolder) holder;
                PlayerCustomShortcut shortcut = (PlayerCustomShortcut) o3.j.I(i, this.items);
                if (shortcut != null) {
                    String strE2 = SettingsRenderer.formatShortcut(shortcut);
                    DispatchLambda dispatchLambda2 = new DispatchLambda(13, this, shortcut);
                    Intrinsics.g(strE2, "label");
                    shortcutHolder.title.setText(strE2);
                    TextView textView2 = shortcutHolder.subtitle;
                    textView2.setVisibility(8);
                    ClickListener clickListener2 = new ClickListener(dispatchLambda2, 3);
                    View view2 = shortcutHolder.itemView;
                    view2.setOnClickListener(clickListener2);
                    view2.setOnKeyListener(new ClickKeyListener(dispatchLambda2, 1));
                }
                break;
        }
    }

    @Override // w1.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        switch (this.kind) {
            case 0:
                Intrinsics.g(parent, "parent");
                // Both modes inflate the same layout without attaching it, leaving attachment to
                // the RecyclerView; only the holder type differs.
                View viewInflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting, parent, false);
                Intrinsics.d(viewInflate);
                return new SourceViewHolder(viewInflate);
            default:
                Intrinsics.g(parent, "parent");
                View viewInflate2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting, parent, false);
                Intrinsics.d(viewInflate2);
                return new ShortcutViewHolder(viewInflate2);
        }
    }

    public SourceAdapter(SettingsRenderer controller, List items, UiAction onPick) {
        super();
        // Kind 1 selects the shortcut mode; the controller is not kept in a field.
        this.kind = 1;
        Intrinsics.g(controller, "this$0");
        this.items = items;
        this.onPick = onPick;
    }
}
