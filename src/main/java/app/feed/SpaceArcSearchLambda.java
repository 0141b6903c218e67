/*
 * Turns a JSON array of archive entries into a HasMorePage of VideoCard objects inside a coroutine
 * and writes one debug log line per page. g creates a fresh instance through j, bound to the given
 * completion, and runs o on it. o walks the array, skips entries that are not objects or have a
 * blank bvid, and normalises each numeric field so that zero or negative values become null. Page,
 * page size, total and mid are fixed at construction and only read.
 */
package app.feed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import logging.AppLog;
import blbl.cat3399.core.model.VideoCard;

import kotlin.text.StringsKt;

public final class SpaceArcSearchLambda extends u3.h_2 implements B3.p_2 {
    public final JSONArray $arcs;
    public final int $page;
    public final int $pageSize;
    public final int $total;
    /**
     * Appears only in the debug log line, not in the cards.
     */
    public final long mid;

    public SpaceArcSearchLambda(JSONArray arcs, int page, int pageSize, int total, long mid, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.$arcs = arcs;
        this.$page = page;
        this.$pageSize = pageSize;
        this.$total = total;
        this.mid = mid;
    }

    @Override
    public final Object g(Object scope, Object completion) {
        return ((SpaceArcSearchLambda) j((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).o(n3.k_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation j(Object value, kotlin.coroutines.Continuation completion) {
        return new SpaceArcSearchLambda(this.$arcs, this.$page, this.$pageSize, this.$total, this.mid, completion);
    }

    @Override
    public final Object o(Object result) {
        boolean hasMore;
        C3.j.q(result);
        BiliApi biliApi = BiliApi.INSTANCE;
        JSONArray arcs = this.$arcs;
        // Sized to the array length, the most cards this loop can add.
        ArrayList items = new ArrayList(arcs.length());
        int length = arcs.length();
        for (int index = 0; index < length; index++) {
            JSONObject arc = arcs.optJSONObject(index);
            // Entries that are not JSON objects, or whose bvid is blank, are skipped without error
            // and add nothing to items.
            if (arc != null) {
                String bvid = JsonHelpers.optStringChecked("bvid", "", "optString(...)", arc);
                if (!StringsKt.isBlank(bvid)) {
                    long aidValue = arc.optLong("aid");
                    Long authorMid = null;
                    String trackId = null;
                    // Only positive aid and cid values are kept, and zero, negative or absent keys
                    // give null; for example aid 0 gives null and aid 42 gives 42.
                    Long aid = new Long(aidValue > 0 ? aidValue : 0);
                    if (aidValue <= 0) {
                        aid = null;
                    }
                    long cidValue = arc.optLong("cid");
                    Long cid = new Long(cidValue > 0 ? cidValue : 0);
                    if (cidValue <= 0) {
                        cid = null;
                    }
                    String title = arc.optString("title", "");
                    // The cover prefers pic, then cover, then an empty string, and is trimmed.
                    String coverRaw = arc.optString("pic", arc.optString("cover", ""));
                    C3.j.f(coverRaw, "optString(...)");
                    String cover = StringsKt.trim(coverRaw).toString();
                    // The duration text prefers length, then duration, defaulting to "0:00", and
                    // BiliApi.parseDuration later turns it into an int.
                    String durationText = arc.optString("length", arc.optString("duration", "0:00"));
                    boolean isChargingArc = arc.optBoolean("is_charging_arc", false);
                    // The charging flag comes from BiliApi.isChargingArc given elec_arc_type
                    // (default 0) and is_charging_arc (default false).
                    boolean chargingOnly = BiliApi.isChargingArc(null, arc.optInt("elec_arc_type", 0), isChargingArc);
                    long playValue = arc.optLong("play");
                    Long play = new Long(playValue > 0 ? playValue : 0);
                    if (playValue <= 0) {
                        play = null;
                    }
                    // When play gives no positive number, the field is retried as trimmed text;
                    // text such as "12k" that is not a long, or a value of zero or below, leaves
                    // null.
                    if (play == null) {
                        String playText = arc.optString("play");
                        C3.j.f(playText, "optString(...)");
                        play = StringsKt.toLongOrNull(StringsKt.trim(playText).toString());
                        if (play == null || play.longValue() <= 0) {
                            play = null;
                        }
                    }
                    long danmakuValue = arc.optLong("video_review");
                    Long danmaku = new Long(danmakuValue > 0 ? danmakuValue : 0);
                    if (danmakuValue <= 0) {
                        danmaku = null;
                    }
                    // The danmaku count follows the same number-then-text fallback on
                    // video_review.
                    if (danmaku == null) {
                        String danmakuText = arc.optString("video_review");
                        C3.j.f(danmakuText, "optString(...)");
                        danmaku = StringsKt.toLongOrNull(StringsKt.trim(danmakuText).toString());
                        if (danmaku == null || danmaku.longValue() <= 0) {
                            danmaku = null;
                        }
                    }
                    // The publish time takes created if it is positive, otherwise pubdate if that
                    // is positive, otherwise null.
                    long createdValue = arc.optLong("created");
                    Long pubTime = new Long(createdValue > 0 ? createdValue : 0);
                    if (createdValue <= 0) {
                        pubTime = null;
                    }
                    if (pubTime == null) {
                        long pubdateValue = arc.optLong("pubdate");
                        Long pubdate = new Long(pubdateValue > 0 ? pubdateValue : 0);
                        pubTime = pubdateValue <= 0 ? null : pubdate;
                    }
                    C3.j.d(title);
                    C3.j.d(durationText);
                    int duration = BiliApi.parseDuration(durationText);
                    String author = arc.optString("author", "");
                    C3.j.f(author, "optString(...)");
                    // authorMid stays null unless mid is positive.
                    long midValue = arc.optLong("mid");
                    Long midBoxed = new Long(midValue > 0 ? midValue : 0);
                    if (midValue > 0) {
                        authorMid = midBoxed;
                    }
                    // trackId prefers track_id over trackid, is trimmed, and stays null when
                    // blank.
                    String trackIdRaw = arc.optString("track_id", arc.optString("trackid", ""));
                    C3.j.f(trackIdRaw, "optString(...)");
                    String trimmedTrackId = StringsKt.trim(trackIdRaw).toString();
                    if (!StringsKt.isBlank(trimmedTrackId)) {
                        trackId = trimmedTrackId;
                    }
                    // Fields the arc does not supply are passed as null or false.
                    VideoCard card = new VideoCard(bvid, cid, aid, null, null, title, cover, duration, author, null, authorMid, play, danmaku, pubTime, null, chargingOnly, null, null, null, null, false, trackId);
                    items.add(card);
                }
            }
        }
        // More pages remain while the fetched pages have not yet covered the total.
        if (items.isEmpty() || this.$pageSize * this.$page >= this.$total) {
            // Worked example: page 2, pageSize 30, total 75 gives 60 < 75 with items, so hasMore
            // is true, while page 3 gives 90 >= 75 and false; an empty page is always false.
            hasMore = false;
        } else {
            hasMore = true;
        }
        AppLog appLog = AppLog.INSTANCE;
        AppLog.debug("BiliApi", "spaceArcSearch mid=" + this.mid + " page=" + this.$page + " size=" + items.size() + " total=" + this.$total + " hasMore=" + hasMore);
        // The returned page echoes the given page number and total unchanged.
        return new HasMorePage(items, this.$page, hasMore, this.$total);
    }
}
