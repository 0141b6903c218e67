package N;

import androidx.media3.common.FlagSet;

/**
 * media3 {@code androidx.media3.common.FlagSet.Builder} under its short name; a = add. The real
 * builder is final, so this one holds it.
 */
public final class j {
    public final FlagSet.Builder builder = new FlagSet.Builder();

    public j a(int flag) {
        builder.add(flag);
        return this;
    }
}
