/*
 * RecyclerView adapter that serves three list styles, chosen by the constructor: text labels on
 * cards, icon navigation items, and a single-choice text list with a check mark. Every adapter
 * callback switches on mode, so the items, the view holders and the meaning of selectedIndex must
 * all match the mode. Binding reads selectedIndex to decide which row looks selected. select and
 * setSelectedPosition change it and rebind only the rows whose look changes, and select can also
 * hand the chosen navigation item to the listener.
 */
package app.settings;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.bitmap.ThemeSelectCallback;
import app.common.NavItemBinding;
import app.focus.DispatchLambda;
import app.focus.FocusUtilsKt;
import app.net.api.UiActionCallback;
import logging.AppLog;
import app.player.layout.LabelItemBinding;
import app.ui.actions.NavItem;
import app.ui.actions.NavItemHolder;
import app.ui.popup.ClickListener;
import app.ui.popup.DeferredAction;
import app.ui.popup.DpadKeyListener;
import app.ui.popup.ItemViewHolder;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class NavAdapter extends RecyclerView.Adapter {
    // 0: section labels, 1: navigation items, 2: single-choice list
    public final int mode;
    /**
     * Callback given at construction. Within this class only select calls it directly, passing a
     * NavItem and casting the result to Boolean.
     */
    public final Function1 listener;
    /**
     * Mode 0 holds label strings, mode 1 holds NavItem objects and mode 2 holds strings. Modes 0
     * and 1 create their own ArrayList and the item methods cast to it, while mode 2 stores the
     * caller's list reference.
     */
    public final List items;
    // In mode 1 this holds the selected item's id, otherwise the selected position
    public int selectedIndex;

    /**
     * Label mode. selectedIndex keeps its default of 0, so the first row starts selected. Stable
     * ids are turned on, and getItemId serves them from the label text.
     */
    public NavAdapter(SettingsSectionCallback listener) {
        super();
        this.mode = 0;
        this.listener = listener;
        this.items = new ArrayList();
        setHasStableIds(true);
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return ((ArrayList) this.items).size();
            case 1:
                return ((ArrayList) this.items).size();
            default:
                return this.items.size();
        }
    }

    @Override
    public long getItemId(int i) {
        // Only label mode supplies ids: the label's String.hashCode, or -1 for a position past the
        // end. Two equal labels share an id. Other modes fall back to the base adapter's result.
        switch (this.mode) {
            case 0:
                String str = (String) CollectionsKt.getOrNull((ArrayList) this.items, i);
                return str != null ? str.hashCode() : -1L;
            default:
                return super.getItemId(i);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int i2;
        int current = this.mode;
        List list = this.items;
        switch (current) {
            case 0:
                LabelViewHolder labelViewHolder = (LabelViewHolder) viewHolder;
                Object obj = ((ArrayList) list).get(i);
                Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
                String str = (String) obj;
                // Label mode compares the row position with selectedIndex.
                boolean z2 = i == this.selectedIndex;
                DispatchLambda dispatchLambda = new DispatchLambda(16, labelViewHolder, this);
                LabelItemBinding labelItemBinding = labelViewHolder.binding;
                labelItemBinding.label.setText(str);
                MaterialCardView materialCardView = labelItemBinding.root;
                materialCardView.setSelected(z2);
                Context context = materialCardView.getContext();
                // A selected card gets a theme-resolved background. An unselected card gets 0,
                // which is a fully transparent color, so its card background disappears.
                if (z2) {
                    Intrinsics.checkNotNull(context);
                    i2 = FocusUtilsKt.resolveIntAttr(context, 2130968699, 2131099688);
                } else {
                    i2 = 0;
                }
                materialCardView.setCardBackgroundColor(i2);
                // Each bind installs a fresh click listener around a lambda that holds this holder
                // and adapter, replacing any listener left by an earlier bind of a recycled view.
                materialCardView.setOnClickListener(new ClickListener(dispatchLambda, 4));
                return;
            case 1:
                NavItemHolder navItemHolder = (NavItemHolder) viewHolder;
                Object obj2 = ((ArrayList) list).get(i);
                Intrinsics.checkNotNullExpressionValue(obj2, "get(...)");
                NavItem navItem = (NavItem) obj2;
                int i3 = this.selectedIndex;
                int i4 = navItem.id;
                // Navigation mode compares the item's id, not its position, with selectedIndex.
                // With ids 1, 2, 3 and selectedIndex 2, only the second row binds as selected.
                boolean z3 = i4 == i3;
                AppLog appLog = AppLog.INSTANCE;
                AppLog.debug("Nav", "bind pos=" + i + " id=" + i4 + " selected=" + z3 + " labels=false t=" + SystemClock.uptimeMillis());
                DispatchLambda dispatchLambda2 = new DispatchLambda(17, this, navItem);
                // The title label is shown (VISIBLE, 0) only on the selected item and removed
                // (GONE, 8) otherwise, so unselected items show just their icon.
                NavItemBinding navItemBinding = navItemHolder.binding;
                ((ImageView) navItemBinding.icon).setImageResource(navItem.iconRes);
                ((TextView) navItemBinding.label).setText(navItem.title);
                ((TextView) navItemBinding.label).setVisibility(z3 ? 0 : 8);
                View rootView = (MaterialCardView) navItemBinding.root;
                Context context2 = rootView.getContext();
                int i5 = z3 ? FocusUtilsKt.resolveIntAttr(context2, 2130968699, 2131099708) : 0;
                MaterialCardView materialCardView2 = (MaterialCardView) navItemBinding.card;
                materialCardView2.setCardBackgroundColor(i5);
                materialCardView2.setSelected(z3);
                Intrinsics.checkNotNull(context2);
                // The icon tint also switches between two theme attributes. For unselected items
                // it uses the platform's secondary text color.
                int resolveIntAttr = FocusUtilsKt.resolveIntAttr(context2, z3 ? 2130968698 : android.R.attr.textColorSecondary, z3 ? 2131099705 : 2131099712);
                ImageViewCompat.setImageTintList((ImageView) navItemBinding.icon, ColorStateList.valueOf(resolveIntAttr));
                // The card height comes from one of two dimension resources, chosen by selection
                // state, and is clamped to at least 1 pixel.
                int dimensionPixelSize = rootView.getResources().getDimensionPixelSize(z3 ? 2131166204 : 2131166202);
                if (dimensionPixelSize < 1) {
                    dimensionPixelSize = 1;
                }
                ViewGroup.LayoutParams layoutParams = materialCardView2.getLayoutParams();
                // Layout params are set again only when the height actually changes, because each
                // setLayoutParams call requests a new layout pass.
                if (layoutParams.height != dimensionPixelSize) {
                    layoutParams.height = dimensionPixelSize;
                    materialCardView2.setLayoutParams(layoutParams);
                }
                ((MaterialCardView) navItemBinding.root).setOnClickListener(new ClickListener(dispatchLambda2, 5));
                return;
            default:
                ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
                String str2 = (String) CollectionsKt.getOrNull(list, i);
                // A missing or null entry binds as an empty string instead of failing.
                String str3 = str2 == null ? "" : str2;
                boolean z4 = i == this.selectedIndex;
                int size = list.size();
                // One deferred action for this position is shared by the click listener and the
                // key listener, so both route selection through the same path.
                DeferredAction deferredAction = new DeferredAction(this, i, 1);
                itemViewHolder.label.setText(str3);
                if (z4) {
                    itemViewHolder.check.setVisibility(0);
                } else {
                    itemViewHolder.check.setVisibility(8);
                }
                ClickListener clickListener = new ClickListener(deferredAction, 1);
                View view = itemViewHolder.itemView;
                view.setOnClickListener(clickListener);
                // The key listener receives the position and the list size as counted at bind
                // time.
                view.setOnKeyListener(new DpadKeyListener(i, size, deferredAction, 1));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                // If the label child is absent from the inflated layout, creation fails with a
                // NullPointerException that names that view's resource.
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131558501, viewGroup, false);
                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131362620);
                if (textView != null) {
                    MaterialCardView materialCardView = (MaterialCardView) inflate;
                    return new LabelViewHolder(new LabelItemBinding(materialCardView, textView));
                }
                String concat = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(2131362620));
                throw new NullPointerException(concat);
            case 1:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(2131558502, viewGroup, false);
                // i3 is moved to each child id just before that id is looked up, so the error
                // message names the first child that was not found. The container child is only
                // checked for presence and is not kept in the binding.
                int i3 = 2131361987;
                if (((LinearLayout) ViewBindings.findChildViewById(inflate2, 2131361987)) != null) {
                    i3 = 2131362182;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate2, 2131362182);
                    if (imageView != null) {
                        i3 = 2131362573;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate2, 2131362573);
                        if (textView2 != null) {
                            MaterialCardView materialCardView2 = (MaterialCardView) inflate2;
                            return new NavItemHolder(new NavItemBinding(materialCardView2, materialCardView2, imageView, textView2));
                        }
                    }
                }
                String concat2 = "Missing required view with ID: ".concat(inflate2.getResources().getResourceName(i3));
                throw new NullPointerException(concat2);
            default:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View inflate3 = LayoutInflater.from(viewGroup.getContext()).inflate(2131558496, viewGroup, false);
                Intrinsics.checkNotNull(inflate3);
                return new ItemViewHolder(inflate3);
        }
    }

    /**
     * Takes an item id, not a position. If the id equals the current selection, nothing is
     * rebound, and the listener is called again with that item when trigger is set. Otherwise the
     * old and new ids are mapped to positions, both rows are rebound, and the listener runs if
     * trigger is set. Example: with ids 1, 2, 3 and selection 1, select(3, true) rebinds positions
     * 0 and 2 and passes the item with id 3.
     */
    public void select(int selected, boolean trigger) {
        int previous = this.selectedIndex;
        ArrayList list = (ArrayList) this.items;
        Function1 function1 = this.listener;
        Object found = null;
        if (previous == selected) {
            if (trigger) {
                for (Object item : list) {
                    if (((NavItem) item).id == selected) {
                        found = item;
                        break;
                    }
                }
                NavItem navItem = (NavItem) found;
                // An id that matches no item skips the listener without any error.
                if (navItem != null) {
                    ((Boolean) function1.invoke(navItem)).booleanValue();
                }
                return;
            }
            return;
        }
        // The new selection is stored before the rebinds are requested, so the affected rows bind
        // with the new value.
        this.selectedIndex = selected;
        AppLog appLog = AppLog.INSTANCE;
        AppLog.debug("Nav", "select prev=" + previous + " new=" + selected + " trigger=" + trigger + " t=" + SystemClock.uptimeMillis());
        int previousPosition = -1;
        int index = 0;
        for (Object item : list) {
            if (((NavItem) item).id == previous) {
                previousPosition = index;
                break;
            }
            index++;
        }
        int newPosition = -1;
        int index2 = 0;
        for (Object item : list) {
            if (((NavItem) item).id == selected) {
                newPosition = index2;
                break;
            }
            index2++;
        }
        // An id that is not in the list gives -1, and that row is skipped. This happens, for
        // example, when the old id belongs to an item that is no longer present.
        if (previousPosition >= 0) {
            notifyItemChanged(previousPosition);
        }
        if (newPosition >= 0) {
            notifyItemChanged(newPosition);
        }
        if (trigger) {
            for (Object item : list) {
                if (((NavItem) item).id == selected) {
                    found = item;
                    break;
                }
            }
            NavItem navItem = (NavItem) found;
            if (navItem != null) {
                ((Boolean) function1.invoke(navItem)).booleanValue();
            }
        }
    }

    /**
     * Maps the selected id back to its row. Returns -1 when no item carries that id, including
     * while the list is empty.
     */
    public int getSelectedPosition() {
        int position = 0;
        for (Object item : (ArrayList) this.items) {
            if (((NavItem) item).id == this.selectedIndex) {
                return position;
            }
            position++;
        }
        return -1;
    }

    /**
     * Treats selectedIndex as a row position, the form used by the label and choice modes. A
     * position outside 0..size-1, or equal to the current selection, is ignored. Otherwise the old
     * row is rebound only if it still lies in range, then the new row is rebound. Example: with
     * size 4 and selection 1, setSelectedPosition(3) rebinds rows 1 and 3.
     */
    public void setSelectedPosition(int position) {
        if (position >= 0) {
            ArrayList list = (ArrayList) this.items;
            if (position < list.size()) {
                int previous = this.selectedIndex;
                if (position != previous) {
                    this.selectedIndex = position;
                    if (previous >= 0 && previous < list.size()) {
                        notifyItemChanged(previous);
                    }
                    notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * Choice mode. Uses the caller's list and starting position, without stable ids.
     */
    public NavAdapter(List list, int i, ThemeSelectCallback themeSelectCallback) {
        super();
        this.mode = 2;
        this.items = list;
        this.selectedIndex = i;
        this.listener = themeSelectCallback;
    }

    /**
     * Navigation mode. Starts with an empty list and selectedIndex 1, which is an item id, so
     * nothing shows as selected until an item with id 1 is present.
     */
    public NavAdapter(UiActionCallback uiActionCallback) {
        super();
        this.mode = 1;
        this.listener = uiActionCallback;
        this.items = new ArrayList();
        this.selectedIndex = 1;
    }
}
