package app.card;

/** The actions of a card's long-press overlay. */
public enum Selection {
    WATCH_LATER,
    OPEN_DETAIL,
    OPEN_UP,
    DISMISS
}
