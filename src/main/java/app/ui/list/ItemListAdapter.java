/*
 * Shows a list of SearchCollector entries as selectable cards, at most one of them marked by
 * selectedId. Ids come from each entry's id with stable ids on, so RecyclerView can keep item
 * identity across refreshes. Binding draws either a tinted icon or a loaded avatar, an update dot,
 * and a selection indicator and text color. Clicks go through DispatchClickListener kind 0 to the
 * fragment passed to the constructor, which must be a Function1 for the assignment to compile.
 * setItems either replaces everything or, when the list is unchanged, rebinds only the rows whose
 * selection changed.
 */
package app.ui.list;

import app.focus.FocusUtilsKt;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import image.ImageLoader;

import app.card.Preconditions;
import app.ui.tasks.FollowingBinding;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;

public final class ItemListAdapter extends RecyclerView.Adapter {
    public final kotlin.jvm.functions.Function1 clickListener;
    /**
     * Holds SearchCollector objects; the adapter changes it only through setItems.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Starts at -1, and an entry is drawn as selected only when its id equals this value.
     */
    public long selectedId = -1;

    public ItemListAdapter(LiveAreaDetailFragment liveAreaDetailFragment) {
        this.clickListener = liveAreaDetailFragment;
        // Stable ids require distinct SearchCollector ids; duplicates would confuse RecyclerView's
        // tracking of items.
        setHasStableIds(true);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int i) {
        return ((SearchCollector) this.items.get(i)).id;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int i) {
        CardViewHolder cardViewHolder = (CardViewHolder) recyclerViewHolder;
        ArrayList arrayList = this.items;
        Object obj = arrayList.get(i);
        C3.j.f(obj, "get(...)");
        SearchCollector searchCollector = (SearchCollector) obj;
        boolean selected = ((SearchCollector) arrayList.get(i)).id == this.selectedId;
        kotlin.jvm.functions.Function1 function1 = this.clickListener;
        C3.j.g(function1, "onClick");
        FollowingBinding followingBinding = cardViewHolder.binding;
        ((TextView) followingBinding.name).setText(searchCollector.name);
        MaterialCardView materialCardView = (MaterialCardView) followingBinding.root;
        Context context = materialCardView.getContext();
        C3.j.d(context);
        // The primary color tints the icon and colors the selected name; the secondary color is
        // used for unselected names.
        int primaryColor = FocusUtilsKt.resolveIntAttr(context, 2130968860, 2131099710);
        int secondaryColor = FocusUtilsKt.resolveIntAttr(context, android.R.attr.textColorSecondary, 2131099712);
        ShapeableImageView shapeableImageView = (ShapeableImageView) followingBinding.avatar;
        boolean useIcon = searchCollector.useIcon;
        // Icon entries get a fixed drawable tinted with the primary color. Otherwise the tint is
        // cleared first, because a recycled view may still carry the tint from an earlier icon
        // entry, and the avatar is loaded from avatarUrl and the fixed webp suffix.
        if (useIcon) {
            shapeableImageView.setImageResource(2131230960);
            Preconditions.setImageTint(shapeableImageView, ColorStateList.valueOf(primaryColor));
        } else {
            Preconditions.setImageTint(shapeableImageView, null);
            ColorDrawable placeholder = ImageLoader.placeholder;
            C3.j.f(shapeableImageView, "ivAvatar");
            ImageLoader.load(shapeableImageView, C3.s_2.T(searchCollector.avatarUrl, "@80w_80h_1c.webp"));
        }
        View view = (View) followingBinding.updateDot;
        C3.j.f(view, "vAvatarUpdateDot");
        // 8 is View.GONE and 0 is View.VISIBLE, so the dot shows only for avatar entries that have
        // hasUpdate set.
        view.setVisibility((useIcon || !searchCollector.hasUpdate) ? 8 : 0);
        ((View) followingBinding.selectedIndicator).setVisibility(selected ? 0 : 8);
        materialCardView.setSelected(selected);
        int textColor = selected ? primaryColor : secondaryColor;
        ((TextView) followingBinding.name).setTextColor(textColor);
        // A new listener on each bind ties the click to the entry at this position.
        materialCardView.setOnClickListener(new DispatchClickListener(0, function1, searchCollector));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        C3.j.g(viewGroup, "parent");
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        C3.j.f(from, "from(...)");
        Context context = viewGroup.getContext();
        C3.j.f(context, "getContext(...)");
        View inflate = FocusUtilsKt.cloneInflaterWithScale(from, context).inflate(2131558487, viewGroup, false);
        // missingId is advanced before each lookup, so the exception names the resource of the
        // first view that is absent.
        int missingId = 2131361987;
        // The view at the first id only has to exist; it is not passed into the binding.
        if (C3.i_2.l(inflate, 2131361987) != null) {
            missingId = 2131362173;
            ShapeableImageView shapeableImageView = (ShapeableImageView) C3.i_2.l(inflate, 2131362173);
            if (shapeableImageView != null) {
                missingId = 2131362581;
                TextView textView = (TextView) C3.i_2.l(inflate, 2131362581);
                if (textView != null) {
                    missingId = 2131362635;
                    View updateDot = C3.i_2.l(inflate, 2131362635);
                    if (updateDot != null) {
                        missingId = 2131362637;
                        View selectedIndicator = C3.i_2.l(inflate, 2131362637);
                        if (selectedIndicator != null) {
                            return new CardViewHolder(new FollowingBinding((MaterialCardView) inflate, shapeableImageView, textView, updateDot, selectedIndicator, 6));
                        }
                    }
                }
            }
        }
        // Reached when any required view is missing from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    /**
     * Sets the selected id and the entries. Equal content gives a partial refresh; anything else
     * gives a full replace.
     */
    public final void setItems(long id, List list) {
        C3.j.g(list, "list");
        // The old id is kept so its row can be redrawn as unselected after selectedId changes.
        long previousId = this.selectedId;
        ArrayList arrayList = this.items;
        // Same list when sizes match and every element is equal at each index.
        boolean sameItems = false;
        // Lists of different sizes are never treated as the same; two empty lists are, and then no
        // row is found or notified.
        if (arrayList.size() == list.size()) {
            sameItems = true;
            Iterable indices = CollectionsKt.getIndices(arrayList);
            if (!(indices instanceof Collection) || !((Collection) indices).isEmpty()) {
                Iterator it = indices.iterator();
                while (it.hasNext()) {
                    int index = ((IntIterator) it).nextInt();
                    if (!C3.j.c(arrayList.get(index), list.get(index))) {
                        sameItems = false;
                        break;
                    }
                }
            }
        }
        // Updated before any notify call, so rows rebound afterwards read the new selection.
        this.selectedId = id;
        if (sameItems) {
            // Finds the index of the previously selected entry, or -1 if no entry has that id.
            Iterator it2 = arrayList.iterator();
            int i = 0;
            while (true) {
                if (!it2.hasNext()) {
                    i = -1;
                    break;
                }
                if (((SearchCollector) it2.next()).id == previousId) {
                    break;
                }
                i++;
            }
            // Finds the index of the newly selected entry the same way.
            Iterator it3 = arrayList.iterator();
            int i2 = 0;
            while (true) {
                if (!it3.hasNext()) {
                    i2 = -1;
                    break;
                }
                if (((SearchCollector) it3.next()).id == this.selectedId) {
                    break;
                }
                i2++;
            }
            if (i >= 0) {
                notifyItemChanged(i);
            }
            // The i2 != i check avoids notifying one row twice. With the old id at index 2 and the
            // new one at index 4, rows 2 and 4 are rebound; if both are at 2, only row 2 is.
            if (i2 >= 0 && i2 != i) {
                notifyItemChanged(i2);
            }
            return;
        }
        // Copies the caller's elements into the adapter's own list, so later changes to the
        // caller's list do not change what is shown until setItems is called again.
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }
}
