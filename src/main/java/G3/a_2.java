package G3;

import kotlin.ranges.IntProgression;

/**
 * kotlin.ranges.IntRange under its shrunk name: first..last with step 1, whose iterator is a {@link b_2}.
 */
public final class a_2 extends IntProgression {
    public a_2(int first, int last) {
        super(first, last, 1);
    }

    @Override
    public b_2 iterator() {
        return new b_2(super.iterator());
    }
}
