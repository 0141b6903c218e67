package app.dynamic;

/** A source the custom page can show as a tab: its key (the page it opens) and its label. */
public class RecommendAdapter {
    public final String source;
    public final String label;

    public RecommendAdapter(String source, String label) {
        this.source = source;
        this.label = label;
    }
}
