package core;

import kotlin.Result;

/**
 * kotlin.Result.exceptionOrNull of an unboxed result, under a renamed holder.
 */
public final class ResultWrapper {
    private ResultWrapper() {
    }

    public static Throwable exceptionOrNull(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}
