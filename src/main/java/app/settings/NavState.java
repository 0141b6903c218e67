/*
 * Mutable holder of section, focus, scroll and pending-focus state. A value of -1 in id or
 * updatedAtMs, and NoPendingFocus.INSTANCE in pendingFocus, mark those values as unset, while the
 * nullable fields start as null.
 */
package app.settings;

public final class NavState {
    public int sectionIndex;
    public ItemKey focusedKey;
    public ItemKey lastFocusedKey;
    public Integer pendingPosition;
    public boolean restoring;
    public int scrollOffset;
    public Long focusRequestedAt;
    public int id = -1;
    public PendingFocus pendingFocus = NoPendingFocus.INSTANCE;
    public long updatedAtMs = -1;

    public final int getId() {
        return this.id;
    }
}
