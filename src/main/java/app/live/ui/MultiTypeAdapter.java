/*
 * RecyclerView adapter whose card kind is fixed when it is built: areas, live rooms, seasons or
 * folders. Rows sit in one untyped items list. replaceItems swaps that list wholesale and
 * appendItems adds to its end, and each notifies the RecyclerView. onCreateViewHolder inflates the
 * kind's card and checks that every required child exists. onBindViewHolder fills the card from
 * the item at that position and routes clicks through ItemClickListener to the shared
 * clickListener, with a per-kind tag. Stable ids are taken from each item's own key field.
 */
package app.live.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import bangumi.FolderViewHolder;
import bangumi.SeasonViewHolder;
import kotlin.collections.builders.ListBuilder;
import cards.LiveCardBinding;
import common.TextPicker;
import core.TextStyles;
import androidx.viewbinding.ViewBindings;
import episodes.EpisodeFormatter;
import app.focus.FocusUtilsKt;
import app.util.CountFormatter;
import kotlin.jvm.functions.Function2;
import image.ImageLoader;
import layout.CardBinding;
import lists.ListUtils;
import app.model.AreaItem;
import app.model.FolderItem;
import app.model.LiveAreaDetailItem;
import app.model.SeasonItem;
import popup.ItemClickListener;
import androidx.recyclerview.widget.RecyclerView;
import text.CharSeqUtils;
import text.StringUtils;
import app.ui.tasks.FollowingBinding;

/**
 * Adapter whose viewType selects the item kind: 0 areas, 1 live rooms, 2 seasons, otherwise folders.
 */
public final class MultiTypeAdapter extends RecyclerView.Adapter {

    /**
     * Set once in the constructor. Every method switches on it rather than on the position or the
     * framework's viewType argument, so all rows of one adapter share one layout and one item
     * class.
     */
    public final int viewType;
    /**
     * Not called here. Each bound row wraps it in an ItemClickListener together with the holder,
     * the item and a kind tag.
     */
    public final Function2 clickListener;
    /**
     * Raw list whose elements must be of the class matching viewType. getItemId and
     * onBindViewHolder cast without checking, so an item of the wrong class throws
     * ClassCastException when it is read.
     */
    public final ArrayList items;

    /**
     * Any int is accepted, and values other than 0, 1 and 2 behave as folders in every switch.
     * Each branch stores the listener, creates an empty list and turns on stable ids, so getItemId
     * must give each row a distinct id.
     */
    public MultiTypeAdapter(Function2 clickListener, int i) {
        this.viewType = i;
        switch (i) {
            case 1:
                this.clickListener = clickListener;
                this.items = new ArrayList<>();
                setHasStableIds(true);
                return;
            case 0:
                this.clickListener = clickListener;
                this.items = new ArrayList<>();
                setHasStableIds(true);
                return;
            case 2:
                this.clickListener = clickListener;
                this.items = new ArrayList<>();
                setHasStableIds(true);
                return;
            default:
                this.clickListener = clickListener;
                this.items = new ArrayList<>();
                setHasStableIds(true);
                return;
        }
    }

    /**
     * Convenience form that always builds the area kind (viewType 0).
     */
    public MultiTypeAdapter(Function2 clickListener) {
        this.viewType = 0;
        this.clickListener = clickListener;
        this.items = new ArrayList<>();
        setHasStableIds(true);
    }

    /**
     * The byte only selects this overload. viewType becomes 3, which every switch handles in its
     * default branch, the folder kind.
     */
    public MultiTypeAdapter(Function2 clickListener, byte marker) {
        this.viewType = 3;
        this.clickListener = clickListener;
        this.items = new ArrayList<>();
        setHasStableIds(true);
    }

