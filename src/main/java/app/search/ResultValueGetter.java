/*
 * Maps a search result item to its id field: seasonId for SeasonItem, roomId for
 * LiveAreaDetailItem, mid for FollowingEntry and id for VideoCard. Each shared constant expects
 * one item type, and passing an item of another type throws ClassCastException.
 */
package app.search;

import app.model.FollowingEntry;
import app.model.LiveAreaDetailItem;
import app.model.SeasonItem;
import blbl.cat3399.core.model.VideoCard;

public final class ResultValueGetter extends C3.k_2 implements B3.l_2 {
    public static final ResultValueGetter SEASON = new ResultValueGetter(0);
    public static final ResultValueGetter LIVE_AREA = new ResultValueGetter(1);
    public static final ResultValueGetter FOLLOWING = new ResultValueGetter(2);
    public static final ResultValueGetter VIDEO = new ResultValueGetter(3);
    /**
     * DEFAULT, like any index outside 0 to 3, reads seasonId the same way SEASON does.
     */
    public static final ResultValueGetter DEFAULT = new ResultValueGetter(4);
    /**
     * Fixed per constant; it decides which cast and which field b uses.
     */
    public final int index;

    public ResultValueGetter(int i) {
        super(1);
        this.index = i;
    }

    @Override
    public final Object b(Object obj) {
        switch (this.index) {
            case 0:
                SeasonItem seasonItem = (SeasonItem) obj;
                C3.j.g(seasonItem, "it");
                return seasonItem.seasonId;
            case 1:
                LiveAreaDetailItem liveAreaDetailItem = (LiveAreaDetailItem) obj;
                C3.j.g(liveAreaDetailItem, "it");
                return liveAreaDetailItem.roomId;
            case 2:
                FollowingEntry followingEntry = (FollowingEntry) obj;
                C3.j.g(followingEntry, "it");
                return followingEntry.mid;
            case 3:
                VideoCard videoCard = (VideoCard) obj;
                C3.j.g(videoCard, "it");
                return videoCard.id;
            default:
                SeasonItem seasonItem2 = (SeasonItem) obj;
                C3.j.g(seasonItem2, "it");
                return seasonItem2.seasonId;
        }
    }
}
