package I3;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/**
 * kotlin.sequences.SequencesKt under its shrunk name.
 */
public final class j {
    private j() {
    }

    /** Sequence.firstOrNull. */
    public static Object s(Sequence sequence) {
        return SequencesKt.firstOrNull(sequence);
    }

    /** generateSequence(seed, nextFunction). */
    public static Sequence t(Object seed, Function1 nextFunction) {
        return SequencesKt.generateSequence(seed, nextFunction);
    }
}
