package app.card;

/** One action of a card's action overlay: what it does and the label shown for it. */
public final class DensityContextWrapper {
    public final Selection selection;
    public final String label;

    public DensityContextWrapper(Selection selection, String label) {
        this.selection = selection;
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
