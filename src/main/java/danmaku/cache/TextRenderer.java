/*
 * Keeps a time-sorted timeline with a cursor (nextIndex) that layout advances, and publishes each
 * pass's items as a fresh ItemBuffer, so readers get it with one volatile read and never see a
 * list being edited. setItems, append, keepRange and seek each reposition the cursor by binary
 * search, so the timeline must stay sorted by time. Bitmaps pass between threads under the item's
 * lock: renderBitmap stores one only on an item not yet removed, and remove takes it back under
 * the same lock, so a bitmap goes to the release queue only once.
 */
package danmaku.cache;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import app.bitmap.EmojiLoader;
import danmaku.TimeRange;
import danmakudata.DanmakuItem;
import handlers.ActionHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import layout.EmojiSpan;
import layout.ItemBuffer;
import layout.LayoutItem;
import layout.TextSpan;

/**
 * The danmaku layout: the list of danmaku sorted by time, the items on screen with their lanes,
 * and the paints the drawer uses. layout() runs on the drawer's action thread: it lets items whose
 * time came enter a free lane (scrolling ones right to left at a speed that crosses the screen in
 * the speed level's time, top and bottom ones centred for four seconds), retries an item that found
 * no lane for up to 1.5 s, drops the items that left the screen (their bitmaps go back through the
 * release queue) and publishes the result as a new ItemBuffer. A plain-text line is drawn once into
 * a bitmap on the cache thread; a line with emotes is drawn span by span.
 */
public final class TextRenderer {
    /** Tint of the plain high-like icon. */
    public static int iconTintColor = Color.WHITE;
    /**
     * How long top and bottom items stay on screen; it is also the minimum item lifetime in
     * lifetimeMs.
     */
    static final int TOP_BOTTOM_MS = 4000;
    /**
     * An item that found no lane is retried every 200 ms and dropped once more than 1500 ms have
     * passed since its first try.
     */
    static final int RETRY_MS = 200;
    static final int GIVE_UP_MS = 1500;

    public final DanmakuRenderer cache;
    public final float density;
    public final float scaledDensity;
    /**
     * layout reads this once at the start of each pass, so the whole pass works from a single
     * time.
     */
    public volatile long timeMs;
    public volatile int drawSeq;
    /**
     * publish replaces this buffer and never edits it; it starts empty.
     */
    public volatile ItemBuffer visibleItems = new ItemBuffer(0);
    public volatile boolean dirty;
    public volatile float textSize;
    public volatile float strokeWidth;
    public volatile float padding;
    /** The lanes' pitch in dp (弹幕行距), never less than a line's height. */
    public volatile float laneSpacing = 26f;
    public final Paint textPaint;
    public final Paint strokePaint;
    public final Paint bitmapPaint;
    public final Paint emojiPaint;
    public final Paint placeholderFillPaint;
    public final Paint placeholderStrokePaint;
    public final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    /**
     * Mirrors style.generation, which applyStyle raises on each style change; renderBitmap stamps
     * an item with the generation its bitmap was drawn in.
     */
    public volatile int bitmapVersion;
    public volatile int width;
    public volatile int height;
    public final RectF emojiRect = new RectF();
    public final Lazy likeIcon;
    public volatile int drawnBitmapCount;
    public volatile int drawnTextCount;
    /** The time of the last layout, -1 before the first. */
    public volatile long layoutTimeMs = -1L;

    // Layout state, touched on the action thread only.
    private final ArrayList<DanmakuItem> timeline = new ArrayList<>();
    /**
     * Index of the first timeline item that layout has not yet taken; each item before it was
     * placed, queued for a retry or skipped.
     */
    private int nextIndex;
    private final ArrayList<LayoutItem> active = new ArrayList<>();
    /**
     * Items that found no free lane, each waiting for its next retry time.
     */
    private final ArrayList<PendingSpawn> pending = new ArrayList<>();
    /**
     * Used for measuring on the action thread with the current style, apart from the paints the
     * cache thread draws with.
     */
    private final Paint measurePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint.FontMetrics measureMetrics = new Paint.FontMetrics();
    /**
     * The last applied style; null until the first enabled layout pass.
     */
    private CacheStyle style;

