/*
 * RecyclerView adapter that keeps its rows in one list, replaced as a whole by setItems, and lets
 * the mode fixed by the constructor choose each item's id, layout and binding. onCreateViewHolder
 * inflates the layout for the mode and checks its required child views. onBindViewHolder then
 * casts the holder back to the type that mode created, fills its views from the item, and attaches
 * a click listener carrying the item and clickListener. Stable ids are enabled in every mode, so
 * getItemId must give the same value for the same item across updates.
 */
package app.updetail;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import C3.Intrinsics;
import app.binding.NavItemBinding;
import image.ImageLoader;
import app.model.FollowingEntry;
import app.player.layout.LabelItemBinding;
import app.search.BindingViewHolder;
import app.search.BoundViewHolder;
import app.search.KeywordActionHandler;
import app.search.KeywordClickListener;
import app.search.SuggestionHolder;
import app.settings.ItemKey;
import app.settings.NavCardHolder;
import app.settings.SettingEntry;
import app.settings.SettingsSectionCallback;
import app.ui.list.DispatchClickListener;
import app.ui.tasks.FollowingBinding;
import app.focus.FocusUtilsKt;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One adapter class for several simple lists; {@code mode} selects the item type:
 * 0 followings, 1-3 keyword lists, 4 settings navigation entries.
 */
public final class MixedListAdapter extends RecyclerView.Adapter {
    /**
     * Holds FollowingEntry, String or SettingEntry objects depending on mode. The casts in
     * getItemId and onBindViewHolder assume the type that matches the mode.
     */
    public final ArrayList items;
    public final int mode;
    /**
     * Handed to each row's click listener. Every constructor stores its argument here unchanged,
     * whatever type it accepted.
     */
    public final Function1 clickListener;

    public MixedListAdapter(Function1 clickListener) {
        super();
        this.mode = 0;
        this.clickListener = clickListener;
        this.items = new ArrayList();
        // With stable ids, RecyclerView can match existing views to items by id after the full
        // refresh that setItems triggers.
        setHasStableIds(true);
    }

    public MixedListAdapter(KeywordActionHandler clickListener) {
        super();
        this.mode = 1;
        this.clickListener = clickListener;
        this.items = new ArrayList();
        setHasStableIds(true);
    }

    /**
     * The byte parameter only makes this overload distinct from the others; its value is not
     * stored.
     */
    public MixedListAdapter(KeywordActionHandler clickListener, byte marker) {
        super();
        this.mode = 2;
        this.clickListener = clickListener;
        this.items = new ArrayList();
        setHasStableIds(true);
    }

    /**
     * The char parameter only selects this overload; its value is not stored.
     */
    public MixedListAdapter(KeywordActionHandler clickListener, char marker) {
        super();
        this.mode = 3;
        this.clickListener = clickListener;
        this.items = new ArrayList();
        setHasStableIds(true);
    }

    public MixedListAdapter(SettingsSectionCallback clickListener) {
        super();
        this.mode = 4;
        this.clickListener = clickListener;
        this.items = new ArrayList();
        setHasStableIds(true);
    }

