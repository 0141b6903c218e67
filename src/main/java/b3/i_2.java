package b3;

/** Guava {@code com.google.common.base.Supplier} under its short name. */
public interface i_2 extends com.google.common.base.Supplier {
}
