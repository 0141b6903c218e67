package C3;

import java.util.List;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;

/**
 * kotlin.jvm.internal.Intrinsics under its shrunk name, merged with a few statics of kotlin.ResultKt,
 * kotlin.collections.CollectionsKt and kotlin.text.CharsKt. Each member forwards to the real one.
 */
public class j {
    j() {
    }

    /** Intrinsics.areEqual. */
    public static boolean c(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** Intrinsics.checkNotNull. */
    public static void d(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /** Intrinsics.checkNotNullExpressionValue. */
    public static void f(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Intrinsics.checkNotNullParameter. */
    public static void g(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** ResultKt.createFailure: the unboxed failed Result of a runCatching. */
    public static Object i(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    /** CharsKt.isWhitespace. */
    public static boolean l(char c) {
        return CharsKt.isWhitespace(c);
    }

    /** CollectionsKt.listOf(element). */
    public static List m(Object element) {
        return CollectionsKt.listOf(element);
    }

    /** ResultKt.throwOnFailure. */
    public static void q(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** Intrinsics.throwUninitializedPropertyAccessException. */
    public static void r(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
