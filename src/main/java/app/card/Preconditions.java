package app.card;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import app.export.WriteResult;
import app.focus.FocusUtilsKt;
import app.player.PlaylistItem;
import app.player.PlaylistPage;
import app.player.PlaylistTokens;
import blbl.cat3399.core.model.VideoCard;
import blbl.cat3399.feature.player.PlayerActivity;
import blbl.cat3399.feature.video.RegionDetailActivity;
import blbl.cat3399.feature.video.VideoDetailActivity;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * How a card of a list is opened: in the player with the list as its playlist (extras bvid, cid or
 * -1, aid, playlist_token, playlist_index, start_position_ms for a watched card), or on the video
 * detail page that hands the same playlist on. The lists' "open detail first" setting chooses the
 * detail page. Also finding a card's item in a list again, and a few small view helpers.
 */
public final class Preconditions {
    private Preconditions() {
    }

    // ---- player and detail page ----

    /** The player playlist token of [cards] at [index] (mapper: card to playlist item). */
    public static String createPlaylistToken(List cards, int index, String sourceKey, Function1 mapper, PlaylistPage page) {
        if (cards == null || index < 0 || index >= cards.size()) {
            return null;
        }
        List<PlaylistItem> items = new ArrayList<>(cards.size());
        for (Object card : cards) {
            items.add((PlaylistItem) mapper.invoke(card));
        }
        return PlaylistTokens.buildPlaylistToken(items, index, sourceKey, cards, page);
    }

    /** The player Intent of [card], without a playlist. */
    public static Intent playerIntent(Context context, VideoCard card) {
        Intent intent = new Intent(context, PlayerActivity.class).putExtra("bvid", card.bvid)
                .putExtra("cid", card.cid != null ? card.cid : -1L);
        if (card.aid != null) {
            intent.putExtra("aid", card.aid.longValue());
        }
        Long progress = card.progressSeconds;
        if (progress != null && progress >= 5L) {
            intent.putExtra("start_position_ms", progress * 1000L);
        }
        return intent;
    }

    /** Plays card [index] of [cards] with the cards as the playlist. */
    public static void openPlayer(Context context, List cards, int index, String sourceKey) {
        startPlayer(context, cards, index, sourceKey, null);
    }

    private static void startPlayer(Context context, List cards, int index, String sourceKey, Function2 extras) {
        startPlayer(context, cards, index, sourceKey, extras, VideoCardPlaylistItemMapper.INSTANCE, null);
    }

    private static void startPlayer(Context context, List cards, int index, String sourceKey, Function2 extras, Function1 mapper, PlaylistPage page) {
        if (cards == null || index < 0 || index >= cards.size()) {
            return;
        }
        VideoCard card = (VideoCard) cards.get(index);
        Intent intent = playerIntent(context, card);
        String token = createPlaylistToken(cards, index, sourceKey, mapper, page);
        if (token != null) {
            intent.putExtra("playlist_token", token).putExtra("playlist_index", index);
        }
        if (extras != null) {
            extras.invoke(intent, card);
        }
        context.startActivity(intent);
    }

    /** Opens the detail page of card [index] of [cards], with the cards as its playlist. */
    public static void openVideoList(Context context, List cards, int index, String sourceKey) {
        openVideoList(context, cards, index, sourceKey, VideoCardPlaylistItemMapper.INSTANCE, null);
    }

    private static void openVideoList(Context context, List cards, int index, String sourceKey, Function1 mapper, PlaylistPage page) {
        if (cards == null || index < 0 || index >= cards.size()) {
            return;
        }
        Intent intent = VideoDetailActivity.intent(context, (VideoCard) cards.get(index));
        String token = createPlaylistToken(cards, index, sourceKey, mapper, page);
        if (token != null) {
            intent.putExtra("playlist_token", token).putExtra("playlist_index", index);
        }
        context.startActivity(intent);
    }

    /**
     * A click on card [position] of a list: the detail page when [openDetailFirst], else the
     * player; the playlist is the list's cards that [filter] keeps, and [extras] adds to the
     * player Intent.
     */
    public static void launchPlayer(Context context, app.nav.NavItemBinding page, int position, boolean openDetailFirst, Function1 filter, Function2 extras) {
        List<VideoCard> all = page.items();
        if (position < 0 || position >= all.size()) {
            return;
        }
        if (openDetailFirst) {
            launchDetail(context, page, position);
            return;
        }
        VideoCard card = all.get(position);
        List<VideoCard> kept = new ArrayList<>();
        for (VideoCard c : all) {
            if (c == card || Boolean.TRUE.equals(filter.invoke(c))) {
                kept.add(c);
            }
        }
        page.leave();
        Function1 mapper = mapperOf(page);
        startPlayer(context, kept, kept.indexOf(card), page.sourceKey, extras, mapper, kept.size() == all.size() ? page.playlistPage(all, mapper) : null);
    }

    private static Function1 mapperOf(app.nav.NavItemBinding page) {
        return page.itemMapper != null ? page.itemMapper : VideoCardPlaylistItemMapper.INSTANCE;
    }

    /** The playlist source of a Java list (items, next page, has more, card key, loader of a page). */
    public static app.nav.NavItemBinding createLoader(String sourceKey, Function0 items, Function0 nextPage, Function0 hasMore, Function1 keyOf, Function2 loader) {
        return CardPlaylists.fromJava(sourceKey, items, nextPage, hasMore, keyOf, null, loader);
    }

