/*
 * Deferred focus step after a LEFT or RIGHT scroll in a section row. It moves focus one item
 * forward or back from the stored position by calling focusPosition with a fresh attempt count.
 */
package app.updetail;

public final class ScrollRunnable implements Runnable {
    // 0 moves focus to the next item, anything else to the previous one.
    public final int direction;
    public final SectionViewHolder owner;
    public final int position;

    public ScrollRunnable(SectionViewHolder owner, int position, int direction) {
        this.direction = direction;
        this.owner = owner;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.direction) {
            case 0:
                SectionViewHolder sectionViewHolder = this.owner;
                // A holder with NO_POSITION (-1) is no longer bound to a section, so the step is
                // dropped rather than focusing a row that was recycled.
                if (sectionViewHolder.getBindingAdapterPosition() != -1) {
                    // For example, pressing RIGHT on item 4 focuses item 5, starting from attempt
                    // 0.
                    sectionViewHolder.focusPosition(this.position + 1, 0);
                    return;
                }
                return;
            default:
                SectionViewHolder sectionViewHolder2 = this.owner;
                if (sectionViewHolder2.getBindingAdapterPosition() != -1) {
                    sectionViewHolder2.focusPosition(this.position - 1, 0);
                    return;
                }
                return;
        }
    }
}
