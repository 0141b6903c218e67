/*
 * Holds the suspended state of FollowingListActivity.fetchFollowings between resumptions.
 * invokeSuspend stores the resumed value, marks the call as a resumption, and re-enters
 * fetchFollowings with this object.
 */
package app.updetail;

import blbl.cat3399.feature.following.FollowingListActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchFollowingsContinuation extends ContinuationImpl {
    public Object result;
    public FollowingListActivity host;
    public int continuationState;
    public final FollowingListActivity activity;

    public FetchFollowingsContinuation(FollowingListActivity followingListActivity, Continuation continuation) {
        super(continuation);
        this.activity = followingListActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of the label flags this entry as a resumption rather than a fresh
        // call, following the Kotlin coroutine state-machine convention.
        this.continuationState |= Integer.MIN_VALUE;
        return FollowingListActivity.fetchFollowings(this.activity, this);
    }
}
