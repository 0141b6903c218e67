/*
 * Callback contract for an item click and for a play request with an optional episode ID and
 * season number.
 */
package app.bangumi.detail;

public interface ItemListener {
    void onItemClick(long itemId, String itemType);

    void onItemPlay(long itemId, boolean isSeason, Long episodeId, Integer seasonNumber);
}