    /** The playlist source of a Java list paged by a cursor, with its own playlist items. */
    public static app.nav.NavItemBinding createPagingBinding(String sourceKey, Function0 items, Function0 cursor, Function0 hasMore, Function1 playlistItemMapper, Function2 fetcher) {
        return CardPlaylists.fromJava(sourceKey, items, cursor, hasMore, null, playlistItemMapper, fetcher);
    }

    /** The playlist item of a history card. */
    public static PlaylistItem historyVideoCardPlaylistItem(VideoCard card) {
        return PagingFlows.defaultVideoCardPlaylistItem(card);
    }

    /** Opens the detail page of card [position] of a list, with the list as its playlist. */
    public static void launchDetail(Context context, app.nav.NavItemBinding page, int position) {
        page.leave();
        List<VideoCard> all = page.items();
        Function1 mapper = mapperOf(page);
        openVideoList(context, all, position, page.sourceKey, mapper, page.playlistPage(all, mapper));
    }

    private static List regionCards(app.ui.NavItemBinding binding) {
        RecyclerView.Adapter adapter = binding.recycler.getAdapter();
        return adapter instanceof FavItemAdapter ? new ArrayList<>(((FavItemAdapter) adapter).items) : new ArrayList<>();
    }

    /** The region page's card [index] on the detail page. */
    public static void openCardAt(RegionDetailActivity activity, app.ui.NavItemBinding binding, int index) {
        openVideoList(activity, regionCards(binding), index, "RegionDetail:" + activity.regionId());
    }

    /** The region page's card [index]: played, or on the detail page when [openDetailFirst]. */
    public static void playCardAt(RegionDetailActivity activity, app.ui.NavItemBinding binding, int index, boolean openDetailFirst, Function1 filter, Function2 extras) {
        if (openDetailFirst) {
            openCardAt(activity, binding, index);
            return;
        }
        List cards = regionCards(binding);
        if (index < 0 || index >= cards.size()) {
            return;
        }
        Object card = cards.get(index);
        List kept = new ArrayList();
        for (Object c : cards) {
            if (c == card || Boolean.TRUE.equals(filter.invoke(c))) {
                kept.add(c);
            }
        }
        startPlayer(activity, kept, kept.indexOf(card), "RegionDetail:" + activity.regionId(), extras, VideoCardPlaylistItemMapper.INSTANCE,
                kept.size() == cards.size() ? activity.playlistPage(kept) : null);
    }

    // ---- focus ----

    /** Focuses the card with [stableKey] again (e.g. back from its page), while [alive] holds. */
    public static void restoreFocusByStableKey(RecyclerView recycler, FavItemAdapter adapter, String stableKey, Function0 alive) {
        int index = adapter.indexOfStableKey(stableKey);
        if (index < 0 || !Boolean.TRUE.equals(alive.invoke())) {
            return;
        }
        FocusUtilsKt.requestFocusWithRetry(recycler, index, false, alive, () -> Unit.INSTANCE);
    }

    /** After the card with [stableKey] left the list: the card now at its place (or the last one) takes focus. */
    public static void restoreFocusAfterRemoval(RecyclerView recycler, FavItemAdapter adapter, String stableKey, Function0 alive) {
        int index = adapter.indexOfStableKey(stableKey);
        if (index < 0) {
            index = Math.min(adapter.lastRemovedIndex, adapter.getItemCount() - 1);
        }
        if (index < 0) {
            recycler.requestFocus();
            return;
        }
        if (Boolean.TRUE.equals(alive.invoke())) {
            FocusUtilsKt.requestFocusWithRetry(recycler, index, false, alive, () -> Unit.INSTANCE);
        }
    }

    // ---- small helpers ----

    public static void setImageTint(ImageView view, ColorStateList tint) {
        ImageViewCompat.setImageTintList(view, tint);
    }

    public static void clearAccessibilityDelegate(View view, Object unused) {
        ViewCompat.setAccessibilityDelegate(view, null);
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static List copyList(Collection list) {
        return new ArrayList(list);
    }

    /**
     * Writes a file to [uri] through [writer] (it gets the output stream; its result is the
     * count). The result carries the file's display name, else [name].
     */
    public static WriteResult writeToUri(Context context, Uri uri, String name, Function1 writer) {
        Object count;
        try (OutputStream out = context.getContentResolver().openOutputStream(uri, "w")) {
            if (out == null) {
                throw new IllegalStateException("无法打开文件");
            }
            count = writer.invoke(out);
        } catch (IOException e) {
            throw Preconditions.<RuntimeException>rethrow(e);
        }
        String shown = name;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                shown = cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // A provider without display names keeps the given name.
        }
        return new WriteResult(shown, uri, count);
    }

    /** Throws [t] as it is (a checked exception too, as Kotlin callers expect). */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Replaces each "[name]" of [text] before [end] that [emotes] (name to image url) knows with an
     * image span (a placeholder square of the text's size), then shows the text in [view].
     */
    public static void applyEmotes(TextView view, Spannable text, int end, Map<String, String> emotes) {
        if (emotes != null && !emotes.isEmpty()) {
            int size = Math.round(view.getTextSize());
            String plain = text.toString();
            int limit = Math.min(end, plain.length());
            for (String name : emotes.keySet()) {
                String token = name.startsWith("[") ? name : "[" + name + "]";
                int at = plain.indexOf(token);
                while (at >= 0 && at + token.length() <= limit) {
                    ColorDrawable placeholder = new ColorDrawable(0xFF8A8A96);
                    placeholder.setBounds(0, 0, size, size);
                    text.setSpan(new ImageSpan(placeholder), at, at + token.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    at = plain.indexOf(token, at + token.length());
                }
            }
        }
        view.setText(text);
    }
}
