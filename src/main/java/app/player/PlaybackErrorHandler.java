/*
 * Acts as a coroutine exception handler for the player. Any exception that reaches it is logged
 * under the Player tag and shown as a long toast of a fixed prefix followed by the exception
 * message, and then the activity is finished. Both kinds take the same steps.
 */
package app.player;

import A.StringUtils;
import kotlinx.coroutines.CoroutineExceptionHandler;
import logging.AppLog;
import app.focus.ToastUtils;
import blbl.cat3399.feature.player.PlayerActivity;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class PlaybackErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final int kind;
    public final PlayerActivity activity;

    public PlaybackErrorHandler(PlayerActivity playerActivity, int i) {
        // Registering under CoroutineExceptionHandler.Key lets the coroutine machinery find this
        // element in a context and route uncaught exceptions to handleException.
        super(kotlinx.coroutines.CoroutineExceptionHandler.Key);
        this.kind = i;
        switch (i) {
            case 1:
                this.activity = playerActivity;
                return;
            default:
                this.activity = playerActivity;
                return;
        }
    }

    @Override
    public final void handleException(CoroutineContext coroutineContext, Throwable th) {
        switch (this.kind) {
            case 0: {
                PlayerActivity host = this.activity;
                AppLog.error("Player", "uncaught", th);
                ToastUtils.showLongToast(host, StringUtils.concat("播放失败：", th.getMessage()));
                host.finish();
                return;
            }
            default: {
                PlayerActivity playerActivity = this.activity;
                AppLog.error("Player", "uncaught", th);
                ToastUtils.showLongToast(playerActivity, StringUtils.concat("播放失败：", th.getMessage()));
                playerActivity.finish();
                return;
            }
        }
    }
}
