/*
 * Turns a JSON array of live area groups into a list of LiveAreaGroup when run as a coroutine
 * body, each group holding the AreaItem entries parsed from its "list" array. create binds a fresh
 * instance, sharing the same array, to a new continuation, and invoke runs that instance with
 * Unit. invokeSuspend does all the parsing in one pass without suspending. Groups and items that
 * fail their checks are dropped silently rather than reported.
 */
package app.feed;

import java.util.ArrayList;

import app.model.AreaItem;
import app.model.LiveAreaGroup;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import org.json.JSONArray;
import org.json.JSONObject;

public final class LiveAreaListParser extends SuspendLambda implements Function2<Object, Object, Object> {
    public final JSONArray array;

    public LiveAreaListParser(JSONArray jSONArray, Continuation continuation) {
        super(2, continuation);
        this.array = jSONArray;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new LiveAreaListParser(this.array, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LiveAreaListParser) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure; otherwise the argument is not
        // used.
        ResultKt.throwOnFailure(obj);
        LiveApi liveApi = LiveApi.INSTANCE;
        JSONArray jSONArray = this.array;
        ArrayList arrayList = new ArrayList(jSONArray.length());
        int length = jSONArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            if (optJSONObject != null) {
                int optInt = optJSONObject.optInt("id", 0);
                String optString = BiliJsonUtil.optString("name", "", "optString(...)", optJSONObject);
                // A group is kept only with a positive id and a non-blank name, so id 0 or a name
                // of "  " drops the group together with all its items.
                if (optInt > 0 && !StringsKt.isBlank(optString)) {
                    ArrayList<AreaItem> arrayList3 = new ArrayList();
                    JSONArray optJSONArray = optJSONObject.optJSONArray("list");
                    // A missing "list" gives the group an empty item list instead of dropping it.
                    if (optJSONArray == null) {
                        optJSONArray = new JSONArray();
                    }
                    int length2 = optJSONArray.length();
                    for (int i2 = 0; i2 < length2; i2++) {
                        JSONObject jSONObject = optJSONArray.optJSONObject(i2);
                        if (jSONObject != null) {
                            String optString2 = jSONObject.optString("id", "");
                            Intrinsics.checkNotNullExpressionValue(optString2, "optString(...)");
                            // Item ids arrive as strings and are trimmed before parsing, so " 7 "
                            // gives 7, while "abc" or "" skips the item.
                            Integer intOrNull = StringsKt.toIntOrNull(StringsKt.trim(optString2).toString());
                            if (intOrNull != null) {
                                int intValue = intOrNull.intValue();
                                String optString3 = jSONObject.optString("parent_id", "");
                                Intrinsics.checkNotNullExpressionValue(optString3, "optString(...)");
                                Integer intOrNull2 = StringsKt.toIntOrNull(StringsKt.trim(optString3).toString());
                                // A missing or unparseable parent_id falls back to the enclosing
                                // group's id; for example, group 2 with parent_id "" gives
                                // parentId 2.
                                int intValue2 = intOrNull2 != null ? intOrNull2.intValue() : optInt;
                                String optString4 = BiliJsonUtil.optString("name", "", "optString(...)", jSONObject);
                                if (!StringsKt.isBlank(optString4)) {
                                    // Only a hot_status of exactly 1 counts as hot; 0, 2 or a
                                    // missing key do not.
                                    boolean z = jSONObject.optInt("hot_status", 0) == 1;
                                    String optString5 = BiliJsonUtil.optString("pic", "", "optString(...)", jSONObject);
                                    // A blank picture string is stored as null, so consumers only
                                    // need a null check.
                                    if (StringsKt.isBlank(optString5)) {
                                        optString5 = null;
                                    }
                                    arrayList3.add(new AreaItem(intValue, intValue2, optString4, z, optString5));
                                }
                            }
                        }
                    }
                    // The group is added even when none of its items survived the checks.
                    arrayList.add(new LiveAreaGroup(optInt, optString, arrayList3));
                }
            }
        }
        return arrayList;
    }
}
