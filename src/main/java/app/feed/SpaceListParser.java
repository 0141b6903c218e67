/*
 * Coroutine body that passes a JSON array to ApiService.parseSpaceList and returns its result.
 * create binds a new instance, sharing the same array, to the given continuation, and invoke runs
 * that instance with Unit.
 */
package app.feed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import org.json.JSONArray;

public final class SpaceListParser extends SuspendLambda implements Function2<Object, Object, Object> {
    public final JSONArray array;

    public SpaceListParser(JSONArray jSONArray, Continuation continuation) {
        super(2, continuation);
        this.array = jSONArray;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new SpaceListParser(this.array, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SpaceListParser) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // A failure delivered on resume is rethrown here; the parse call takes no continuation, so
        // the body completes in a single step.
        ResultKt.throwOnFailure(obj);
        ApiService apiService = ApiService.INSTANCE;
        return ApiService.parseSpaceList(this.array);
    }
}
