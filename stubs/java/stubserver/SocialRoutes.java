package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in server routes of the social screens (part of StubServer, which calls them with its
 * data and state): the list of users a user follows, from the follow state that /relation/modify
 * changes, and the search page's hot words and suggested query, the titles of the most viewed
 * videos.
 */
final class SocialRoutes {
    private SocialRoutes() {
    }

    /**
     * /relation/followings: vmid's followings, page pn of ps (default 20), each with its live room; order
     * follow_time (default) is the newest followed first, recent_visit the last visited first (by /space/acc),
     * then the users never visited.
     */
    static JSONObject followings(long vmid, Map<String, String> p, Map<Long, JSONObject> users, Map<Long, JSONObject> rooms,
            Set<String> follows, Map<String, Long> visits, String baseUrl) {
        List<Long> mids = new ArrayList<>();
        for (String key : follows) {
            String[] pair = key.split(":");
            if (Long.parseLong(pair[0]) == vmid) mids.add(0, Long.parseLong(pair[1]));
        }
        if ("recent_visit".equals(p.get("order"))) mids.sort(Comparator.comparingLong(m -> -visits.getOrDefault(vmid + ":" + m, 0L)));
        long pn = Math.max(1, parse(p.get("pn"), 1));
        long ps = Math.max(1, parse(p.get("ps"), 20));
        JSONArray list = new JSONArray();
        try {
            for (long i = (pn - 1) * ps; i < Math.min(mids.size(), pn * ps); i++) {
                long mid = mids.get((int) i);
                JSONObject u = users.get(mid);
                JSONObject room = null;
                // a user with several rooms shows the one that is live
                for (JSONObject r : rooms.values()) if (r.optLong("uid") == mid && (room == null || r.optInt("live_status") == 1)) room = r;
                list.put(new JSONObject().put("mid", mid).put("uname", u == null ? "user" + mid : u.optString("name"))
                        .put("sign", u == null ? "" : u.optString("sign")).put("face", baseUrl + "/media/img/face" + mid + ".png")
                        .put("roomid", room == null ? 0 : room.optLong("roomid")).put("live_status", room == null ? 0 : room.optInt("live_status")));
            }
            return new JSONObject().put("list", list).put("total", mids.size());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long parse(String value, long def) {
        try {
            return value == null || value.isEmpty() ? def : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** /search/hot: the titles of the eight most viewed videos, most viewed first. */
    static JSONObject hotWords(Collection<JSONObject> videos) {
        JSONArray list = new JSONArray();
        try {
            List<JSONObject> top = mostViewed(videos);
            for (int i = 0; i < Math.min(8, top.size()); i++) {
                list.put(new JSONObject().put("keyword", top.get(i).optString("title")).put("position", i + 1));
            }
            return new JSONObject().put("list", list);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** /search/default: the title of the most viewed video. */
    static JSONObject defaultQuery(Collection<JSONObject> videos) {
        List<JSONObject> top = mostViewed(videos);
        try {
            return new JSONObject().put("show_name", top.isEmpty() ? "" : top.get(0).optString("title"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<JSONObject> mostViewed(Collection<JSONObject> videos) {
        List<JSONObject> list = new ArrayList<>(videos);
        list.sort(Comparator.comparingLong((JSONObject v) -> v.optLong("view")).reversed());
        return list;
    }
}
