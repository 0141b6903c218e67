package app.player;

/**
 * An entry of the "next" hint: its own title and the label of its kind. Page and Parts name the
 * pair getRawTitle/getLabel, RecommendVideo names it rawTitle/sourceLabel; each name reads the other.
 */
public interface PageItem {
    default String getRawTitle() {
        return rawTitle();
    }

    default String getLabel() {
        return sourceLabel();
    }

    default String rawTitle() {
        return getRawTitle();
    }

    default String sourceLabel() {
        return getLabel();
    }
}