    @Override
    public final int getItemCount() {
        switch (viewType) {
            case 1:
                return this.items.size();
            case 0:
                return this.items.size();
            case 2:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final long getItemId(int i) {
        switch (viewType) {
            case 1:
                return ((LiveAreaDetailItem) this.items.get(i)).roomId;
            case 0:
                return ((AreaItem) this.items.get(i)).id;
            case 2:
                return ((SeasonItem) this.items.get(i)).seasonId;
            default:
                return ((FolderItem) this.items.get(i)).id;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int i) {
        switch (viewType) {
            case 1: {
                // Live room card: title, a composed subtitle, an online count, a live badge, the
                // cover, an offset info row and the click.
                CardViewHolder cardViewHolder = (CardViewHolder) recyclerViewHolder;
                LiveAreaDetailItem liveAreaDetailItem = (LiveAreaDetailItem) this.items.get(i);
                Function2 onClick = this.clickListener;
                String str = liveAreaDetailItem.title;
                LiveCardBinding liveCardBinding = cardViewHolder.binding;

                ((TextView) liveCardBinding.titleText).setText(str);

                // The subtitle joins up to three parts with " · ": the room subtitle if not blank,
                // the owner name, and the not-live text when the room is off air. For example, a
                // blank subtitle, a null ownerName, uname "A" and not live give "A · 未开播".
                StringBuilder sb = new StringBuilder();

                String str2 = liveAreaDetailItem.subtitle;
                if (!StringUtils.isBlank(str2)) {
                    sb.append(str2);
                }

                String str3 = liveAreaDetailItem.ownerName;
                // uname is used only when ownerName is null. A blank but non-null ownerName is
                // kept here and then dropped by the blank check below, so no name is shown.
                if (str3 == null) {
                    str3 = liveAreaDetailItem.uname;
                }

                if (str3 != null && !StringUtils.isBlank(str3)) {
                    // A separator is added only when something precedes the part, so the text
                    // never starts with " · ".
                    if (sb.length() > 0) {
                        sb.append(" · ");
                    }
                    sb.append(str3);
                }

                boolean isLive = liveAreaDetailItem.live;

                if (!isLive) {
                    if (sb.length() > 0) {
                        sb.append(" · ");
                    }
                    sb.append("未开播");
                }

                ((TextView) liveCardBinding.subtitleText).setText(sb.toString());

                TextView textView = (TextView) liveCardBinding.durationText;
                // While live, the count field shows online formatted by CountFormatter. Off air,
                // it shows a dash regardless of the online value.
                if (isLive) {
                    textView.setText(CountFormatter.formatCount(liveAreaDetailItem.online));
                } else {
                    textView.setText("-");
                }

                int liveBadgeVisibility = isLive ? View.VISIBLE : View.GONE;

                liveCardBinding.liveBadge.setVisibility(liveBadgeVisibility);

                ColorDrawable colorDrawable = ImageLoader.placeholder;
                ImageView imageView = (ImageView) liveCardBinding.cover;
                // The cover URL passes through normalizeCoverUrl before loading.
                ImageLoader.load(imageView, TextStyles.normalizeCoverUrl(liveAreaDetailItem.cover));

                View view = (MaterialCardView) liveCardBinding.root;
                Resources resources = view.getResources();
                // Two dimension resources whose sum, together with the row height, sets the
                // info-row offset.
                int dimensionPixelSize = resources.getDimensionPixelSize(2131166241);
                int dimensionPixelSize2 = resources.getDimensionPixelSize(2131166233);

                // Before the first layout the row height is unknown, so the offset is applied once it is measured.
                if (!(((LinearLayout) liveCardBinding.infoRow).getHeight() > 0)) {
                    // HeaderAnimRunnable (kind 0) receives the holder and both sizes so the offset
                    // can be computed once the row is measured. When the row already has a height,
                    // the else branch shifts it down by 20% of its height plus 20% of the two
                    // sizes; for example, a 40 px row with sizes 10 and 6 moves 8 + 3.2 = 11.2 px.
                    view.post(new HeaderAnimRunnable(cardViewHolder, dimensionPixelSize, dimensionPixelSize2, 0));
                } else {
                    ((LinearLayout) liveCardBinding.infoRow).setTranslationY((((LinearLayout) liveCardBinding.infoRow).getHeight() * 0.2f) + ((dimensionPixelSize + dimensionPixelSize2) * 0.2f));
                }

                // Each kind passes its own final tag to ItemClickListener: 2 for live rooms, 1 for
                // areas, 3 for seasons and 4 for folders.
                view.setOnClickListener(new ItemClickListener(cardViewHolder, onClick, liveAreaDetailItem, 2));
                return;
            }
            case 0: {
                // Area card: title, a badge label, the cover and the click.
                LiveViewHolder liveViewHolder = (LiveViewHolder) recyclerViewHolder;
                AreaItem areaItem = (AreaItem) this.items.get(i);
                Function2 onClick = this.clickListener;
                CardBinding cardBinding = liveViewHolder.binding;
                cardBinding.title.setText(areaItem.title);
                // 0 and 8 are View.VISIBLE and View.GONE, so a hidden badge takes no room in the
                // layout.
                cardBinding.label.setVisibility(areaItem.showBadge ? 0 : 8);
                ColorDrawable colorDrawable2 = ImageLoader.placeholder;
                ImageView cover = cardBinding.cover;
                ImageLoader.load(cover, TextStyles.normalizeCoverUrl(areaItem.cover));
                cardBinding.root.setOnClickListener(new ItemClickListener(liveViewHolder, onClick, areaItem, 1));
                return;
            }
            case 2: {
                int i2 = 0;
                SeasonViewHolder seasonViewHolder = (SeasonViewHolder) recyclerViewHolder;
                // The badge text comes from TextPicker.firstOf over primaryName followed by
                // secondaryName.
                String[] names = new String[2];
                SeasonItem seasonItem = (SeasonItem) this.items.get(i);
                Function2 onClick = this.clickListener;
                FollowingBinding cardBinding2 = seasonViewHolder.binding;
                ((TextView) cardBinding2.title).setText(seasonItem.title);
                names[0] = seasonItem.primaryName;
                String secondaryName = seasonItem.secondaryName;
                names[1] = secondaryName;
                String strC0 = TextPicker.firstOf(names);
                String progress = null;
                // When firstOf yields null, a trimmed secondaryName is used if it is not blank.
                // Otherwise the badge has no text.
                if (strC0 == null) {
                    if (secondaryName != null) {
                        strC0 = CharSeqUtils.trim(secondaryName).toString();
                        if (strC0 == null || StringUtils.isBlank(strC0)) {
                            strC0 = null;
                        }
                    } else {
                        strC0 = null;
                    }
                }
                TextView textView2 = (TextView) cardBinding2.accessBadge;
                // i2 starts at 0 (VISIBLE) and becomes 8 (GONE) only when no badge text was found.
                // In that case the text is also reset to empty, so a recycled holder does not keep
                // an older label.
                if (strC0 == null) i2 = 8;
                textView2.setVisibility(i2);
                textView2.setText(strC0 != null ? strC0 : "");

                // The info line joins tag, progress and status in that order. For example, tag
                // "X", a blank latest episode, progress index 5 and updatedCount 12 give "X ·
                // 看到第5话 · 更新至12话".
                ListBuilder parts = new ListBuilder();
                String tag = seasonItem.tag;
                if (tag != null) {
                    parts.add(tag);
                }
                String latestEpisode = seasonItem.latestEpisode;
                // A blank latest episode counts as missing, so progress falls back to
                // progressIndex.
                if (latestEpisode != null && StringUtils.isBlank(latestEpisode)) {
                    latestEpisode = null;
                }
                if (latestEpisode != null) {
                    progress = latestEpisode;
                } else {
                    Integer watched = seasonItem.progressIndex;
                    if (watched != null) {
                        // Progress text is built from progressIndex only when there is no usable
                        // latestEpisode. With neither, no progress part is added.
                        progress = EpisodeFormatter.format(watched.intValue(), "看到第", "话");
                    }
                }
                if (progress != null) {
                    parts.add(progress);
                }

                Boolean bool = Boolean.TRUE;
                String status;
                // finished must equal Boolean.TRUE. Null and FALSE both fall through to the count
                // labels, where updatedCount takes precedence over totalCount. With neither count
                // set, no status part is added.
                if (Objects.equals(seasonItem.finished, bool)) {
                    status = "已完结";
                    parts.add(status);
                } else {
                    Integer count = seasonItem.updatedCount;
                    if (count != null) {
                        status = "更新至" + count + "话";
                        parts.add(status);
                    } else {
                        count = seasonItem.totalCount;
                        if (count != null) {
                            status = "共" + count + "话";
                            parts.add(status);
                        }
                    }
                }
                String strK = ListUtils.join(parts.build(), " · ", null, null, null, 62);
                TextView textView3 = (TextView) cardBinding2.infoText;
                textView3.setText(strK);
                // The info line is set to GONE when the joined text is blank, for example when the
                // item has no tag, progress or status.
                textView3.setVisibility(!StringUtils.isBlank(strK) ? 0 : 8);
                ColorDrawable colorDrawable3 = ImageLoader.placeholder;
                ImageView seasonCover = (ImageView) cardBinding2.cover;
                // Season covers go through normalizeSeasonCoverUrl, while the other three kinds
                // use normalizeCoverUrl.
                ImageLoader.load(seasonCover, TextStyles.normalizeSeasonCoverUrl(seasonItem.cover));
                ItemClickListener listener = new ItemClickListener(seasonViewHolder, onClick, seasonItem, 3);
                ((MaterialCardView) cardBinding2.root).setOnClickListener(listener);
                return;
            }
            default: {
                // Folder card: the title, a label holding folder.count formatted through a string
                // resource with one integer argument, the cover and the click.
                FolderViewHolder folderViewHolder = (FolderViewHolder) recyclerViewHolder;
                FolderItem folderItem = (FolderItem) this.items.get(i);
                Function2 onClick = this.clickListener;
                CardBinding cardBinding3 = folderViewHolder.binding;
                cardBinding3.title.setText(folderItem.title);
                View root = cardBinding3.root;
                String countText = root.getContext().getString(2131820772, Integer.valueOf(folderItem.count));
                cardBinding3.label.setText(countText);
                ColorDrawable colorDrawable4 = ImageLoader.placeholder;
                ImageView folderCover = cardBinding3.cover;
                ImageLoader.load(folderCover, TextStyles.normalizeCoverUrl(folderItem.cover));
                root.setOnClickListener(new ItemClickListener(folderViewHolder, onClick, folderItem, 4));
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (viewType) {
            case 1: {
                LayoutInflater layoutInflaterFrom = LayoutInflater.from(viewGroup.getContext());
                Context context = viewGroup.getContext();
                LayoutInflater layoutInflater = FocusUtilsKt.cloneInflaterWithScale(layoutInflaterFrom, context);
                View view1 = layoutInflater.inflate(2131558490, viewGroup, false);
                // Four lookups (a ConstraintLayout, a Guideline, a second ImageView and the last
                // view) only check that the child is present. Their results are not kept in
                // LiveCardBinding.
                int missingId = 2131361972;
                if ((ConstraintLayout) ViewBindings.findChildViewById(view1, 2131361972) != null) {
                    missingId = 2131362136;
                    if ((Guideline) ViewBindings.findChildViewById(view1, 2131362136) != null) {
                        missingId = 2131362178;
                        ImageView cover = (ImageView) ViewBindings.findChildViewById(view1, 2131362178);
                        if (cover != null) {
                            missingId = 2131362199;
                            if ((ImageView) ViewBindings.findChildViewById(view1, 2131362199) != null) {
                                missingId = 2131362220;
                                LinearLayout infoRow = (LinearLayout) ViewBindings.findChildViewById(view1, 2131362220);
                                if (infoRow != null) {
                                    missingId = 2131362545;
                                    TextView text1 = (TextView) ViewBindings.findChildViewById(view1, 2131362545);
                                    if (text1 != null) {
                                        missingId = 2131362582;
                                        TextView text2 = (TextView) ViewBindings.findChildViewById(view1, 2131362582);
                                        if (text2 != null) {
                                            missingId = 2131362615;
                                            TextView text3 = (TextView) ViewBindings.findChildViewById(view1, 2131362615);
                                            if (text3 != null) {
                                                missingId = 2131362620;
                                                TextView text4 = (TextView) ViewBindings.findChildViewById(view1, 2131362620);
                                                if (text4 != null) {
                                                    missingId = 2131362636;
                                                    if (ViewBindings.findChildViewById(view1, 2131362636) != null) {
                                                        // The inflated root is cast to MaterialCardView, so
                                                        // the layout's root element must be one or this
                                                        // throws ClassCastException.
                                                        LiveCardBinding liveCardBinding = new LiveCardBinding((MaterialCardView) view1, cover, infoRow,
                                                                text1, text2, text3, text4);
                                                        return new CardViewHolder(liveCardBinding);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // getResourceName turns the numeric id of the missing view into its resource name
                // for the exception message.
                String resourceName = view1.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 0: {
                // Area card: cover, label and title must all be present, and together they form a
                // CardBinding.
                LayoutInflater layoutInflaterFrom2 = LayoutInflater.from(viewGroup.getContext());
                Context context2 = viewGroup.getContext();
                LayoutInflater layoutInflater2 = FocusUtilsKt.cloneInflaterWithScale(layoutInflaterFrom2, context2);
                View view2 = layoutInflater2.inflate(2131558489, viewGroup, false);
                int missingId = 2131362178;
                ImageView cover = (ImageView) ViewBindings.findChildViewById(view2, 2131362178);
                if (cover != null) {
                    missingId = 2131362545;
                    TextView label = (TextView) ViewBindings.findChildViewById(view2, 2131362545);
                    if (label != null) {
                        missingId = 2131362620;
                        TextView title = (TextView) ViewBindings.findChildViewById(view2, 2131362620);
                        if (title != null) {
                            CardBinding cardBinding = new CardBinding((MaterialCardView) view2, cover, label, title);
                            return new LiveViewHolder(cardBinding);
                        }
                    }
                }
                String resourceName = view2.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 2: {
                // Season card: cover, access badge, info text and title must all be present before
                // FollowingBinding is built.
                LayoutInflater layoutInflaterFrom3 = LayoutInflater.from(viewGroup.getContext());
                Context context3 = viewGroup.getContext();
                LayoutInflater layoutInflater3 = FocusUtilsKt.cloneInflaterWithScale(layoutInflaterFrom3, context3);
                View view3 = layoutInflater3.inflate(2131558485, viewGroup, false);
                int missingId = 2131362178;
                ImageView cover = (ImageView) ViewBindings.findChildViewById(view3, 2131362178);
                if (cover != null) {
                    missingId = 2131362544;
                    TextView accessBadge = (TextView) ViewBindings.findChildViewById(view3, 2131362544);
                    if (accessBadge != null) {
                        missingId = 2131362615;
                        TextView infoText = (TextView) ViewBindings.findChildViewById(view3, 2131362615);
                        if (infoText != null) {
                            missingId = 2131362620;
                            TextView title = (TextView) ViewBindings.findChildViewById(view3, 2131362620);
                            if (title != null) {
                                FollowingBinding cardBinding2 = new FollowingBinding((MaterialCardView) view3, cover, accessBadge, infoText, title, 5);
                                return new SeasonViewHolder(cardBinding2);
                            }
                        }
                    }
                }
                String resourceName = view3.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            default: {
                // Folder card: uses CardBinding like the area card, but with a different layout
                // and a different label id.
                LayoutInflater layoutInflaterFrom4 = LayoutInflater.from(viewGroup.getContext());
                Context context4 = viewGroup.getContext();
                LayoutInflater layoutInflater4 = FocusUtilsKt.cloneInflaterWithScale(layoutInflaterFrom4, context4);
                View view4 = layoutInflater4.inflate(2131558486, viewGroup, false);
                int missingId = 2131362178;
                ImageView cover = (ImageView) ViewBindings.findChildViewById(view4, 2131362178);
                if (cover != null) {
                    missingId = 2131362557;
                    TextView label = (TextView) ViewBindings.findChildViewById(view4, 2131362557);
                    if (label != null) {
                        missingId = 2131362620;
                        TextView title = (TextView) ViewBindings.findChildViewById(view4, 2131362620);
                        if (title != null) {
                            CardBinding cardBinding3 = new CardBinding((MaterialCardView) view4, cover, label, title);
                            return new FolderViewHolder(cardBinding3);
                        }
                    }
                }
                String resourceName = view4.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
    }

    /**
     * Clears items and copies in the given list, so later changes to the caller's list do not
     * reach the adapter. notifyDataSetChanged rebinds every row, and with stable ids rows are
     * matched by getItemId. Both branches do the same. Passing this adapter's own items list
     * clears it before the copy, leaving it empty.
     */
    public void replaceItems(List list) {
        switch (viewType) {
            case 1: {
                ArrayList arrayList = this.items;
                arrayList.clear();
                arrayList.addAll(list);
                notifyDataSetChanged();
                return;
            }
            default: {
                ArrayList arrayList2 = this.items;
                arrayList2.clear();
                arrayList2.addAll(list);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Adds rows at the end and notifies only the inserted range, starting at the old size, so rows
     * already shown are not rebound. For example, 20 rows plus 10 new ones notify positions 20 to
     * 29. An empty list returns before any change or notification.
     */
    public void appendItems(List list) {
        switch (viewType) {
            case 1:
                if (!list.isEmpty()) {
                    ArrayList arrayList = this.items;
                    int iC = arrayList.size();
                    arrayList.addAll(list);
                    notifyItemRangeInserted(iC, list.size());
                }
                return;
            default:
                if (list.isEmpty()) {
                    return;
                }
                ArrayList arrayList2 = this.items;
                int iC2 = arrayList2.size();
                arrayList2.addAll(list);
                notifyItemRangeInserted(iC2, list.size());
                return;
        }
    }
}
