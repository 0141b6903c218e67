package n3;

import kotlin.Result;

/**
 * kotlin.Result under its shrunk name: new f(value) boxes a result, a(value) is exceptionOrNull() of an
 * unboxed one (a Result.Failure holds the exception).
 */
public final class f {
    public final Object value;

    public f(Object value) {
        this.value = value;
    }

    public static Throwable a(Object value) {
        return value instanceof Result.Failure ? ((Result.Failure) value).exception : null;
    }
}