    public TextRenderer(DisplayMetrics metrics, DanmakuRenderer cache) {
        this.cache = cache;
        this.density = metrics.density;
        this.scaledDensity = metrics.scaledDensity;
        this.textPaint = new Paint(cache.textPaint);
        this.strokePaint = new Paint(cache.strokePaint);
        this.bitmapPaint = new Paint(cache.bitmapPaint);
        this.emojiPaint = new Paint(cache.bitmapPaint);
        this.placeholderFillPaint = new Paint(cache.fillPaint);
        this.placeholderStrokePaint = new Paint(cache.outlinePaint);
        this.likeIcon = cache.lazyIcon;
        // Defaults of 25 sp text and 2 dp padding, kept until applyStyle replaces them.
        this.textSize = 25f * scaledDensity;
        this.padding = 2f * density;
    }

    /** Text runs and emotes of the line, or null when it is plain text (no known emote code). */
    public List buildSpans(LayoutItem item) {
        String text = item.danmaku.text;
        // Quick exit: a line without '[' cannot hold an emote code.
        if (text.indexOf('[') < 0) return null;
        ArrayList spans = new ArrayList();
        int runStart = 0;
        int open = text.indexOf('[');
        while (open >= 0) {
            int close = text.indexOf(']', open);
            if (close < 0) break;
            // The key keeps its brackets: "hi[x]!" with a known "[x]" gives TextSpan(0,2),
            // EmojiSpan("[x]"), TextSpan(5,6).
            String key = text.substring(open, close + 1);
            if (EmojiLoader.getUrl(key) != null) {
                if (open > runStart) spans.add(new TextSpan(runStart, open));
                spans.add(new EmojiSpan(key));
                runStart = close + 1;
                open = text.indexOf('[', runStart);
            } else {
                // An unknown bracketed code stays in the text run, and the search resumes just
                // past this '[' so that a later '[' can still start a code.
                open = text.indexOf('[', open + 1);
            }
        }
        // When no bracket matched an emote, the line counts as plain, so it takes the bitmap path.
        if (spans.isEmpty()) return null;
        if (runStart < text.length()) spans.add(new TextSpan(runStart, text.length()));
        return spans;
    }

    // ---- messages of the action thread ----

    public void setItems(List items) {
        timeline.clear();
        timeline.addAll(items);
        timeline.sort(BY_TIME);
        clearScreen();
        // Starts one longest lifetime before the position, so items already on screen at that time
        // can still be taken; a negative position counts as 0.
        nextIndex = firstAtOrAfter(Math.max(0L, timeMs) - lifetimeMs());
    }

    public void append(AppendPayload payload) {
        List<DanmakuItem> list = payload.list;
        // Sorting is skipped only when the batch is flagged as sorted and it starts no earlier
        // than the timeline's last item; an empty side also counts as in order.
        boolean inOrder = payload.alreadySorted && (timeline.isEmpty() || list.isEmpty()
                || timeline.get(timeline.size() - 1).timeMs <= list.get(0).timeMs);
        timeline.addAll(list);
        if (!inOrder) timeline.sort(BY_TIME);
        if (payload.maxItems > 0 && timeline.size() > payload.maxItems) {
            // Over the cap, the oldest entries are cut; for example, 12 items with maxItems 10
            // drop the first 2.
            timeline.subList(0, timeline.size() - payload.maxItems).clear();
        }
        // The cursor goes just past the last laid-out time, so items already handled are not
        // spawned again; before the first layout it starts at 0.
        nextIndex = firstAtOrAfter(layoutTimeMs < 0 ? 0L : layoutTimeMs + 1);
    }

    /** Keeps the danmaku of range only (the loaded segment window). */
    public void keepRange(TimeRange range) {
        // Items already on screen stay; only the timeline and the cursor change.
        timeline.removeIf(item -> !range.contains(item.timeMs));
        nextIndex = firstAtOrAfter(layoutTimeMs < 0 ? 0L : layoutTimeMs + 1);
    }

    public void seek(long positionMs) {
        timeMs = positionMs;
        clearScreen();
        // Unlike setItems, a negative position is not clamped here; firstAtOrAfter then returns 0.
        nextIndex = firstAtOrAfter(positionMs - lifetimeMs());
    }

    public void clearScreen() {
        for (LayoutItem item : active) remove(item);
        active.clear();
        pending.clear();
        // Publishing an empty buffer lets readers see the cleared screen at once.
        publish(new ArrayList<>());
    }

    // ---- layout ----

