/*
 * Coroutine body that parses one page of comment replies and pairs it with the comment total.
 */
package app.player;

import blbl.cat3399.feature.player.PlayerActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ReplyPageLoader extends u3.h_2 implements B3.p_2 {
    public final JSONObject response;
    public final PlayerActivity activity;
    public final long commentOid;

    public ReplyPageLoader(long commentOid, PlayerActivity playerActivity, JSONObject response, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.response = response;
        this.activity = playerActivity;
        this.commentOid = commentOid;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        // Each start runs on a fresh copy built by j, with the same oid, activity and response.
        return ((ReplyPageLoader) j((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).o(n3.k_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation j(Object obj, kotlin.coroutines.Continuation continuation) {
        PlayerActivity playerActivity = this.activity;
        return new ReplyPageLoader(this.commentOid, playerActivity, this.response, continuation);
    }

    @Override
    public final Object o(Object obj) {
        C3.j.q(obj);
        JSONObject response = this.response;
        // A missing page object is treated as empty, so count falls back to commentsTotal.
        JSONObject page = response.optJSONObject("page");
        if (page == null) {
            page = new JSONObject();
        }
        JSONObject pageInfo = page;
        PlayerActivity playerActivity = this.activity;
        // A missing page or count falls back to commentsTotal, and so does a negative count.
        // For example, -1 gives commentsTotal and 37 gives 37.
        int count = pageInfo.optInt("count", playerActivity.commentsTotal);
        Integer num = new Integer(count);
        if (num.intValue() < 0) {
            num = null;
        }
        int total = num != null ? num.intValue() : playerActivity.commentsTotal;
        JSONArray replies = response.optJSONArray("replies");
        if (replies == null) {
            replies = new JSONArray();
        }
        // Returns Pair(total, replies). A missing replies array gives an empty list. The boolean
        // flag is true here, while LoadRepliesCoroutine passes false.
        return new kotlin.Pair(new Integer(total), PlayerUtils.parseReplies(replies, this.commentOid, true, playerActivity.lastStartTimeMs));
    }
}
