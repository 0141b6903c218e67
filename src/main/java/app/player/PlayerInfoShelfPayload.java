/*
 * Bundles a title, a card list, a hint and a flag for whether the recommend fallback supplied the
 * cards, and compares all four by value.
 */
package app.player;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerInfoShelfPayload {
    public final List cards;

    public final String hint;
    public final String title;
    public final boolean usesRecommendFallback;

    /**
     * Arguments follow the order title, cards, hint, flag; the two strings can be swapped without
     * a compile error.
     */
    public PlayerInfoShelfPayload(String title, List cards, String hint, boolean usesRecommendFallback) {
        this.title = title;
        this.cards = cards;
        this.hint = hint;
        this.usesRecommendFallback = usesRecommendFallback;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlayerInfoShelfPayload)) {
            return false;
        }
        PlayerInfoShelfPayload playerInfoShelfPayload = (PlayerInfoShelfPayload) other;
        return Intrinsics.areEqual(this.title, playerInfoShelfPayload.title) && Intrinsics.areEqual(this.cards, playerInfoShelfPayload.cards) && Intrinsics.areEqual(this.hint, playerInfoShelfPayload.hint) && this.usesRecommendFallback == playerInfoShelfPayload.usesRecommendFallback;
    }

    @Override
    public final int hashCode() {
        // Uses 1231 and 1237 for true and false, the same values as Boolean.hashCode. title, cards
        // and hint are used without null checks, so hashing needs all three non-null.
        return (((((this.title.hashCode() * 31) + this.cards.hashCode()) * 31) + this.hint.hashCode()) * 31) + (this.usesRecommendFallback ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        String str = this.title;
        List list = this.cards;
        String str2 = this.hint;
        return "PlayerInfoShelfPayload(title=" + str + ", cards=" + list + ", hint=" + str2 + ", usesRecommendFallback=" + this.usesRecommendFallback + ")";
    }
}
