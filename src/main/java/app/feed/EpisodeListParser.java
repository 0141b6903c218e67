/*
 * Splits a season's raw episode list into a main episode list and a list of titled sections, with
 * each episode id kept at most once across both. Episodes are parsed one by one with parseEpisode.
 * An episode is main only when its section type is absent or zero and none of its badge or title
 * texts mark it as a preview, extra or PV. Non-main episodes wait while the section array is read,
 * and whatever no section claimed becomes a final extras section. One set of seen ids, filled by
 * main first, then sections, then extras, decides which copy of a repeated episode survives.
 */
package app.feed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.Episode;
import app.model.EpisodeSection;

import kotlin.text.StringsKt;

public final class EpisodeListParser extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    /**
     * Raw episode objects, each sorted into the main list or held back for the extras section.
     */
    public final JSONArray episodes;

    /**
     * Section objects, each with a title and its own episodes array, kept in input order in the
     * result.
     */
    public final JSONArray sections;

    public EpisodeListParser(JSONArray jSONArray, JSONArray jSONArray2, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.episodes = jSONArray;
        this.sections = jSONArray2;
    }

    /**
     * Ignores the scope, builds a fresh instance through create and runs it straight to completion
     * with Unit.
     */
    @Override // B3.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((EpisodeListParser) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override // u3.SuspendLambda
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new EpisodeListParser(this.episodes, this.sections, continuation);
    }

    @Override // u3.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        C3.j.q(obj);
        JSONArray jSONArray = this.episodes;
        // The 3n+64 initial capacity holds n ids without the set growing. The set is shared by all
        // three passes, so an episode appears only in the first place that claims it.
        HashSet hashSet = new HashSet(jSONArray.length() * 3 + 64);
        // arrayList collects main episodes. arrayList2 holds non-main candidates, which are not
        // yet recorded in the set, so titled sections can claim them first.
        ArrayList arrayList = new ArrayList(jSONArray.length());
        ArrayList arrayList2 = new ArrayList(32);
        int length = jSONArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject jSONObjectOptJSONObject = jSONArray.optJSONObject(i);
            if (jSONObjectOptJSONObject != null) {
                Episode episode = parseEpisode(jSONObjectOptJSONObject);
                if (episode != null) {
                    BiliApi biliApi = BiliApi.INSTANCE;
                    // section_type may be a number or a numeric string such as " 1 ". Anything
                    // else, including JSON null or a non-numeric string, counts as missing.
                    Object objOpt = jSONObjectOptJSONObject.opt("section_type");
                    Number integer = null;
                    if (objOpt != null && !objOpt.equals(JSONObject.NULL)) {
                        if (objOpt instanceof Number) {
                            integer = new Integer(((Number) objOpt).intValue());
                        } else if (objOpt instanceof String) {
                            integer = StringsKt.toIntOrNull(StringsKt.trim((String) objOpt).toString());
                        }
                    }
                    // Only a missing or zero section_type gets the text check. Any other value
                    // sends the episode straight to the candidates.
                    if (integer == null || integer.intValue() == 0) {
                        // Checked in order: the episode badge, badge_info.text and badgeInfo.text
                        // after normalizeBadge, then show_title and share_copy as they are.
                        kotlin.collections.builders.ListBuilder badgeTexts = new kotlin.collections.builders.ListBuilder();
                        badgeTexts.add(BiliApi.normalizeBadge(episode.badge));
                        JSONObject jSONObjectOptJSONObject2 = jSONObjectOptJSONObject.optJSONObject("badge_info");
                        badgeTexts.add(BiliApi.normalizeBadge(jSONObjectOptJSONObject2 != null ? jSONObjectOptJSONObject2.optString("text") : null));
                        JSONObject jSONObjectOptJSONObject3 = jSONObjectOptJSONObject.optJSONObject("badgeInfo");
                        badgeTexts.add(BiliApi.normalizeBadge(jSONObjectOptJSONObject3 != null ? jSONObjectOptJSONObject3.optString("text") : null));
                        badgeTexts.add(jSONObjectOptJSONObject.optString("show_title"));
                        badgeTexts.add(jSONObjectOptJSONObject.optString("share_copy"));
                        java.util.List builtTexts = badgeTexts.build();
                        boolean z = builtTexts instanceof Collection;
                        boolean isMain = true;
                        if (!z || !builtTexts.isEmpty()) {
                            ListIterator iterator = builtTexts.listIterator(0);
                            while (iterator.hasNext()) {
                                String str = (String) iterator.next();
                                String strG0 = null;
                                // Null and blank texts, such as an absent badge, are skipped
                                // rather than deciding anything.
                                if (str != null) {
                                    strG0 = StringsKt.trim(str).toString();
                                }
                                if (strG0 == null) {
                                    strG0 = "";
                                }
                                if (StringsKt.isBlank(strG0)) {
                                    continue;
                                }
                                // Previews, extras and PVs belong to the "other" section
                                if (StringsKt.contains(strG0, "预告", false) || StringsKt.contains(strG0, "花絮", false) || StringsKt.contains(strG0, "番外", false) || StringsKt.contains(strG0, "幕后", false)) {
                                    isMain = false;
                                    break;
                                }
                                // Uppercasing with Locale.ROOT makes the PV test case-insensitive
                                // whatever the device locale, so "pv 2" also matches.
                                Locale locale = Locale.ROOT;
                                C3.j.f(locale, "ROOT");
                                String upperCase = strG0.toUpperCase(locale);
                                C3.j.f(upperCase, "toUpperCase(...)");
                                if (StringsKt.contains(upperCase, "PV", false)) {
                                    isMain = false;
                                    break;
                                }
                            }
                        }
                        // A main episode whose epId was already taken is dropped outright, not
                        // demoted to the candidates.
                        if (isMain) {
                            if (hashSet.add(new Long(episode.epId))) {
                                arrayList.add(episode);
                            }
                            continue;
                        }
                    }
                    arrayList2.add(episode);
                }
            }
        }
        // Second pass: each titled section keeps only episodes whose epId is new, so main episodes
        // and earlier sections win over later ones.
        JSONArray jSONArray2 = this.sections;
        ArrayList arrayList3 = new ArrayList(jSONArray2.length() + 1);
        int length2 = jSONArray2.length();
        for (int i2 = 0; i2 < length2; i2++) {
            JSONObject jSONObjectOptJSONObject4 = jSONArray2.optJSONObject(i2);
            if (jSONObjectOptJSONObject4 != null) {
                String strO = BiliJsonUtil.optString("title", "", "optString(...)", jSONObjectOptJSONObject4);
                JSONArray jSONArrayOptJSONArray = jSONObjectOptJSONObject4.optJSONArray("episodes");
                if (jSONArrayOptJSONArray != null) {
                    ArrayList arrayList4 = new ArrayList(jSONArrayOptJSONArray.length());
                    int length3 = jSONArrayOptJSONArray.length();
                    for (int i3 = 0; i3 < length3; i3++) {
                        JSONObject jSONObjectOptJSONObject5 = jSONArrayOptJSONArray.optJSONObject(i3);
                        if (jSONObjectOptJSONObject5 != null) {
                            Episode episode2 = parseEpisode(jSONObjectOptJSONObject5);
                            if (episode2 != null && hashSet.add(new Long(episode2.epId))) {
                                arrayList4.add(episode2);
                            }
                        }
                    }
                    // Sections left empty after this filtering are dropped, as are objects with no
                    // episodes array.
                    if (!arrayList4.isEmpty()) {
                        arrayList3.add(new EpisodeSection(strO, arrayList4));
                    }
                }
            }
        }
        // Third pass: candidates that neither the main list nor any section claimed go, in input
        // order, into one extras section appended after all titled sections.
        ArrayList arrayList5 = new ArrayList(arrayList2.size());
        Iterator it = arrayList2.iterator();
        while (it.hasNext()) {
            Episode episode3 = (Episode) it.next();
            if (hashSet.add(new Long(episode3.epId))) {
                arrayList5.add(episode3);
            }
        }
        // No extras section is added when every candidate was already claimed.
        if (!arrayList5.isEmpty()) {
            arrayList3.add(new EpisodeSection("其他内容", arrayList5));
        }
        // Example: episodes [A id 1 no badge, B id 2 show_title "PV1", C id 1] with one section
        // [B, D id 4]. A goes main and B becomes a candidate. C is dropped as a repeated main. The
        // section takes B and D. B is then already seen, so the result is ([A], [section of B, D])
        // with no extras section.
        return new kotlin.Pair(arrayList, arrayList3);
    }

    /**
     * Builds an Episode, or returns null when neither id nor ep_id is positive. aid falls back to
     * avid, cid has no fallback, title and long_title default to "", and duration (seconds) to 0.
     */
    public static final Episode parseEpisode(JSONObject jSONObject) {
        Long lValueOf;
        // id wins when positive, and ep_id is used only otherwise. For example, id 0 with ep_id 35
        // gives 35, and both non-positive gives null.
        Long lValueOf2 = Long.valueOf(jSONObject.optLong("id"));
        if (lValueOf2.longValue() <= 0) {
            lValueOf2 = null;
        }
        if (lValueOf2 == null) {
            Long lValueOf3 = Long.valueOf(jSONObject.optLong("ep_id"));
            lValueOf3 = lValueOf3.longValue() > 0 ? lValueOf3 : null;
            if (lValueOf3 == null) {
                return null;
            }
            lValueOf2 = lValueOf3;
        }
        long jLongValue = lValueOf2.longValue();
        BiliApi biliApi = BiliApi.INSTANCE;
        // Badge lookup order: badge, badge_info.text, badgeInfo.text. The first value that
        // normalizeBadge does not turn into null is kept.
        String strV = BiliApi.normalizeBadge(jSONObject.optString("badge"));
        if (strV == null) {
            JSONObject jSONObjectOptJSONObject = jSONObject.optJSONObject("badge_info");
            String strV2 = BiliApi.normalizeBadge(jSONObjectOptJSONObject != null ? jSONObjectOptJSONObject.optString("text") : null);
            if (strV2 != null) {
                strV = strV2;
            } else {
                JSONObject jSONObjectOptJSONObject2 = jSONObject.optJSONObject("badgeInfo");
                strV = BiliApi.normalizeBadge(jSONObjectOptJSONObject2 != null ? jSONObjectOptJSONObject2.optString("text") : null);
            }
        }
        // A positive aid is never overridden: aid 0 with avid 99 yields 99.
        Long lValueOf4 = Long.valueOf(jSONObject.optLong("aid"));
        lValueOf4 = lValueOf4.longValue() > 0 ? lValueOf4 : null;
        if (lValueOf4 == null) {
            Long lValueOf5 = Long.valueOf(jSONObject.optLong("avid"));
            lValueOf = lValueOf5.longValue() > 0 ? lValueOf5 : null;
        } else {
            lValueOf = lValueOf4;
        }
        Long lValueOf6 = Long.valueOf(jSONObject.optLong("cid"));
        Long lValueOf7 = lValueOf6.longValue() > 0 ? lValueOf6 : null;
        // org.json returns an empty string for an absent key, so a blank bvid, and likewise a
        // blank cover below, is turned into null.
        String strOptString = jSONObject.optString("bvid");
        if (strOptString != null) {
            if (StringsKt.isBlank(strOptString)) {
                strOptString = null;
            }
        }
        String strOptString2 = jSONObject.optString("title", "");
        C3.j.f(strOptString2, "optString(...)");
        String strOptString3 = jSONObject.optString("long_title", "");
        C3.j.f(strOptString3, "optString(...)");
        String strOptString4 = jSONObject.optString("cover");
        if (strOptString4 != null && StringsKt.isBlank(strOptString4)) {
            strOptString4 = null;
        }
        // Argument order: id, aid, cid, bvid, title, long_title, cover, badge, duration.
        return new Episode(jLongValue, lValueOf, lValueOf7, strOptString, strOptString2, strOptString3, strOptString4, strV, jSONObject.optLong("duration"));
    }
}
