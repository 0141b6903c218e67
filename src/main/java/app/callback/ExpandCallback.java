package app.callback;

/** Asks the comment list to show a cut-off comment in full (argument: the comment's rpid). */
public interface ExpandCallback extends kotlin.jvm.functions.Function1<Object, Object> {
}
