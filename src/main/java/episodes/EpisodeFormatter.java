package episodes;

/** Episode numbers in card texts, e.g. format(5, "看到第", "话") = "看到第5话". */
public final class EpisodeFormatter {
    private EpisodeFormatter() {
    }

    public static String format(int number, String prefix, String suffix) {
        return prefix + number + suffix;
    }
}
