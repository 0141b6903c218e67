/*
 * Continuation that carries fields for a suspended SearchRequests.collectResults call and
 * re-enters that method when it is resumed.
 */
package app.search;

import java.util.Set;

public final class SearchContinuation extends u3.c_2 {
    public int flags;
    public SearchRequests coordinator;
    public PagingState nextState;
    public kotlin.jvm.functions.Function1 onClick;
    public Set keys;
    public kotlin.jvm.functions.Function2 handler;
    public kotlin.jvm.internal.Ref.ObjectRef predicate;
    public int index;
    public Object result;
    public final SearchRequests outer;

    public SearchContinuation(SearchRequests searchRequests, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.outer = searchRequests;
    }

    // Resumes the suspended collectResults call with the delivered result
    @Override
    public final Object o(Object obj) {
        // The delivered value is kept in result, and flags gets its top bit set before re-entry.
        // Every other argument passed back is null, false or 0, with this continuation last.
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return SearchRequests.collectResults(this.outer, null, false, 0, null, null, null, null, null, null, this);
    }
}
