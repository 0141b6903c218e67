package stubserver;

import org.json.JSONObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The order of /search results, as the request's "order" asks: videos by totalrank (views, then
 * likes and coins), click (views), pubdate (newest first) or danmaku (count); live rooms by online
 * (viewers) or livetime (rooms live now first, then the newest room); users by fans (followers in
 * the server's state), level or default (as found). An empty or unknown order keeps the list as found.
 */
final class SearchRoutes {
    private SearchRoutes() {
    }

    static void order(List<JSONObject> found, String type, String order, Map<Long, JSONObject> users, Set<String> follows) {
        Comparator<JSONObject> by = null;
        if (type.equals("video")) {
            switch (order) {
                case "totalrank":
                    by = desc(v -> stat(v, "view") + 10 * stat(v, "like") + 20 * stat(v, "coin"));
                    break;
                case "click":
                    by = desc(v -> stat(v, "view"));
                    break;
                case "pubdate":
                    by = desc(v -> v.optLong("pubdate"));
                    break;
                case "danmaku":
                    by = desc(v -> stat(v, "danmaku"));
                    break;
                default:
                    break;
            }
        } else if (type.equals("live_room")) {
            if (order.equals("online")) by = desc(r -> r.optLong("online"));
            else if (order.equals("livetime")) by = desc(r -> r.optInt("live_status") * 1_000_000_000L + r.optLong("roomid"));
        } else if (type.equals("bili_user")) {
            if (order.equals("fans")) by = desc(u -> follows.stream().filter(k -> k.endsWith(":" + u.optLong("mid"))).count());
            else if (order.equals("level")) by = desc(u -> users.get(u.optLong("mid")) == null ? 0 : users.get(u.optLong("mid")).optLong("level"));
        }
        if (by != null) found.sort(by);
    }

    private static long stat(JSONObject card, String key) {
        JSONObject stat = card.optJSONObject("stat");
        return stat == null ? 0 : stat.optLong(key);
    }

    private static Comparator<JSONObject> desc(java.util.function.ToLongFunction<JSONObject> key) {
        return Comparator.comparingLong(key).reversed();
    }
}
