package C0;

import com.google.common.base.Supplier;

/** The supplier lambda media3's ExoPlayer.Builder keeps for a fixed component: get returns it. */
public final class q_2 implements Supplier {
    public final Object value;
    public final int kind;

    public q_2(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return value;
    }
}
