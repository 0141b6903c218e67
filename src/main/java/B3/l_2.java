package B3;

import kotlin.jvm.functions.Function1;

/**
 * kotlin.jvm.functions.Function1 under its shrunk name: b(x) is invoke(x).
 */
public interface l_2 extends Function1<Object, Object> {
    Object b(Object p1);

    @Override
    default Object invoke(Object p1) {
        return b(p1);
    }
}
