/*
 * Turns a raw season array into SeasonItem objects in input order, skipping entries that are not
 * objects or lack a positive season_id. For each season it resolves a watch-progress label, the
 * last watched episode id, a season badge and an episode badge, each through a chain of fallbacks.
 * It also reads the counts and the finished flag, mapping zero, negative, blank or missing values
 * to null.
 */
package app.feed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.SeasonItem;
import app.util.StringUtil;
import kotlin.text.StringsKt;

public final class SeasonListParser extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    /**
     * Raw season objects, only read through opt calls and never changed.
     */
    public final JSONArray seasons;

    public SeasonListParser(JSONArray jSONArray, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.seasons = jSONArray;
    }

    /**
     * Ignores the scope, builds a fresh instance through create and runs it to completion with
     * Unit.
     */
    @Override // B3.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SeasonListParser) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override // u3.SuspendLambda
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SeasonListParser(this.seasons, continuation);
    }

    /**
     * There is no suspension point, so the whole array is parsed in one step.
     */
    @Override // u3.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        C3.j.q(obj);
        JSONArray jSONArray = this.seasons;
        ArrayList arrayList = new ArrayList(jSONArray.length());
        int length = jSONArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject jSONObjectOptJSONObject = jSONArray.optJSONObject(i);
            if (jSONObjectOptJSONObject == null) {
                continue;
            }
            // A season_id that is 0, negative or absent (optLong gives 0) drops the entry
            // entirely.
            long jOptLong = jSONObjectOptJSONObject.optLong("season_id");
            Long lValueOf = new Long(jOptLong);
            if (lValueOf.longValue() <= 0) {
                lValueOf = null;
            }
            if (lValueOf != null) {
                long jLongValue = lValueOf.longValue();
                // progress may be an object or a plain string. jSONObject is non-null only in the
                // object case and is reused for the last-episode lookup below.
                Object objOpt = jSONObjectOptJSONObject.opt("progress");
                JSONObject jSONObject = objOpt instanceof JSONObject ? (JSONObject) objOpt : null;
                String str;
                if (objOpt instanceof JSONObject) {
                    // A non-blank index_show wins. Otherwise a positive last_ep_index is built
                    // into the label through StringUtil.concat, and 0 or absent leaves the label
                    // null.
                    str = jSONObject.optString("index_show");
                    if (str != null && StringsKt.isBlank(str)) {
                        str = null;
                    }
                    if (str == null) {
                        // Falls back to the last watched episode number
                        int iOptIntProgress = jSONObject.optInt("last_ep_index");
                        Integer numProgress = new Integer(iOptIntProgress);
                        if (numProgress.intValue() <= 0) {
                            numProgress = null;
                        }
                        str = numProgress != null ? StringUtil.concat(numProgress.intValue(), "看到第", "话") : null;
                    }
                } else if (objOpt instanceof String) {
                    // A non-blank string progress is used as the label verbatim. Any other type
                    // yields null.
                    str = (String) objOpt;
                    if (StringsKt.isBlank(str)) {
                        str = null;
                    }
                } else {
                    str = null;
                }
                // Takes the first positive of progress.last_ep_id, progress.last_epid, then the
                // top-level last_ep_id. Example: progress {last_ep_id: 0, last_epid: 77} gives 77.
                // A string progress skips straight to the top-level field.
                Long lL = jSONObject != null ? new Long(jSONObject.optLong("last_ep_id")) : null;
                if (lL == null || lL.longValue() <= 0) {
                    if (jSONObject != null) {
                        long jOptLong2 = jSONObject.optLong("last_epid");
                        lL = new Long(jOptLong2);
                        if (lL.longValue() <= 0) {
                            lL = null;
                        }
                    } else {
                        lL = null;
                    }
                    if (lL == null) {
                        long jOptLong3 = jSONObjectOptJSONObject.optLong("last_ep_id");
                        Long lValueOf2 = new Long(jOptLong3);
                        if (lValueOf2.longValue() <= 0) {
                            lValueOf2 = null;
                        }
                        lL = lValueOf2;
                    }
                }
                // A blank type name becomes null, and a missing title falls back to an empty
                // string.
                String strOptString = jSONObjectOptJSONObject.optString("season_type_name");
                if (strOptString != null && StringsKt.isBlank(strOptString)) {
                    strOptString = null;
                }
                String strOptString2 = jSONObjectOptJSONObject.optString("title", "");
                String strOptString3 = jSONObjectOptJSONObject.optString("cover");
                BiliApi biliApi = BiliApi.INSTANCE;
                // Same badge chain as for episodes: badge, badge_info.text, badgeInfo.text,
                // keeping the first non-null after normalizeBadge.
                String strV = BiliApi.normalizeBadge(jSONObjectOptJSONObject.optString("badge"));
                if (strV == null) {
                    JSONObject jSONObjectOptJSONObject2 = jSONObjectOptJSONObject.optJSONObject("badge_info");
                    String strV2 = BiliApi.normalizeBadge(jSONObjectOptJSONObject2 != null ? jSONObjectOptJSONObject2.optString("text") : null);
                    if (strV2 != null) {
                        strV = strV2;
                    } else {
                        JSONObject jSONObjectOptJSONObject3 = jSONObjectOptJSONObject.optJSONObject("badgeInfo");
                        strV = BiliApi.normalizeBadge(jSONObjectOptJSONObject3 != null ? jSONObjectOptJSONObject3.optString("text") : null);
                    }
                }
                // Episode badge chain, keeping the first non-null after normalizeBadge: badge_ep,
                // badgeEp, badge_ep_info.text, badgeEpInfo.text, then new_ep's badge,
                // badge_info.text and badgeInfo.text. The result is null when all of them fail or
                // new_ep is absent.
                String strV3 = BiliApi.normalizeBadge(jSONObjectOptJSONObject.optString("badge_ep"));
                if (strV3 == null) {
                    strV3 = BiliApi.normalizeBadge(jSONObjectOptJSONObject.optString("badgeEp"));
                    if (strV3 == null) {
                        JSONObject jSONObjectOptJSONObject4 = jSONObjectOptJSONObject.optJSONObject("badge_ep_info");
                        String strV4 = BiliApi.normalizeBadge(jSONObjectOptJSONObject4 != null ? jSONObjectOptJSONObject4.optString("text") : null);
                        if (strV4 != null) {
                            strV3 = strV4;
                        } else {
                            JSONObject jSONObjectOptJSONObject5 = jSONObjectOptJSONObject.optJSONObject("badgeEpInfo");
                            String strV5 = BiliApi.normalizeBadge(jSONObjectOptJSONObject5 != null ? jSONObjectOptJSONObject5.optString("text") : null);
                            if (strV5 != null) {
                                strV3 = strV5;
                            } else {
                                JSONObject jSONObjectOptJSONObject6 = jSONObjectOptJSONObject.optJSONObject("new_ep");
                                if (jSONObjectOptJSONObject6 != null) {
                                    String strV6 = BiliApi.normalizeBadge(jSONObjectOptJSONObject6.optString("badge"));
                                    if (strV6 == null) {
                                        JSONObject jSONObjectOptJSONObject7 = jSONObjectOptJSONObject6.optJSONObject("badge_info");
                                        String strV7 = BiliApi.normalizeBadge(jSONObjectOptJSONObject7 != null ? jSONObjectOptJSONObject7.optString("text") : null);
                                        if (strV7 != null) {
                                            strV6 = strV7;
                                        } else {
                                            JSONObject jSONObjectOptJSONObject8 = jSONObjectOptJSONObject6.optJSONObject("badgeInfo");
                                            strV6 = BiliApi.normalizeBadge(jSONObjectOptJSONObject8 != null ? jSONObjectOptJSONObject8.optString("text") : null);
                                        }
                                    }
                                    strV3 = strV6;
                                } else {
                                    strV3 = null;
                                }
                            }
                        }
                    }
                }
                // A total_count of 0 or less is treated as unknown.
                int iOptInt = jSONObjectOptJSONObject.optInt("total_count");
                Integer numValueOf = new Integer(iOptInt);
                if (numValueOf.intValue() <= 0) {
                    numValueOf = null;
                }
                // is_finish defaults to -1, so an absent field stays null. 1 maps to true, and any
                // other non-negative value, such as 0 or 2, maps to false.
                int iOptInt2 = jSONObjectOptJSONObject.optInt("is_finish", -1);
                Integer numValueOf2 = new Integer(iOptInt2);
                if (numValueOf2.intValue() < 0) {
                    numValueOf2 = null;
                }
                Boolean boolValueOf = numValueOf2 != null ? Boolean.valueOf(numValueOf2.intValue() == 1) : null;
                // Episode indexes use the same rule as total_count: 0 or less means unknown.
                int iOptInt3 = jSONObjectOptJSONObject.optInt("newest_ep_index");
                Integer numValueOf3 = new Integer(iOptInt3);
                if (numValueOf3.intValue() <= 0) {
                    numValueOf3 = null;
                }
                int iOptInt4 = jSONObjectOptJSONObject.optInt("last_ep_index");
                Integer numValueOf4 = new Integer(iOptInt4);
                if (numValueOf4.intValue() <= 0) {
                    numValueOf4 = null;
                }
                C3.j.d(strOptString2);
                // A blank cover is nulled inline. Argument order: season id, type name, title,
                // cover, badge, episode badge, progress label, total count, last index, last
                // episode id, newest index, finished.
                arrayList.add(new SeasonItem(jLongValue, strOptString, strOptString2, (strOptString3 == null || !StringsKt.isBlank(strOptString3)) ? strOptString3 : null, strV, strV3, str, numValueOf, numValueOf4, lL, numValueOf3, boolValueOf));
            }
        }
        // Seasons repeating a season_id are all kept.
        return arrayList;
    }
}
