/*
 * Turns one JSON reply-thread response into a Triple of total count, an optional root comment and
 * a list of replies, run as a coroutine body for a given rpid and PlayerActivity. Every comment is
 * parsed with that rpid and the activity's lastStartTimeMs, and each result is copied with a
 * thread-prefixed key so it stays apart from ordinary comments.
 */
package app.player;

import blbl.cat3399.feature.player.PlayerActivity;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.collections.CollectionsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ReplyThreadLoader extends u3.h_2 implements B3.p_2 {
    public final JSONObject $response;
    public final long $rpid;
    public final PlayerActivity this$0;

    /** The form Kotlin callers build to run the body directly (no completion). */
    public ReplyThreadLoader(long rpid, PlayerActivity playerActivity, JSONObject response) {
        this(rpid, playerActivity, response, null);
    }

    public ReplyThreadLoader(long rpid, PlayerActivity playerActivity, JSONObject response, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$rpid = rpid;
        this.this$0 = playerActivity;
        this.$response = response;
    }

    @Override
    public final Object g(Object scope, Object continuation) {
        // Builds a fresh copy bound to the given continuation and runs its body at once; j ignores
        // the scope argument.
        return ((ReplyThreadLoader) j((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).o(n3.k_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation j(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ReplyThreadLoader(this.$rpid, this.this$0, this.$response, continuation);
    }

    @Override
    public final Object o(Object obj) {
        // Stays -1 when the page count is missing or negative; a count of -3 is dropped to null,
        // so -1 is returned.
        int count = -1;
        CommentItem rootItem;
        C3.j.q(obj);
        JSONObject pageObject = this.$response.optJSONObject("page");
        if (pageObject == null) {
            // An absent page object is replaced by an empty one so optInt falls back to its
            // default of -1.
            pageObject = new JSONObject();
        }
        Integer countValue = Integer.valueOf(pageObject.optInt("count", -1));
        if (countValue.intValue() < 0) {
            countValue = null;
        }
        if (countValue != null) {
            count = countValue.intValue();
        }
        JSONObject rootObject = this.$response.optJSONObject("root");
        if (rootObject != null) {
            CommentItem parsedRoot = PlayerControlsKt.parseComment(rootObject, this.$rpid, false, this.this$0.lastStartTimeMs);
            if (parsedRoot != null) {
                // The root is re-keyed as thread_root: plus its rpid, so rpid 42 gives
                // thread_root:42, and copied with the flag set to true; an unparsable root leaves
                // null.
                rootItem = CommentItem.copy(parsedRoot, "thread_root:" + parsedRoot.rpid, null, true, 393214);
            } else {
                rootItem = null;
            }
        } else {
            rootItem = null;
        }
        JSONArray repliesArray = this.$response.optJSONArray("replies");
        if (repliesArray == null) {
            // A missing replies array yields an empty list in the Triple rather than null.
            repliesArray = new JSONArray();
        }
        Iterable replies = PlayerControlsKt.parseComments(repliesArray, this.$rpid, false, this.this$0.lastStartTimeMs);
        // Pre-sizes to the parsed count when replies is a collection, otherwise to 10.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(replies, 10));
        Iterator it = replies.iterator();
        while (it.hasNext()) {
            CommentItem commentItem = (CommentItem) it.next();
            arrayList.add(CommentItem.copy(commentItem, app.feed.BiliJsonUtil.concat(commentItem.rpid, "thread:"), null, false, 524286));
        }
        return new kotlin.Triple(Integer.valueOf(count), rootItem, arrayList);
    }
}
