package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in routes of the player area: the reply thread of one root comment (the root and its
 * replies, a page at a time), computed from the site data's comments. An unknown root gives no
 * root and no replies. Also the pictures of a note (noteImages) and the length of a part or a
 * season episode (seconds).
 */
final class PlayerRoutes {
    private PlayerRoutes() {}

    /** /reply/thread?oid&root&pn&ps: {page:{num,size,count}, root, replies[]} (replies oldest first). */
    static JSONObject thread(List<JSONObject> comments, Map<String, String> p, Function<JSONObject, JSONObject> format) {
        long oid = parse(p.get("oid"), 0);
        long rootId = parse(p.get("root"), 0);
        long pn = Math.max(1, parse(p.get("pn"), 1));
        long ps = Math.max(1, parse(p.get("ps"), 20));
        JSONObject root = null;
        List<JSONObject> replies = new ArrayList<>();
        for (JSONObject c : comments) {
            if (c.optLong("oid") != oid) continue;
            if (c.optLong("rpid") == rootId && c.optLong("root") == 0) root = c;
            else if (c.optLong("root") == rootId) replies.add(c);
        }
        replies.sort((a, b) -> Long.compare(a.optLong("ctime"), b.optLong("ctime")));
        JSONArray page = new JSONArray();
        for (long i = (pn - 1) * ps; i < Math.min(replies.size(), pn * ps); i++) page.put(format.apply(replies.get((int) i)));
        try {
            JSONObject out = new JSONObject().put("page", new JSONObject().put("num", pn).put("size", ps).put("count", replies.size()))
                    .put("replies", page);
            return root == null ? out : out.put("root", format.apply(root));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * /note/images?cvid: {cvid, images[{src}]}. The stand-in keeps one note per video (cvid = aid):
     * its pictures are the video's cover, then one preview shot per part.
     */
    static JSONObject noteImages(JSONObject video, Function<String, String> url) {
        try {
            long aid = video.optLong("aid");
            JSONArray images = new JSONArray().put(new JSONObject().put("src", url.apply("/media/img/v" + aid + ".png")));
            JSONArray pages = video.optJSONArray("pages");
            for (int i = 0; pages != null && i < pages.length(); i++) {
                images.put(new JSONObject().put("src", url.apply("/media/img/shot" + pages.optJSONObject(i).optLong("cid") + ".png")));
            }
            return new JSONObject().put("cvid", aid).put("images", images);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The duration in seconds of the part or season episode {@code cid} (1 when no video has that
     * part and no season, in its episodes or its sections', that episode).
     */
    static long seconds(Collection<JSONObject> videos, Collection<JSONObject> seasons, long cid) {
        List<JSONArray> lists = new ArrayList<>();
        for (JSONObject v : videos) lists.add(v.optJSONArray("pages"));
        for (JSONObject s : seasons) {
            lists.add(s.optJSONArray("episodes"));
            JSONArray sections = s.optJSONArray("sections");
            for (int i = 0; sections != null && i < sections.length(); i++) lists.add(sections.optJSONObject(i).optJSONArray("episodes"));
        }
        for (JSONArray pages : lists) {
            for (int i = 0; pages != null && i < pages.length(); i++) {
                if (pages.optJSONObject(i).optLong("cid") == cid) return Math.max(1, pages.optJSONObject(i).optLong("duration"));
            }
        }
        return 1;
    }

    private static long parse(String s, long def) {
        try {
            return s == null ? def : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
