/*
 * Shows video items as cards with a title and an optional subtitle, and reports card clicks
 * through the callback given at construction. Item data lives in an AsyncDiffer. submitList hands
 * each new list to it: the first list is inserted directly, and later ones are diffed on a shared
 * background pool. getItemCount, onBindViewHolder and getItemId all read the differ's current
 * list, and stable ids come from each item's id hash.
 */
package app.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.card.DelegatingAdapter;
import app.danmaku.ViewPool;
import app.live.ui.RecyclerFocusRunnable;
import app.ui.list.DispatchClickListener;
import diffing.ListDiffTask;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import media.source.CardBinding;
import recycler.AsyncDiffer;
import recycler.ExecutorHolder;
import recycler.ListChangeListener;
import androidx.recyclerview.widget.RecyclerView;
import support.DifferConfig;
import theme.ThemedInflater;

public final class VideoCardAdapter extends RecyclerView.Adapter {
    public final AsyncDiffer differ;
    public final Function1 onItemClick;
    /**
     * Static, so one pool is shared by every adapter instance.
     */
    public static final ViewPool viewPool = new ViewPool(12);

    public VideoCardAdapter(Function1 function1) {
        ListChangeListener listChangeListener = new ListChangeListener(this);
        Object obj = AsyncDiffer.mainThreadExecutor;
        DelegatingAdapter delegatingAdapter = new DelegatingAdapter(this, 11);
        // Lazily create the shared two-thread pool used for list diffing
        synchronized (ExecutorHolder.lock) {
            if (ExecutorHolder.executor == null) {
                // Once created, the same two-thread pool is reused by every later adapter. The
                // lock stops two constructors from each creating one.
                ExecutorHolder.executor = Executors.newFixedThreadPool(2);
            }
        }
        ExecutorService executor = ExecutorHolder.executor;
        DifferConfig config = new DifferConfig(executor);
        this.differ = new AsyncDiffer(delegatingAdapter, config);
        AsyncDiffer differ = this.differ;
        // Registered so that list changes committed by the differ reach this adapter's listener.
        differ.listeners.add(listChangeListener);
        this.onItemClick = function1;
        // Stable ids let RecyclerView match rows across updates through getItemId.
        setHasStableIds(true);
    }

    @Override // recycler.RecyclerAdapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNullExpressionValue(inflater, "from(...)");
        Context context = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        View view = ThemedInflater.wrap(inflater, context).inflate(2131558494, viewGroup, false);
        // Tracks which child lookup failed so the exception can name that resource. It moves to
        // the second id only after the first view is found.
        int missingId = 2131362615;
        TextView firstText = (TextView) ViewBindings.findChildViewById(view, 2131362615);
        if (firstText != null) {
            missingId = 2131362620;
            TextView secondText = (TextView) ViewBindings.findChildViewById(view, 2131362620);
            if (secondText != null) {
                CardBinding cardBinding = new CardBinding((MaterialCardView) view, firstText, secondText, 6);
                return new VideoCardViewHolder(cardBinding);
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        // A layout lacking either text view fails here instead of producing a card with a missing
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // recycler.RecyclerAdapter
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int i) {
        VideoCardViewHolder videoCardViewHolder = (VideoCardViewHolder) recyclerViewHolder;
        VideoItem videoItem = (VideoItem) this.differ.currentList.get(i);
        Intrinsics.checkNotNullExpressionValue(videoItem, "getItem(...)");
        VideoItem videoItem2 = videoItem;
        // Binding sets the title, then the subtitle, then a fresh click listener carrying this
        // item, so a recycled card reports the item it now shows.
        Function1 function1 = this.onItemClick;
        Intrinsics.checkNotNullParameter(function1, "onClick");
        CardBinding binding = videoCardViewHolder.binding;
        ((TextView) binding.titleView).setText(videoItem2.title);
        String subtitle = videoItem2.subtitle;
        // A null subtitle shows as empty text. Null or blank subtitles hide the view entirely; for
        // example, "   " gives GONE.
        String subtitleText = subtitle == null ? "" : subtitle;
        TextView subtitleView = (TextView) binding.subtitleView;
        subtitleView.setText(subtitleText);
        subtitleView.setVisibility(subtitle != null && !StringsKt.isBlank(subtitle) ? View.VISIBLE : View.GONE);
        ((MaterialCardView) binding.root).setOnClickListener(new DispatchClickListener(3, function1, videoItem2));
    }

    public void submitList(List list, Function0 onCommitCallback) {
        // Copies the input, so later changes to the caller's list don't alter the differ's list.
        List list2 = CollectionsKt.toList(list);
        RecyclerFocusRunnable onCommitCallback2 = new RecyclerFocusRunnable(onCommitCallback, 1);
        AsyncDiffer differ = this.differ;
        // The generation is bumped on every submit, and a background diff task receives the value
        // current at this submit.
        int i = differ.generation + 1;
        differ.generation = i;
        List list3 = differ.oldList;
        // Same instance as the last stored list: no diff is made and only the callback runs.
        // Otherwise, a later list is diffed on the background executor against the previous one.
        if (list2 == list3) {
            onCommitCallback2.run();
        } else if (list3 == null) {
            differ.oldList = list2;
            differ.currentList = Collections.unmodifiableList(list2);
            differ.updateCallback.onInserted(0, list2.size());
            differ.onCurrentListChanged(onCommitCallback2);
        } else {
            ((Executor) differ.config.backgroundThreadExecutor).execute(new ListDiffTask(differ, list3, list2, i, onCommitCallback2));
        }
    }

    @Override // recycler.RecyclerAdapter
    public int getItemCount() {
        return this.differ.currentList.size();
    }

    @Override // recycler.RecyclerAdapter
    public long getItemId(int i) {
        // The id for row i is the hashCode of the item's id, so an item keeps its id when the list
        // is reordered.
        return ((VideoItem) this.differ.currentList.get(i)).id.hashCode();
    }
}
