/*
 * Adapter for the vertical list of season and series sections, each bound into a SectionViewHolder
 * that owns a horizontal video row. setSections replaces the whole list, while updateSection
 * appends a loaded page of videos to one section, matched by its stableId string. The three
 * callbacks are passed unchanged to every holder created here. The RecyclerView reference is kept
 * only while the adapter is attached, so updateSection can reach a visible holder directly.
 */
package app.updetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.focus.FocusUtilsKt;
import app.feed.BiliJsonUtil;
import app.util.FloatUtils;
import blbl.cat3399.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import media.source.UpSectionBinding;

public final class SectionAdapter extends RecyclerView.Adapter {
    public RecyclerView recyclerView;
    public final Function3 onVideoClick;
    public final Function2 onRequestLoadMore;
    public final Function0 onUpEdge;
    public final ArrayList sections = new ArrayList();

    public SectionAdapter(Function3 onVideoClick, Function2 onRequestLoadMore, Function0 onUpEdge) {
        this.onVideoClick = onVideoClick;
        this.onRequestLoadMore = onRequestLoadMore;
        this.onUpEdge = onUpEdge;
        // Stable ids keep holders matched to their sections across notifyDataSetChanged.
        this.setHasStableIds(true);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.sections.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final long getItemId(int i) {
        // The id is the hashCode of the stableId string, widened to long. It depends only on kind
        // and numeric id, so it stays the same when videos are appended.
        return ((UpDetailSection) this.sections.get(i)).stableId().hashCode();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        this.recyclerView = recyclerView;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int i) {
        SectionViewHolder sectionViewHolder = (SectionViewHolder) recyclerViewHolder;
        Object obj = this.sections.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        UpDetailSection upDetailSection = (UpDetailSection) obj;
        // The holder keeps the bound section so its key handling can request more videos for it.
        sectionViewHolder.currentSection = upDetailSection;
        String label;
        // Each kind picks its label from string resources; the default branch throws
        // NoWhenBranchMatchedException.
        switch (upDetailSection.kind) {
            case SEASON: label = ((ConstraintLayout) sectionViewHolder.binding.root).getContext().getString(R.string.detail_video_season); break;
            case SERIES: label = ((ConstraintLayout) sectionViewHolder.binding.root).getContext().getString(R.string.detail_video_series); break;
            default: throw new NoWhenBranchMatchedException();
        }
        Intrinsics.checkNotNull(label);
        String title = upDetailSection.title;
        Integer num = upDetailSection.totalCount;
        // With a positive total the header reads label：title（total）, so a total of 12 gives
        // label：title（12）. With a null or zero total it is only label：title.
        String str = (num != null && num.intValue() > 0) ? label + "：" + title + "（" + num + "）" : BiliJsonUtil.concat(label, "：", title);
        ((TextView) sectionViewHolder.binding.title).setText(str);
        // replaceItems swaps the row's whole list, since a recycled holder may still show another
        // section's videos.
        sectionViewHolder.videoAdapter.replaceItems(upDetailSection.videos);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(...)");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // Inflation uses a copy of the inflater, made by cloneInflaterWithScale for the parent's
        // context.
        LayoutInflater inflaterWithScale = FocusUtilsKt.cloneInflaterWithScale(from, context);
        View inflate = inflaterWithScale.inflate(R.layout.item_detail_section, (ViewGroup) parent, false);
        int i2 = R.id.recycler_videos;
        // i2 tracks the id being looked up, so if either required view is missing, the exception
        // below names that one.
        RecyclerView videoRecycler = (RecyclerView) FloatUtils.findChildViewById(inflate, R.id.recycler_videos);
        if (videoRecycler != null) {
            i2 = R.id.title;
            TextView titleView = (TextView) FloatUtils.findChildViewById(inflate, R.id.title);
            if (titleView != null) {
                return new SectionViewHolder(new UpSectionBinding((ConstraintLayout) inflate, videoRecycler, titleView, 7),
                        this.onVideoClick, this.onRequestLoadMore, this.onUpEdge);
            }
        }
        String resourceName = inflate.getResources().getResourceName(i2);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // Cleared on detach, so updateSection stops looking up holders in a RecyclerView this
        // adapter no longer feeds.
        this.recyclerView = null;
    }

    public final void updateSection(String sectionStableId, List videoList) {
        Intrinsics.checkNotNullParameter(sectionStableId, "sectionStableId");
        // An empty page changes nothing, so the method returns before searching.
        if (videoList.isEmpty()) {
            return;
        }
        ArrayList arrayList = this.sections;
        Iterator it = arrayList.iterator();

        // Linear search for the first section whose stableId matches. i ends at -1 when none does,
        // and the call is then ignored.
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            }

            UpDetailSection next = (UpDetailSection) it.next();
            if (Intrinsics.areEqual(next.stableId(), sectionStableId)) {
                break;
            }
            i++;
        }

        if (i < 0) {
            return;
        }
        Object obj = arrayList.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        UpDetailSection upDetailSection = (UpDetailSection) obj;
        // A new section holding the old videos followed by the new ones replaces the old entry;
        // for example, 20 videos plus a page of 10 gives 30.
        UpDetailSection withVideos = UpDetailSection.withVideos(upDetailSection, (ArrayList) CollectionsKt.plus(upDetailSection.videos, videoList));

        arrayList.set(i, withVideos);

        RecyclerView.ViewHolder findViewHolderForAdapterPosition = null;
        if (this.recyclerView != null) {
            findViewHolderForAdapterPosition = this.recyclerView.findViewHolderForAdapterPosition(i);
        }

        // If the section's holder is on screen, it is updated in place by appending only the new
        // videos to its row adapter, rather than rebinding with the whole list.
        SectionViewHolder sectionViewHolder = findViewHolderForAdapterPosition instanceof SectionViewHolder ? (SectionViewHolder) findViewHolderForAdapterPosition : null;
        if (sectionViewHolder != null) {
            sectionViewHolder.currentSection = withVideos;
            sectionViewHolder.videoAdapter.appendItems(videoList);
            return;
        }
        // Otherwise the change is marked, and the next bind reads the updated list.
        notifyItemChanged(i);
    }

    public final void setSections(List list) {
        Intrinsics.checkNotNullParameter(list, "list");
        ArrayList arrayList = this.sections;
        // Holders pick up the new list on their next bind after notifyDataSetChanged.
        arrayList.clear();
        arrayList.addAll(list);
        notifyDataSetChanged();
    }
}
