/*
 * Wraps the detail page's like request as a block for a coroutine launch. The constructor keeps
 * the page, the video's bvid and the like flag. Invoke passes these with the caller's continuation
 * to likeVideoTask and returns its result.
 */
package app.card;

import blbl.cat3399.feature.video.VideoDetailActivity;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** The like job of the video detail page (likeVideoTask) as the block that launch runs. */
public final class LikeVideoTask implements Function2<Object, Continuation<? super kotlin.Unit>, Object> {
    public final VideoDetailActivity activity;
    public final String bvid;
    public final boolean like;

    public LikeVideoTask(VideoDetailActivity activity, String bvid, boolean like, Continuation<?> completion) {
        this.activity = activity;
        this.bvid = bvid;
        this.like = like;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super kotlin.Unit> continuation) {
        return LikeVideoTaskKt.likeVideoTask(activity, bvid, like, continuation);
    }
}
