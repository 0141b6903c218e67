package C3;

/**
 * kotlin.jvm.internal.Intrinsics as files that call its shrunk members (g, f, c ...) name it: the
 * same statics as {@link j}.
 */
public final class Intrinsics extends j {
    private Intrinsics() {
    }
}
