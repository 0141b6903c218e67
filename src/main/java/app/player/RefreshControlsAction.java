/*
 * Deferred action that, when invoked, refreshes the player controls through
 * PlayerControlsKt.updateControls with the captured visible flag, activity and view, then returns
 * Unit.
 */
package app.player;

import android.view.View;

import blbl.cat3399.feature.player.PlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RefreshControlsAction extends Lambda implements Function0 {
    public final boolean $visible;
    public final PlayerActivity $this_lazyLoadPlayerInfoForControls;
    public final View $view;

    public RefreshControlsAction(boolean $visible, PlayerActivity $this_lazyLoadPlayerInfoForControls, View $view) {
        super(0);
        this.$visible = $visible;
        this.$this_lazyLoadPlayerInfoForControls = $this_lazyLoadPlayerInfoForControls;
        this.$view = $view;
    }

    @Override
    public final Object invoke() {
        PlayerControlsKt.updateControls(this.$visible, this.$this_lazyLoadPlayerInfoForControls, this.$view);
        return Unit.INSTANCE;
    }
}
