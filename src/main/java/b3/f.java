package b3;

/** Guava {@code com.google.common.base.Predicate} under its short name. */
public interface f extends com.google.common.base.Predicate {
}
