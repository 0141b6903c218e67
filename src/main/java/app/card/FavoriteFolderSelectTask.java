/*
 * Wraps the detail page's favourite-folder choice as a block for a coroutine launch. The
 * constructor keeps the page and the video and user ids, and invoke hands them to
 * favoriteFolderSelectTask along with the continuation.
 */
package app.card;

import blbl.cat3399.feature.video.VideoDetailActivity;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** The favourite-folder job of the video detail page (favoriteFolderSelectTask) as the block that launch runs. */
public final class FavoriteFolderSelectTask implements Function2<Object, Continuation<? super kotlin.Unit>, Object> {
    public final VideoDetailActivity activity;
    public final String bvid;
    /**
     * userId and aid arrive boxed and are unboxed into long here, so a null for either throws
     * NullPointerException when the task is built.
     */
    public final long userId;
    public final long aid;

    public FavoriteFolderSelectTask(VideoDetailActivity activity, String bvid, Long userId, Long aid, Continuation<?> completion) {
        this.activity = activity;
        this.bvid = bvid;
        this.userId = userId;
        this.aid = aid;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super kotlin.Unit> continuation) {
        return FavoriteFolderSelectTaskKt.favoriteFolderSelectTask(activity, bvid, userId, aid, continuation);
    }
}
