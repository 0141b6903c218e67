/*
 * Coroutine body that turns a thread-reply response into comment items tagged as thread entries.
 */
package app.player;

import app.feed.BiliJsonUtil;
import blbl.cat3399.feature.player.PlayerActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LoadRepliesCoroutine extends u3.h_2 implements B3.p_2 {
    public final JSONObject response;
    public final long commentOid;
    public final PlayerActivity activity;

    public LoadRepliesCoroutine(long commentOid, PlayerActivity playerActivity, JSONObject response, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.response = response;
        this.commentOid = commentOid;
        this.activity = playerActivity;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        // Each start builds a fresh instance through j and then runs the body, so one stored
        // object can be launched more than once.
        return ((LoadRepliesCoroutine) j((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).o(n3.k_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation j(Object obj, kotlin.coroutines.Continuation continuation) {
        PlayerActivity playerActivity = this.activity;
        return new LoadRepliesCoroutine(this.commentOid, playerActivity, this.response, continuation);
    }

    @Override
    public final Object o(Object obj) {
        C3.j.q(obj);
        // A response without a replies array yields an empty list, not an error.
        JSONArray replies = this.response.optJSONArray("replies");
        if (replies == null) {
            replies = new JSONArray();
        }
        long lastStartTimeMs = this.activity.lastStartTimeMs;
        // Passes false for the boolean flag, unlike the true that ReplyPageLoader passes.
        List parsed = PlayerUtils.parseReplies(replies, this.commentOid, false, lastStartTimeMs);
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(parsed, 10));
        Iterator<Object> it = parsed.iterator();
        while (it.hasNext()) {
            CommentItem commentItem = (CommentItem) it.next();
            // Each item is copied with a key built from its rpid and "thread:", so the result has
            // the same size and order as the parsed list.
            arrayList.add(CommentItem.copy(commentItem, BiliJsonUtil.concat(commentItem.rpid, "thread:"), null, false, 524286));
        }
        return arrayList;
    }
}
