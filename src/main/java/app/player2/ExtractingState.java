package app.player2;

/** The downloaded archive is being unpacked; label names the file taken out of it. */
public final class ExtractingState extends SearchCollector {
    public final String label;

    public ExtractingState(String label) {
        this.label = label;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ExtractingState && label.equals(((ExtractingState) o).label);
    }

    @Override
    public int hashCode() {
        return label.hashCode();
    }

    @Override
    public String toString() {
        return "Extracting(label=" + label + ")";
    }
}
