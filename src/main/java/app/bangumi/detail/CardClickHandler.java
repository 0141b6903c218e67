/*
 * Two-argument item callback that plays a VideoCard in BangumiDetailActivity. Kind 0 plays it in
 * the "main" list and every other kind in the "extra" list. The saved position is resumed only for
 * the activity's progress episode.
 */
package app.bangumi.detail;

import blbl.cat3399.feature.my.BangumiDetailActivity;

import blbl.cat3399.core.model.VideoCard;

public final class CardClickHandler extends C3.k_2 implements B3.p_2 {
    public final int kind;
    public final BangumiDetailActivity activity;

    public CardClickHandler(BangumiDetailActivity activity, int kind) {
        super(2);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        kotlin.Unit unit = n3.k_2.a;
        BangumiDetailActivity activity = this.activity;
        Long positionMs = null;
        // Only the first argument is used: the clicked card.
        VideoCard card = (VideoCard) obj;
        switch (this.kind) {
            case 0: {
                Long epId = card.epId;
                // equals() is false when progressEpId is null, so only the episode matching the
                // saved progress gets a resume position.
                if (epId != null && epId.equals(activity.progressEpId)) {
                    Long seconds = activity.progressSeconds;
                    if (seconds != null) {
                        // Under 5 seconds counts as no progress. For example, 4 s starts from the
                        // beginning, while 90 s becomes 90000 ms.
                        if (seconds.longValue() < 5L) {
                            seconds = null;
                        }
                        if (seconds != null) {
                            positionMs = seconds * 1000L;
                        }
                    }
                }
                activity.playEpisode(card, "main", positionMs);
                return unit;
            }
            default: {
                Long epId = card.epId;
                if (epId != null && epId.equals(activity.progressEpId)) {
                    Long seconds = activity.progressSeconds;
                    if (seconds != null) {
                        if (seconds.longValue() < 5L) {
                            seconds = null;
                        }
                        if (seconds != null) {
                            positionMs = seconds * 1000L;
                        }
                    }
                }
                // Same resume rule as kind 0; only the list tag differs.
                activity.playEpisode(card, "extra", positionMs);
                return unit;
            }
        }
    }
}
