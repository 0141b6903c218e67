/*
 * Selects a bottom card panel tab when a view gains focus. One listener class serves three views,
 * told apart by kind. Losing focus does nothing.
 */
package app.player;

import android.view.View;

import blbl.cat3399.feature.player.PlayerActivity;

public final class BottomCardFocusListener implements View.OnFocusChangeListener {
    /**
     * Kind 0 selects RECOMMEND, kind 1 selects PAGE, and any other value selects PARTS.
     */
    public final int kind;
    public final PlayerActivity $this_initBottomCardPanel;

    public BottomCardFocusListener(PlayerActivity playerActivity, int kind) {
        this.kind = kind;
        this.$this_initBottomCardPanel = playerActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (kind) {
            case 0:
                if (z) {
                    PlayerControlsKt.selectBottomTab(this.$this_initBottomCardPanel, PlayerTab.RECOMMEND);
                }
                return;
            case 1:
                if (z) {
                    PlayerControlsKt.selectBottomTab(this.$this_initBottomCardPanel, PlayerTab.PAGE);
                }
                return;
            default:
                if (z) {
                    PlayerControlsKt.selectBottomTab(this.$this_initBottomCardPanel, PlayerTab.PARTS);
                }
                return;
        }
    }
}
