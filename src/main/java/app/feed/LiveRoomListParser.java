/*
 * Converts a JSON array of live room objects into LiveAreaDetailItem entries when run as a
 * coroutine body. Any element that is not an object, or has no positive roomid, is dropped. Each
 * kept room reads its string fields through a JsonStringReader, turns the text_small count text
 * into a number, and maps non-positive ids and blank strings to null. create binds a new instance,
 * sharing the array, to a continuation, and invoke runs it once with Unit.
 */
package app.feed;

import java.util.ArrayList;

import app.model.LiveAreaDetailItem;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import org.json.JSONArray;
import org.json.JSONObject;

public final class LiveRoomListParser extends SuspendLambda implements Function2<Object, Object, Object> {
    public final JSONArray array;

    public LiveRoomListParser(JSONArray jSONArray, Continuation continuation) {
        super(2, continuation);
        this.array = jSONArray;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new LiveRoomListParser(this.array, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LiveRoomListParser) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        Integer areaId;
        String str;
        // A failed resume rethrows here; after that, parsing runs to the end without suspending.
        ResultKt.throwOnFailure(obj);
        LiveApi liveApi = LiveApi.INSTANCE;
        JSONArray jSONArray = this.array;
        ArrayList arrayList = new ArrayList(jSONArray.length());
        int length = jSONArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            LiveAreaDetailItem liveAreaDetailItem = null;
            if (optJSONObject != null) {
                JsonStringReader jsonStringReader = new JsonStringReader(optJSONObject, 0);
                // optLong gives 0 for a missing or non-numeric roomid, so such rooms fall into the
                // <= 0 check and are skipped.
                Long l = new Long(optJSONObject.optLong("roomid"));
                if (l.longValue() <= 0) {
                    l = null;
                }
                if (l != null) {
                    long longValue = l.longValue();
                    // A missing text_small reads as "0" and ends up as a count of 0.
                    String trim = StringsKt.trim(jsonStringReader.optString("text_small", "0")).toString();
                    Intrinsics.checkNotNullParameter(trim, "text");
                    String trim2 = StringsKt.trim(trim).toString();
                    long j = 0;
                    // Blank count text leaves j at 0.
                    if (!StringsKt.isBlank(trim2)) {
                        // Count text such as "1.2万" or "3亿" scaled to a plain number
                        MatchResult match = new Regex("^([0-9]+(?:\\.[0-9]+)?)([万亿]?)$").find(trim2, 0);
                        if (match == null) {
                            // Text the pattern rejects is tried as a plain long: "-5" parses as
                            // -5, while "1,234" or "abc" leaves 0.
                            Long longOrNull = StringsKt.toLongOrNull(trim2);
                            if (longOrNull != null) {
                                j = longOrNull.longValue();
                            }
                        } else {
                            Double doubleOrNull = StringsKt.toDoubleOrNull(match.getGroupValues().get(1));
                            if (doubleOrNull != null) {
                                double doubleValue = doubleOrNull.doubleValue();
                                String str2 = match.getGroupValues().get(2);
                                // The multiplier comes from the suffix. For example, "2.5万" gives
                                // 2.5 × 10000 = 25000, "3亿" gives 300000000, and "850" gives 850.
                                // The cast to long truncates any fraction toward zero.
                                j = (long) ((Intrinsics.areEqual(str2, "万") ? 1.0E4d : Intrinsics.areEqual(str2, "亿") ? 1.0E8d : 1.0d) * doubleValue);
                            }
                        }
                    }
                    long j2 = j;
                    int optInt = optJSONObject.optInt("live_status", 0);
                    Long l2 = new Long(optJSONObject.optLong("uid"));
                    if (l2.longValue() <= 0) {
                        l2 = null;
                    }
                    // A missing or non-positive uid is stored as 0.
                    long longValue2 = l2 != null ? l2.longValue() : 0L;
                    String optString2 = jsonStringReader.optString("title", "");
                    String optString22 = jsonStringReader.optString("uname", "");
                    // cover_from_user is read first and passed as the fallback value for
                    // room_cover, and the chosen text is trimmed.
                    String trim3 = StringsKt.trim(jsonStringReader.optString("room_cover", jsonStringReader.optString("cover_from_user", ""))).toString();
                    String trimFace = StringsKt.trim(jsonStringReader.optString("face", "")).toString();
                    // A blank avatar becomes null, while a blank cover stays an empty string.
                    String face = !StringsKt.isBlank(trimFace) ? trimFace : null;
                    boolean z = optInt == 1;
                    // Area ids of 0 or below are turned into null, and so are blank area names
                    // below.
                    Integer valueOf = Integer.valueOf(optJSONObject.optInt("parent_area_id", 0));
                    if (!(valueOf.intValue() > 0)) {
                        valueOf = null;
                    }
                    String trim4 = StringsKt.trim(jsonStringReader.optString("area_v2_parent_name", "")).toString();
                    String str3 = StringsKt.isBlank(trim4) ? null : trim4;
                    Integer valueOf2 = Integer.valueOf(optJSONObject.optInt("area_id", 0));
                    if (!(valueOf2.intValue() > 0)) {
                        valueOf2 = null;
                    }
                    // area_name_v2 is read with area_name passed as its fallback.
                    String trim5 = StringsKt.trim(jsonStringReader.optString("area_name_v2", jsonStringReader.optString("area_name", ""))).toString();
                    // Both branches keep the same areaId; only the name switches to null when it
                    // is blank.
                    if (StringsKt.isBlank(trim5)) {
                        str = null;
                        areaId = valueOf2;
                    } else {
                        str = trim5;
                        areaId = valueOf2;
                    }
                    liveAreaDetailItem = new LiveAreaDetailItem(longValue, longValue2, optString2, optString22, trim3, face, j2, z, valueOf, str3, areaId, str, null);
                }
            }
            // Elements that were not objects, or lacked a positive roomid, leave the item null and
            // are skipped here.
            if (liveAreaDetailItem != null) {
                arrayList.add(liveAreaDetailItem);
            }
        }
        return arrayList;
    }
}
