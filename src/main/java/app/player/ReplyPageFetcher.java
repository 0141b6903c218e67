/*
 * Coroutine block that turns one reply-list JSON response into a pair of total count and parsed
 * replies. g clones the block through j and runs o. o reads page.count and the replies array,
 * copes with either being absent, and hands the array to PlayerUtils.parseReplies along with
 * targetId and player.lastStartTimeMs.
 */
package app.player;

import blbl.cat3399.feature.player.PlayerActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ReplyPageFetcher extends u3.h_2 implements B3.p_2 {
    public final JSONObject response;
    public final Long targetId;
    public final PlayerActivity player;

    public ReplyPageFetcher(JSONObject response, Long targetId, PlayerActivity playerActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.response = response;
        this.targetId = targetId;
        this.player = playerActivity;
    }

    @Override
    public final Object g(Object scope, Object continuation) {
        return ((ReplyPageFetcher) j((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).o(n3.k_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation j(Object value, kotlin.coroutines.Continuation continuation) {
        return new ReplyPageFetcher(this.response, this.targetId, this.player, continuation);
    }

    @Override
    public final Object o(Object result) {
        C3.j.q(result);
        JSONObject json = this.response;
        JSONObject page = json.optJSONObject("page");
        if (page == null) {
            page = new JSONObject();
        }
        // A missing page, a missing count or any negative count gives a total of -1. For example,
        // count 42 stays 42, while count -3 becomes -1.
        Integer count = Integer.valueOf(page.optInt("count", -1));
        if (count.intValue() < 0) {
            count = null;
        }
        int total = count != null ? count.intValue() : -1;
        // A missing replies array is replaced by an empty one, so parseReplies is always given a
        // non-null array.
        JSONArray replies = json.optJSONArray("replies");
        if (replies == null) {
            replies = new JSONArray();
        }
        return new kotlin.Pair(Integer.valueOf(total), PlayerUtils.parseReplies(replies, this.targetId, true, this.player.lastStartTimeMs));
    }
}
