package app.card;

/**
 * What a long press on a video card does (setting video_card_long_press_action): MANUAL shows the
 * action overlay, the others run that action at once. CardLongClickReference branches on the
 * ordinal, so the order is fixed.
 */
public enum LongPressAction {
    MANUAL,
    WATCH_LATER,
    OPEN_DETAIL,
    OPEN_UP,
    DISMISS;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }
}
