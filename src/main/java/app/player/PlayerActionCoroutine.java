/*
 * Coroutine body that asks the captured PlayerActivity to schedule a URL refresh for the captured
 * item and title. Each launch copies the values through create, and the body returns Unit without
 * suspending.
 */
package app.player;

import blbl.cat3399.feature.player.PlayerActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PlayerActionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlayerActivity $activity;
    public final FocusChangeListener $item;
    public final String $title;

    public PlayerActionCoroutine(PlayerActivity $activity, FocusChangeListener $item, String $title, Continuation continuation) {
        super(2, continuation);
        this.$activity = $activity;
        this.$item = $item;
        this.$title = $title;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new PlayerActionCoroutine(this.$activity, this.$item, this.$title, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((PlayerActionCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.$activity.scheduleUrlRefresh(this.$item, this.$title);
        return Unit.INSTANCE;
    }
}
