/*
 * Wraps one call to player.setupPlayer as a coroutine block. g clones the block for the given
 * continuation through j and then runs o on the clone. o forwards the three captured flags.
 */
package app.player;

import blbl.cat3399.feature.player.PlayerActivity;

public final class PlayerSetupCoroutine extends u3.h_2 implements B3.p_2 {
    public final PlayerActivity player;
    public final boolean firstOption;
    public final boolean secondOption;
    public final boolean thirdOption;

    public PlayerSetupCoroutine(PlayerActivity playerActivity, boolean firstOption, boolean secondOption, boolean thirdOption, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.player = playerActivity;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
    }

    @Override
    public final Object g(Object scope, Object continuation) {
        return ((PlayerSetupCoroutine) j((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).o(n3.k_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation j(Object value, kotlin.coroutines.Continuation continuation) {
        // Copies every captured value so each run uses a fresh instance bound to the new
        // continuation; the value argument is ignored.
        return new PlayerSetupCoroutine(this.player, this.firstOption, this.secondOption, this.thirdOption, continuation);
    }

    @Override
    public final Object o(Object result) {
        C3.j.q(result);
        // The options pass through in the order firstOption, secondOption, thirdOption, so
        // swapping constructor arguments changes which setupPlayer parameter each one reaches.
        this.player.setupPlayer(this.firstOption, this.secondOption, this.thirdOption);
        return n3.k_2.a;
    }
}