    public void layout(DanmakuDrawer drawer) {
        DanmakuConfig config = drawer.currentFrame;
        long now = timeMs;
        // With danmaku off, the config missing or the view unsized, the screen is emptied and the
        // cursor skips everything up to now, so turning danmaku back on shows no backlog.
        if (config == null || !config.enabled || width <= 0 || height <= 0) {
            if (!active.isEmpty()) clearScreen();
            nextIndex = firstAtOrAfter(now + 1);
            layoutTimeMs = now;
            return;
        }
        // A jump back of more than a second is handled as a seek; smaller steps back are
        // tolerated.
        if (layoutTimeMs >= 0 && now < layoutTimeMs - 1000L) seek(now);
        applyStyle(config);
        float lineHeight = Math.max(measureMetrics.descent - measureMetrics.ascent, 1f);
        float itemHeight = lineHeight + 2 * padding;
        // The lane pitch is the larger of the item height and the spacing in px, scaled by the
        // density factor; for example, a 40 px item with 26 dp spacing at density 2 gives 52 px at
        // factor 1.
        float laneHeight = Math.max(itemHeight, laneSpacing * density) * config.laneDensity.densityFactor;
        // config.area is clamped to 0.05–1 of the height, and at least one lane is always kept;
        // for example, height 1080, area 0.5 and 52 px lanes give 10 lanes.
        int lanes = Math.max(1, (int) (height * Math.min(Math.max(config.area, 0.05f), 1f) / laneHeight));
        // The speed level is clamped to 1–10; level 4 gives 8000 ms and each level up multiplies
        // by 0.9, so level 6 gives 6480 ms and level 1 gives 10973 ms.
        long durationMs = (long) (8000 * Math.pow(0.9, Math.min(Math.max(config.speedLevel, 1), 10) - 4));

        for (Iterator<LayoutItem> it = active.iterator(); it.hasNext(); ) {
            LayoutItem item = it.next();
            long elapsed = now - item.startTimeMs;
            // A scrolling item is gone once it has moved the screen width plus its own width; with
            // width 1920, an 80 px item and 0.25 px/ms, that is after more than 8000 ms.
            boolean gone = item.type == LayoutItem.Kind.SCROLL ? elapsed * item.speed > width + item.width : elapsed >= TOP_BOTTOM_MS;
            // An item whose start is more than a second in the future is also dropped; this covers
            // time that moved back by less than the seek threshold.
            if (gone || elapsed < -1000L) {
                remove(item);
                it.remove();
            }
        }
        for (Iterator<PendingSpawn> it = pending.iterator(); it.hasNext(); ) {
            PendingSpawn spawn = it.next();
            if (spawn.nextTryMs > now) continue;
            // A retried item starts at the retry time, not at its own time, so a scrolling one
            // enters at the right edge.
            if (place(spawn.item, (int) now, now, lanes, laneHeight, itemHeight, durationMs)) {
                it.remove();
            } else if (now - spawn.firstTryMs > GIVE_UP_MS) {
                it.remove();
            } else {
                spawn.nextTryMs = (int) now + RETRY_MS;
                spawn.retryCount++;
            }
        }
        // Items more than one lifetime old are skipped and not placed; the lifetime follows the
        // current speed but is never under 4 s.
        long oldest = now - lifetimeMs(durationMs);
        while (nextIndex < timeline.size() && timeline.get(nextIndex).timeMs <= now) {
            DanmakuItem item = timeline.get(nextIndex++);
            // Unknown modes are skipped; the cursor still advances past them, so they are not seen
            // again.
            if (item.timeMs < oldest || kindOf(item) == null) continue;
            if (!place(item, (int) item.timeMs, now, lanes, laneHeight, itemHeight, durationMs)) {
                // A newly spawned item that found no lane gets its first retry 200 ms later.
                pending.add(new PendingSpawn(item, (int) now + RETRY_MS, (int) now));
            }
        }
        // A copy is published so that layout can keep editing active while readers hold the
        // buffer.
        publish(new ArrayList<>(active));
        layoutTimeMs = now;
        // Cleared only after publish, so a dirty flag set by a style change still reaches readers
        // in this pass's buffer.
        dirty = false;
    }

    private static LayoutItem.Kind kindOf(DanmakuItem item) {
        if (item.mode >= 1 && item.mode <= 3) return LayoutItem.Kind.SCROLL;
        if (item.mode == 5) return LayoutItem.Kind.TOP;
        if (item.mode == 4) return LayoutItem.Kind.BOTTOM;
        return null;
    }

