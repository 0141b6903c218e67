/*
 * Holds the saved locals of PlayerUtils.loadSubtitles between suspensions, in fields for
 * arguments, collections, flags and a position. On resume, invokeSuspend stores the result, sets
 * the sign bit of stateBits to mark the call as a resumption, and re-enters the function with null
 * arguments and this object.
 */
package app.player;

import java.util.AbstractCollection;
import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public int count;
    public int index;
    public Object result;
    public int stateBits;
    public Object arg0;
    public Object arg1;
    public Object arg2;
    public Object arg3;
    public AbstractCollection items;
    public ArrayList itemList;
    public boolean flagA;
    public boolean flagB;
    public int position;

    public SuspendContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        return PlayerUtils.loadSubtitles(null, null, null, null, null, this);
    }
}
