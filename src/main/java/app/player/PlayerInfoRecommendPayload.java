/*
 * Pairs a card list with a hint under value equality.
 */
package app.player;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerInfoRecommendPayload {
    public final List cards;

    public final String hint;

    public PlayerInfoRecommendPayload(String hint, List cards) {
        // The constructor takes hint first and cards second, the reverse of the field order.
        this.cards = cards;
        this.hint = hint;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlayerInfoRecommendPayload)) {
            return false;
        }
        PlayerInfoRecommendPayload playerInfoRecommendPayload = (PlayerInfoRecommendPayload) other;
        return Intrinsics.areEqual(this.cards, playerInfoRecommendPayload.cards) && Intrinsics.areEqual(this.hint, playerInfoRecommendPayload.hint);
    }

    @Override
    public final int hashCode() {
        // hashCode calls methods on both fields directly, so both must be non-null, even though
        // equals accepts nulls.
        return (this.cards.hashCode() * 31) + this.hint.hashCode();
    }

    @Override
    public final String toString() {
        return "PlayerInfoRecommendPayload(cards=" + this.cards + ", hint=" + this.hint + ")";
    }
}
