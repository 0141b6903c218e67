/*
 * Static forwarders to Kotlin runtime helpers: equality that tolerates nulls, null checks that
 * throw with the expression or parameter name in the message, building the failure value a
 * kotlin.Result holds, and the error for reading an unset lateinit property. The class keeps no
 * state, and the private constructor keeps it from being created.
 */
package support;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * kotlin.jvm.internal.Intrinsics under a renamed holder (with kotlin.ResultKt.createFailure); each member
 * forwards to the real one.
 */
public final class Checks {
    private Checks() {
    }

    /** Intrinsics.areEqual. */
    public static boolean areEqual(Object first, Object second) {
        // True when both are null, or when first.equals(second) holds; a null first with a
        // non-null second gives false without calling equals.
        return Intrinsics.areEqual(first, second);
    }

    /** Intrinsics.checkNotNullExpressionValue. */
    public static void checkExpressionNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Intrinsics.checkNotNull. */
    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /** Intrinsics.checkNotNullParameter. */
    public static void checkParameterNotNull(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** ResultKt.createFailure. */
    public static Object createFailure(Throwable exception) {
        // Returns the failure wrapper that a kotlin.Result stores, not a Result itself.
        return ResultKt.createFailure(exception);
    }

    /** Intrinsics.throwUninitializedPropertyAccessException. */
    public static void throwUninitialized(String propertyName) {
        // Always throws, so code after a call is never reached.
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