    /** Puts the item into a free lane (true), or leaves it for a retry (false). */
    private boolean place(DanmakuItem danmaku, int startMs, long now, int lanes, float laneHeight, float itemHeight, long durationMs) {
        LayoutItem.Kind kind = kindOf(danmaku);
        LayoutItem probe = new LayoutItem(kind, danmaku, startMs, 0f, 0f, 0f, null);
        List spans = buildSpans(probe);
        float lineHeight = itemHeight - 2 * padding;
        float textWidth = 0f;
        if (spans == null) {
            textWidth = measurePaint.measureText(danmaku.text);
        } else {
            // Each emote counts as a square of the line height; for example, text runs of 30 px
            // and 30 px plus one emote at a 36 px line height give 96 px.
            for (Object span : spans) {
                textWidth += span instanceof TextSpan
                        ? measurePaint.measureText(danmaku.text, ((TextSpan) span).start, ((TextSpan) span).end) : lineHeight;
            }
        }
        float itemWidth = textWidth + 2 * padding;
        // The speed in px/ms makes the item cross the width plus its own width in durationMs; for
        // example, (1920 + 80) / 8000 = 0.25.
        float speed = kind == LayoutItem.Kind.SCROLL ? (width + itemWidth) / durationMs : 0f;
        int lane = -1;
        // Lanes are tried from 0 up, so items fill from the top edge, or from the bottom edge for
        // bottom items.
        for (int candidate = 0; candidate < lanes && lane < 0; candidate++) {
            if (laneFree(kind, candidate, startMs, speed, now, laneHeight, lanes)) lane = candidate;
        }
        if (lane < 0) return false;
        float y = kind == LayoutItem.Kind.BOTTOM ? height - (lane + 1) * laneHeight : lane * laneHeight;
        LayoutItem item = new LayoutItem(kind, danmaku, startMs, speed, itemWidth, y, spans);
        active.add(item);
        // pendingCount is raised before the message is sent and renderBitmap lowers it first
        // thing, so the count covers every queued request.
        if (spans == null && !danmaku.text.trim().isEmpty()) {
            item.request = new CacheRequest(danmaku, textWidth, style, drawSeq);
            cache.pendingCount.incrementAndGet();
            cache.workerHandler.obtainMessage(ActionHandler.RENDER_BITMAP, item).sendToTarget();
        }
        return true;
    }

    private boolean laneFree(LayoutItem.Kind kind, int lane, int startMs, float speed, long now, float laneHeight, int lanes) {
        // Lanes match when their y values are within half a pixel of each other.
        float y = kind == LayoutItem.Kind.BOTTOM ? height - (lane + 1) * laneHeight : lane * laneHeight;
        // The current x of the newcomer's left edge.
        float head = width - (now - startMs) * speed;
        for (LayoutItem other : active) {
            if (other.type != kind || Math.abs(other.y - y) > 0.5f) continue;
            // A top or bottom lane holds only one item of its kind at a time.
            if (kind != LayoutItem.Kind.SCROLL) return false;
            float tail = width - (now - other.startTimeMs) * other.speed + other.width;
            // Needs a gap of 8 dp behind the other item's right edge.
            if (head < tail + 8 * density) return false;
            // tail / other.speed is when the other item's right edge reaches x = 0; if a faster
            // newcomer's left edge would pass 0 before then, it would overtake, so the lane is
            // refused.
            if (speed > other.speed && head - speed * (tail / other.speed) < 0) return false;
        }
        return true;
    }

    private void applyStyle(DanmakuConfig config) {
        float size = config.textSizeSp * scaledDensity;
        // The equality check carries the current generation over, so only changes of size, weight,
        // stroke, padding or the icon flag count; padding is the stroke width but at least 2 dp.
        CacheStyle next = new CacheStyle(size, config.fontWeight, config.strokeWidthPx, Math.max(config.strokeWidthPx, 2f * density),
                config.showHighLikeIcon, style == null ? 0 : style.generation);
        if (style != null && next.equals(style)) return;
        // Each change raises the generation by one; the first style gets generation 0.
        style = new CacheStyle(size, config.fontWeight, next.strokeWidthPx, next.outlinePadPx, next.showHighLikeIcon,
                style == null ? 0 : style.generation + 1);
        measurePaint.setTextSize(size);
        measurePaint.setTypeface(config.fontWeight.typeface);
        measurePaint.getFontMetrics(measureMetrics);
        textSize = size;
        strokeWidth = next.strokeWidthPx;
        padding = next.outlinePadPx;
        bitmapVersion = style.generation;
        dirty = true;
    }

