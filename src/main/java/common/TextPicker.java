package common;

/** Picks a text to show from candidates. */
public final class TextPicker {
    private TextPicker() {
    }

    /** The first candidate that is not null or blank, trimmed; null when there is none. */
    public static String firstOf(String[] candidates) {
        for (String s : candidates) {
            if (s != null && !s.trim().isEmpty()) return s.trim();
        }
        return null;
    }
}
