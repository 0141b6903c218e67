/*
 * Coroutine body that calls cancelAutoRefresh(key) on its activity when run, then completes. g
 * builds a fresh instance bound to the given continuation through j and runs it with o; the scope
 * argument is not otherwise used.
 */
package app.player;

import blbl.cat3399.feature.player.PlayerActivity;

public final class PlayerLoadCoroutine extends u3.h_2 implements B3.p_2 {

    public final PlayerActivity activity;
    public final String key;

    public PlayerLoadCoroutine(PlayerActivity playerActivity, String str, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        activity = playerActivity;
        key = str;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((PlayerLoadCoroutine) j((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).o(n3.k_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation j(Object obj, kotlin.coroutines.Continuation continuation) {
        return new PlayerLoadCoroutine(activity, key, continuation);
    }

    @Override
    public final Object o(Object obj) {
        C3.j.q(obj);
        activity.cancelAutoRefresh(key);
        return n3.k_2.a;
    }
}