    /**
     * Copies the element references into the adapter's own list, so later changes to the argument
     * list do not reach the adapter. It then signals that every row changed.
     */
    public void setItems(List list) {
        Intrinsics.g(list, "list");
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // Every mode counts the same list.
        switch (this.mode) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            case 2:
                return this.items.size();
            case 3:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final long getItemId(int i) {
        switch (this.mode) {
            case 0:
                // mid is used directly as the id, so two entries with the same mid share one id.
                return ((FollowingEntry) this.items.get(i)).mid;
            case 1:
                // Equal strings share an id, and so do strings whose hash codes collide.
                return ((String) this.items.get(i)).hashCode();
            case 2:
                return ((String) this.items.get(i)).hashCode();
            case 3:
                return ((String) this.items.get(i)).hashCode();
            default:
                // A null entry, a null id or a null key all map to -1. Otherwise the key's hash is
                // used; for example, a key of "a" gives 97.
                SettingEntry settingEntry = (SettingEntry) o3.j.I(i, this.items);
                String str = null;
                if (settingEntry != null) {
                    ItemKey itemKey2 = settingEntry.id;
                    if (itemKey2 != null) {
                        str = itemKey2.key;
                    }
                }
                if (str == null) {
                    return -1L;
                }
                return str.hashCode();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.mode) {
            case 0:
                Intrinsics.g(parent, "parent");
                LayoutInflater layoutInflaterFrom = LayoutInflater.from(parent.getContext());
                Intrinsics.f(layoutInflaterFrom, "from(...)");
                Context context = parent.getContext();
                Intrinsics.f(context, "getContext(...)");
                // attachToRoot is false because RecyclerView adds the item view to the parent
                // itself.
                View viewInflate = FocusUtilsKt.cloneInflaterWithScale(layoutInflaterFrom, context).inflate(2131558488, parent, false);
                // The frame layout is only required to exist; it is not kept in the binding.
                int i = 2131362116;
                if (((FrameLayout) C3.i_2.l(viewInflate, 2131362116)) != null) {
                    // i always holds the id checked last, so the exception below names the first
                    // required view that came back null.
                    i = 2131362173;
                    ShapeableImageView shapeableImageView = (ShapeableImageView) C3.i_2.l(viewInflate, 2131362173);
                    if (shapeableImageView != null) {
                        i = 2131362546;
                        TextView textView = (TextView) C3.i_2.l(viewInflate, 2131362546);
                        if (textView != null) {
                            i = 2131362581;
                            TextView textView2 = (TextView) C3.i_2.l(viewInflate, 2131362581);
                            if (textView2 != null) {
                                i = 2131362612;
                                TextView textView3 = (TextView) C3.i_2.l(viewInflate, 2131362612);
                                if (textView3 != null) {
                                    // The root is cast to LinearLayout and stored in the binding
                                    // along with the avatar and three text views.
                                    return new FooterViewHolder(new FollowingBinding((LinearLayout) viewInflate, shapeableImageView, textView, textView2, textView3, 7));
                                }
                            }
                        }
                    }
                }
                // Reached only when one of the lookups above returned null.
                throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
            case 1:
                Intrinsics.g(parent, "parent");
                LayoutInflater layoutInflaterFrom2 = LayoutInflater.from(parent.getContext());
                Intrinsics.f(layoutInflaterFrom2, "from(...)");
                Context context2 = parent.getContext();
                Intrinsics.f(context2, "getContext(...)");
                View viewInflate2 = FocusUtilsKt.cloneInflaterWithScale(layoutInflaterFrom2, context2).inflate(2131558497, parent, false);
                MaterialCardView materialCardView = (MaterialCardView) viewInflate2;
                int i2 = 2131361987;
                // The linear layout and the image view must be present, but only the card root and
                // the text view go into the binding.
                if (((LinearLayout) C3.i_2.l(viewInflate2, 2131361987)) != null) {
                    i2 = 2131362182;
                    if (((ImageView) C3.i_2.l(viewInflate2, 2131362182)) != null) {
                        i2 = 2131362572;
                        TextView textView4 = (TextView) C3.i_2.l(viewInflate2, 2131362572);
                        if (textView4 != null) {
                            return new BindingViewHolder(new LabelItemBinding(materialCardView, textView4));
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(viewInflate2.getResources().getResourceName(i2)));
            case 2:
                Intrinsics.g(parent, "parent");
                LayoutInflater layoutInflaterFrom3 = LayoutInflater.from(parent.getContext());
                Intrinsics.f(layoutInflaterFrom3, "from(...)");
                Context context3 = parent.getContext();
                Intrinsics.f(context3, "getContext(...)");
                View viewInflate3 = FocusUtilsKt.cloneInflaterWithScale(layoutInflaterFrom3, context3).inflate(2131558498, parent, false);
                MaterialCardView materialCardView2 = (MaterialCardView) viewInflate3;
                // Mode 2 requires only a single text view.
                TextView textView5 = (TextView) C3.i_2.l(viewInflate3, 2131362573);
                if (textView5 != null) {
                    return new SuggestionHolder(new LabelItemBinding(materialCardView2, textView5));
                }
                throw new NullPointerException("Missing required view with ID: ".concat(viewInflate3.getResources().getResourceName(2131362573)));
            case 3:
                Intrinsics.g(parent, "parent");
                LayoutInflater layoutInflaterFrom4 = LayoutInflater.from(parent.getContext());
                Intrinsics.f(layoutInflaterFrom4, "from(...)");
                Context context4 = parent.getContext();
                Intrinsics.f(context4, "getContext(...)");
                View viewInflate4 = FocusUtilsKt.cloneInflaterWithScale(layoutInflaterFrom4, context4).inflate(2131558499, parent, false);
                MaterialCardView materialCardView3 = (MaterialCardView) viewInflate4;
                // Mode 3 checks the same text view id as mode 1, but inflates its own layout and
                // wraps it in BoundViewHolder.
                TextView textView6 = (TextView) C3.i_2.l(viewInflate4, 2131362572);
                if (textView6 != null) {
                    return new BoundViewHolder(new LabelItemBinding(materialCardView3, textView6));
                }
                throw new NullPointerException("Missing required view with ID: ".concat(viewInflate4.getResources().getResourceName(2131362572)));
            default:
                Intrinsics.g(parent, "parent");
                // The settings layout uses the plain inflater from the parent context, not the
                // scaled inflater used by modes 0 to 3.
                View viewInflate5 = LayoutInflater.from(parent.getContext()).inflate(2131558500, parent, false);
                int i3 = 2131362561;
                TextView textView7 = (TextView) C3.i_2.l(viewInflate5, 2131362561);
                if (textView7 != null) {
                    i3 = 2131362620;
                    TextView textView8 = (TextView) C3.i_2.l(viewInflate5, 2131362620);
                    if (textView8 != null) {
                        i3 = 2131362625;
                        TextView textView9 = (TextView) C3.i_2.l(viewInflate5, 2131362625);
                        if (textView9 != null) {
                            return new NavCardHolder(new NavItemBinding((MaterialCardView) viewInflate5, textView7, textView8, textView9));
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(viewInflate5.getResources().getResourceName(i3)));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // 8 is View.GONE. The live badge keeps it unless the entry is live, in which case 0,
        // View.VISIBLE, is used.
        int i2 = 8;
        Function1 function1 = this.clickListener;
        ArrayList arrayList = this.items;
        switch (this.mode) {
            case 0:
                // Each branch casts to the holder type that the same mode returned from
                // onCreateViewHolder; a mismatch would throw ClassCastException.
                FollowingBinding followingBinding = ((FooterViewHolder) viewHolder).binding;
                Object obj = arrayList.get(i);
                Intrinsics.f(obj, "get(...)");
                FollowingEntry followingEntry = (FollowingEntry) obj;
                Intrinsics.g(function1, "onClick");
                ((TextView) followingBinding.name).setText(followingEntry.name);
                // A null sign becomes empty text, which the visibility check below then hides.
                String str = followingEntry.sign;
                if (str == null) {
                    str = "";
                }
                TextView textView = (TextView) followingBinding.sign;
                textView.setText(str);
                // Reduces to GONE when str is null or StringsKt.isBlank(str) is true, else VISIBLE. str
                // cannot be null here after the replacement above.
                textView.setVisibility(!((str == null || StringsKt.isBlank(str)) ^ true) ? 8 : 0);
                TextView textView2 = (TextView) followingBinding.badgeLive;
                Intrinsics.f(textView2, "tvBadgeLive");
                if (followingEntry.live) {
                    i2 = 0;
                }
                textView2.setVisibility(i2);
                ColorDrawable placeholder = ImageLoader.placeholder;
                ShapeableImageView shapeableImageView = (ShapeableImageView) followingBinding.avatar;
                Intrinsics.f(shapeableImageView, "ivAvatar");
                ImageLoader.load(shapeableImageView, C3.s_2.T(followingEntry.avatar, "@80w_80h_1c.webp"));
                ((LinearLayout) followingBinding.root).setOnClickListener(new DispatchClickListener(1, function1, followingEntry));
                break;
            case 1:
                BindingViewHolder bindingViewHolder = (BindingViewHolder) viewHolder;
                Object obj2 = arrayList.get(i);
                Intrinsics.f(obj2, "get(...)");
                String str2 = (String) obj2;
                Intrinsics.g(function1, "onClick");
                LabelItemBinding labelItemBinding = bindingViewHolder.binding;
                labelItemBinding.label.setText(str2);
                // Modes 1, 2 and 3 pass 0, 1 and 2 respectively as the last argument to
                // KeywordClickListener.
                labelItemBinding.root.setOnClickListener(new KeywordClickListener(function1, str2, 0));
                break;
            case 2:
                SuggestionHolder suggestionHolder = (SuggestionHolder) viewHolder;
                Object obj3 = arrayList.get(i);
                Intrinsics.f(obj3, "get(...)");
                String str3 = (String) obj3;
                Intrinsics.g(function1, "onClick");
                LabelItemBinding labelItemBinding2 = suggestionHolder.binding;
                labelItemBinding2.label.setText(str3);
                labelItemBinding2.root.setOnClickListener(new KeywordClickListener(function1, str3, 1));
                break;
            case 3:
                BoundViewHolder boundViewHolder = (BoundViewHolder) viewHolder;
                Object obj4 = arrayList.get(i);
                Intrinsics.f(obj4, "get(...)");
                String str4 = (String) obj4;
                Intrinsics.g(function1, "onClick");
                LabelItemBinding labelItemBinding3 = boundViewHolder.binding;
                labelItemBinding3.label.setText(str4);
                labelItemBinding3.root.setOnClickListener(new KeywordClickListener(function1, str4, 2));
                break;
            default:
                NavCardHolder navCardHolder = (NavCardHolder) viewHolder;
                Object obj5 = arrayList.get(i);
                Intrinsics.f(obj5, "get(...)");
                SettingEntry settingEntry = (SettingEntry) obj5;
                Intrinsics.g(function1, "onClick");
                NavItemBinding navItemBinding = navCardHolder.binding;
                ((MaterialCardView) navItemBinding.root).setTag(settingEntry.id);
                ((TextView) navItemBinding.title).setText(settingEntry.title);
                ((TextView) navItemBinding.value).setText(settingEntry.value);
                TextView textView3 = (TextView) navItemBinding.desc;
                String str5 = settingEntry.desc;
                // Visibility is set in both branches because a recycled view may still be hidden
                // from an earlier row with no description.
                if (str5 == null || StringsKt.isBlank(str5)) {
                    textView3.setVisibility(8);
                } else {
                    textView3.setVisibility(0);
                    textView3.setText(str5);
                }
                ((MaterialCardView) navItemBinding.root).setOnClickListener(new DispatchClickListener(4, function1, settingEntry));
                break;
        }
    }
}
