package app.updetail;

import blbl.cat3399.core.model.VideoCard;
import blbl.cat3399.feature.following.UpDetailActivity;

import kotlin.jvm.functions.Function1;

/**
 * The cards of one section row of the UP detail page (the activity's section sectionId), as a
 * playlist sees them; MATCHER gives a card's key, its trimmed title, by which the row's pages are
 * told apart.
 */
public final class SectionCards {
    public static final Function1<Object, String> MATCHER = SectionCards::key;

    public final UpDetailActivity activity;
    public final String sectionId;

    public SectionCards(UpDetailActivity activity, String sectionId) {
        this.activity = activity;
        this.sectionId = sectionId;
    }

    public static String key(Object card) {
        return card instanceof VideoCard ? ((VideoCard) card).title.trim() : "";
    }
}
