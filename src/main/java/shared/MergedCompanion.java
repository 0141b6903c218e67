package shared;

/** The companion object of an app enum (kind 16 = LaneDensity); it holds no state of its own. */
public final class MergedCompanion {
    public final int kind;

    public MergedCompanion(int kind) {
        this.kind = kind;
    }
}