    private long lifetimeMs() {
        // The lifetime at speed level 1, the slowest: 8000 / 0.9³ = 10973 ms, the longest time any
        // item can stay.
        return lifetimeMs((long) (8000 / Math.pow(0.9, 3)));
    }

    private static long lifetimeMs(long durationMs) {
        return Math.max(durationMs, TOP_BOTTOM_MS);
    }

    /**
     * Binary search for the first index whose timeMs is at least ms, or the size when there is
     * none; for example, times [0, 500, 500, 900] with ms 500 give 1.
     */
    private int firstAtOrAfter(long ms) {
        int low = 0;
        int high = timeline.size();
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (timeline.get(mid).timeMs < ms) low = mid + 1; else high = mid;
        }
        return low;
    }

    private void remove(LayoutItem item) {
        Bitmap bitmap;
        // Setting removed under the item's lock means renderBitmap either sees the flag and
        // releases its own bitmap, or stores the bitmap before this method takes it.
        synchronized (item) {
            item.removed = true;
            bitmap = item.bitmap;
            item.bitmap = null;
        }
        if (bitmap != null) {
            // Queued with a draw sequence two ahead of the current one, unlike the 0 that
            // renderBitmap uses for a bitmap that never reached an item.
            cache.queueRelease(bitmap, drawSeq + 2);
        }
    }

    private void publish(List<LayoutItem> items) {
        ItemBuffer buffer = new ItemBuffer(items.size());
        for (int i = 0; i < items.size(); i++) {
            buffer.items[i] = items.get(i);
            buffer.ys[i] = items.get(i).y;
        }
        buffer.timeMs = timeMs;
        buffer.dirty = dirty;
        visibleItems = buffer;
    }

    private static final Comparator<DanmakuItem> BY_TIME = (a, b) -> Long.compare(a.timeMs, b.timeMs);

    // ---- the cache thread ----

    /** Draws the item's line (stroke, then fill) into a bitmap of the pool or a new one. */
    public static void renderBitmap(DanmakuRenderer cache, LayoutItem item) {
        // Decremented first, so each sent request is counted down even when it is skipped below.
        cache.pendingCount.decrementAndGet();
        CacheRequest request = item.request;
        // An item removed before its turn gets no bitmap.
        if (item.removed || request == null) return;
        CacheStyle style = request.style;
        Paint text = cache.textPaint;
        Paint stroke = cache.strokePaint;
        text.setTextSize(style.textSizePx);
        text.setTypeface(style.fontWeight.typeface);
        stroke.setTextSize(style.textSizePx);
        stroke.setTypeface(style.fontWeight.typeface);
        stroke.setStrokeWidth(style.strokeWidthPx);
        text.getFontMetrics(cache.fontMetrics);
        float pad = style.outlinePadPx;
        // Both sizes are rounded up and include the padding on each side; for example, a text
        // width of 100.2 with a pad of 4 gives 109.
        int w = (int) Math.ceil(request.textWidthPx + 2 * pad);
        int h = (int) Math.ceil(cache.fontMetrics.descent - cache.fontMetrics.ascent + 2 * pad);
        if (w <= 0 || h <= 0) return;
        Bitmap bitmap = cache.bitmapPool.take(w, h);
        // A pooled bitmap may still hold an old line, so it is cleared before drawing.
        if (bitmap != null) {
            bitmap.eraseColor(Color.TRANSPARENT);
            cache.bitmapReused.incrementAndGet();
        } else {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            cache.bitmapCreated.incrementAndGet();
        }
        Canvas canvas = new Canvas(bitmap);
        String line = request.item.text;
        float baseline = pad - cache.fontMetrics.ascent;
        // The dark stroke is drawn under the fill; a stroke width near 0 skips it.
        if (style.strokeWidthPx > 0.01f) {
            stroke.setColor(Color.argb(204, 0, 0, 0));
            canvas.drawText(line, pad, baseline, stroke);
        }
        // The stored colour is RGB only, so full alpha is added.
        text.setColor(0xff000000 | request.item.color);
        canvas.drawText(line, pad, baseline, text);
        item.bitmapVersion = style.generation;
        boolean removed;
        synchronized (item) {
            removed = item.removed;
            if (!removed) item.bitmap = bitmap;
        }
        // The item was removed while its line was being drawn, so the bitmap goes straight back
        // with tag 0.
        if (removed) {
            cache.queueRelease(bitmap, 0);
            return;
        }
        // Invoked only when the bitmap was attached to an item.
        cache.releaseCallback.invoke();
    }
}
