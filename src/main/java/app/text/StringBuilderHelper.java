package app.text;

/** String builder helper under the name WatchProgressUi imports; the same as app.common.StringBuilders. */
public final class StringBuilderHelper {
    private StringBuilderHelper() {
    }

    public static String appendAndBuild(StringBuilder builder, Object value, String suffix) {
        return app.common.StringBuilders.appendAndBuild(builder, value, suffix);
    }
}
