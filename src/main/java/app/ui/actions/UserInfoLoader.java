package app.ui.actions;

import blbl.cat3399.ui.MainActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine block that fills the user info overlay of the main screen (launched by
 * MainClickListener when the overlay opens); the work is UserInfoLoads.loadUserInfo.
 */
public final class UserInfoLoader implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MainActivity activity;

    public UserInfoLoader(MainActivity activity, Continuation<?> completion) {
        this.activity = activity;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return UserInfoLoads.loadUserInfo(activity, continuation);
    }
}
