package B3;

import kotlin.jvm.functions.Function0;

/**
 * kotlin.jvm.functions.Function0 under its shrunk name: c() is invoke().
 */
public interface a_2 extends Function0<Object> {
    Object c();

    @Override
    default Object invoke() {
        return c();
    }
}
