package C3;

import kotlin.jvm.internal.Lambda;

/**
 * kotlin.jvm.internal.Lambda under its shrunk name; the constructor takes the arity.
 */
public abstract class k_2 extends Lambda<Object> {
    public k_2(int arity) {
        super(arity);
    }
}
