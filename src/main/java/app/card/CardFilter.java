/*
 * Filters video cards by their stableKey against one shared set of blocked keys. Both filters
 * first copy that set through blockedKeySnapshot, then scan the cards against the copy, so the
 * lock is held only while copying.
 */
package app.card;

import blbl.cat3399.core.model.VideoCard;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class CardFilter {
    /**
     * Shared by every caller, and the shown code reads it only while synchronized on the set
     * itself.
     */
    public static final HashSet blockedKeys = new HashSet();

    public static List removeBlockedCards(List cards) {
        Intrinsics.checkNotNullParameter(cards, "cards");
        // Empty input returns Kotlin's shared EmptyList, not the caller's list.
        if (cards.isEmpty()) {
            return EmptyList.INSTANCE;
        }
        Set blocked = blockedKeySnapshot();
        if (blocked.isEmpty()) {
            // With nothing blocked, the same list instance is returned rather than a copy.
            return cards;
        }
        ArrayList list = new ArrayList();
        Iterator iterator = cards.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (!blocked.contains(((VideoCard)next).stableKey())) {
                list.add(next);
            }
        }
        return list;
    }

    public static ArrayList<VideoCard> filterDistinctCards(List cards, Set loadedStableKeys) {
        Intrinsics.checkNotNullParameter(cards, "cards");
        Intrinsics.checkNotNullParameter(loadedStableKeys, "loadedStableKeys");
        Set blocked = blockedKeySnapshot();
        // Keeps the first card for each key and drops blocked, already loaded and repeated keys,
        // in input order. For example, keys [a, b, a, c] with c loaded give the cards for [a, b].
        HashSet seen = new HashSet(cards.size());
        ArrayList<VideoCard> list = new ArrayList<>();
        Iterator iterator = cards.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            String key = ((VideoCard)next).stableKey();
            // Skip blocked keys, keys already loaded and duplicates within this batch.
            if (blocked.contains(key) || loadedStableKeys.contains(key) || !seen.add(key)) {
            } else {
                list.add((VideoCard) next);
            }
        }
        return list;
    }

    public static Set blockedKeySnapshot() {
        HashSet blockedKeys = CardFilter.blockedKeys;
        // The copy is taken under the lock so callers can read it without holding it.
        synchronized (blockedKeys) {
            if (!blockedKeys.isEmpty()) {
                return new HashSet(blockedKeys);
            } else {
                return EmptySet.INSTANCE;
            }
        }
    }
}
