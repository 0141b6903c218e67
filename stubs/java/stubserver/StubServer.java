/*
 * Each request under / goes through handle, which merges the query and form body into one
 * parameter map and reads the cookies. It then either generates a /media/ file from the file
 * name's hash, or runs route under the server's lock and wraps the result in the envelope, turning
 * ApiError into its own code and any other runtime exception into -400. Reads use the maps filled
 * from the data file at start. Likes, coins, follows, folders, history, comments and sessions live
 * only in this process's memory, so each start begins again from the data file's state, unlike a
 * real account service. Logged-in writes need a SESSDATA cookie handed out by the QR poll, a POST,
 * and a csrf value equal to that session's bili_jct.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * Stand-in for the video site's HTTP API (no real service is reached). It serves every endpoint that
 * the app's API objects (app.feed.BiliApi, ApiService, LiveApi, app.player.SponsorBlockApi) call,
 * from the small data file stubs/data/site.json: videos, parts, owners, comments, danmaku,
 * subtitles, live rooms and areas, seasons and episodes, users. Each answer is computed from the
 * request, the data and the state that earlier requests changed (likes, coins, favourite folders,
 * history, watch-later, follows, QR-login sessions). Answers use the envelope
 * {"code","message","data"}; a code other than 0 is an error. Image and media URLs point back at
 * this server, which generates small PNG and WAV files. The QR login stand-in confirms its own key
 * on the second poll and then sets the session cookies (SESSDATA, bili_jct, DedeUserID).
 */
public final class StubServer {
    private static final long SEG_MS = 360_000L;

    private final HttpServer http;
    private final Map<Long, JSONObject> videos = new LinkedHashMap<>();
    private final Map<String, JSONObject> videosByBvid = new HashMap<>();
    private final Map<Long, JSONObject> users = new LinkedHashMap<>();
    private final Map<Long, JSONObject> rooms = new LinkedHashMap<>();
    private final Map<Long, JSONObject> seasons = new LinkedHashMap<>();
    private final JSONObject data;
    private final long loginMid;
    // state changed by requests
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<String, String> csrfBySession = new HashMap<>();
    private final Map<String, Integer> qrPolls = new HashMap<>();
    private final Set<String> likes = new HashSet<>();
    private final Map<String, Integer> coins = new HashMap<>();
    private final Set<String> follows = new LinkedHashSet<>();  // in the order followed
    private final Map<String, Long> visits = new HashMap<>();  // "mid:visited mid" -> time of the last /space/acc
    private final Set<String> seasonFollows = new HashSet<>();
    private final Set<String> dislikes = new HashSet<>();
    private final Map<Long, JSONObject> folders = new LinkedHashMap<>();
    private final Map<Long, LinkedHashSet<Long>> watchLater = new HashMap<>();
    private final List<JSONObject> history = new ArrayList<>();
    private final List<JSONObject> comments = new ArrayList<>();
    private final Map<Long, Map<Long, Long>> heartbeats = new HashMap<>();
    private final Map<String, Long> danmuTokens = new HashMap<>();
    private final Map<String, JSONArray> reports = new HashMap<>();
    /**
     * Seconds counter for view_at, visit and comment times: each use takes max(clock + 1, now), so
     * two events in the same second still get distinct, increasing times.
     */
    private long clock;
    private final long startedAt = System.nanoTime();

    private StubServer(int port, JSONObject data) throws IOException {
        this.data = data;
        for (JSONObject v : objects(data.optJSONArray("videos"))) {
            videos.put(v.optLong("aid"), v);
            videosByBvid.put(v.optString("bvid"), v);
        }
        for (JSONObject u : objects(data.optJSONArray("users"))) users.put(u.optLong("mid"), u);
        for (JSONObject r : objects(data.optJSONArray("live_rooms"))) rooms.put(r.optLong("roomid"), r);
        for (JSONObject s : objects(data.optJSONArray("seasons"))) seasons.put(s.optLong("season_id"), s);
        comments.addAll(objects(data.optJSONArray("comments")));
        JSONObject state = data.optJSONObject("state");
        loginMid = state.optLong("login_mid");
        for (JSONObject f : objects(state.optJSONArray("folders"))) folders.put(f.optLong("media_id"), J.copy(f));
        JSONArray fl = state.optJSONArray("follows");
        for (int i = 0; i < fl.length(); i++) follows.add(fl.optJSONArray(i).optLong(0) + ":" + fl.optJSONArray(i).optLong(1));
        JSONArray sf = state.optJSONArray("season_follows");
        for (int i = 0; i < sf.length(); i++) seasonFollows.add(sf.optJSONArray(i).optLong(0) + ":" + sf.optJSONArray(i).optLong(1));
        clock = System.currentTimeMillis() / 1000;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        // HttpServer picks the longest matching context, so /media/av/ and /media/lib/ go to
        // MediaRoutes, while other /media/ paths, such as images, fall through to handle and
        // media().
        MediaRoutes.register(http, cid -> PlayerRoutes.seconds(videos.values(), seasons.values(), cid),
                room -> rooms.containsKey(room) && rooms.get(room).optInt("live_status") == 1);
        // The settings answers come from settings.json in the folder of the site data file, and
        // they run under SettingsRoutes' own lock, not this server's.
        http.createContext("/app/", new SettingsRoutes(new File(System.getProperty("stub.data", "stubs/data/site.json")))::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts the server on the given port (0 = a free one), with the data file stubs/data/site.json (or -Dstub.data). */
    public static StubServer start(int port) {
        try {
            File file = new File(System.getProperty("stub.data", "stubs/data/site.json"));
            return new StubServer(port, new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("stub server: " + e.getMessage(), e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        LiveCommentServer.stop(this);
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }

    // ---- plumbing ----

    private static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** JSONObject whose put does not throw, so answers can be built in chains and lambdas. */
    private static final class J extends JSONObject {
        static J copy(JSONObject from) {
            J j = new J();
            for (java.util.Iterator<String> it = from.keys(); it.hasNext(); ) {
                String k = it.next();
                j.put(k, from.opt(k));
            }
            return j;
        }

        @Override
        public J put(String name, Object value) {
            try {
                super.put(name, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        @Override
        public J put(String name, long value) {
            return put(name, (Object) value);
        }

        @Override
        public J put(String name, int value) {
            return put(name, (Object) value);
        }

        @Override
        public J put(String name, boolean value) {
            return put(name, (Object) value);
        }
    }

    private static final class Call {
        final Map<String, String> p = new HashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        final List<String> setCookies = new ArrayList<>();
        String method;
        int status = 200;
    }

    private void handle(HttpExchange ex) throws IOException {
        Call c = new Call();
        c.method = ex.getRequestMethod();
        String query = ex.getRequestURI().getRawQuery();
        // Query and form body fill one map, so a body field replaces a query field of the same
        // name.
        parseForm(query, c.p);
        try (InputStream in = ex.getRequestBody()) {
            parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), c.p);
        }
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0) c.cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
            }
        }
        String path = ex.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("/media/")) {
            body = media(path);
            type = path.endsWith(".png") ? "image/png" : path.endsWith(".wav") ? "audio/wav" : "application/octet-stream";
        } else {
            Object out;
            synchronized (this) {
                try {
                    Object d = route(path, c);
                    // /skip/ answers are sent as a bare JSON array with no envelope; every other
                    // route's result is wrapped with code 0.
                    out = d instanceof JSONArray && path.startsWith("/skip/") ? d : envelope(0, "0", d);
                } catch (ApiError e) {
                    out = envelope(e.code, e.getMessage(), null);
                } catch (RuntimeException e) {
                    // Any other failure, such as a field missing from the data, still goes out
                    // with HTTP status 200 and code -400, since only /skip/segments changes
                    // c.status.
                    out = envelope(-400, "bad request: " + e.getMessage(), null);
                }
            }
            body = out.toString().getBytes(StandardCharsets.UTF_8);
        }
        for (String sc : c.setCookies) ex.getResponseHeaders().add("Set-Cookie", sc);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(c.status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq);
            String v = eq < 0 ? "" : kv.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static J envelope(int code, String message, Object d) {
        J o = new J();
        o.put("code", code);
        o.put("message", message);
        if (d != null) o.put("data", d);
        return o;
    }

    private static List<JSONObject> objects(JSONArray a) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) out.add(a.optJSONObject(i));
        return out;
    }

    private static String str(Call c, String name, String def) {
        String v = c.p.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    private static long num(Call c, String name, long def) {
        String v = c.p.get(name);
        if (v == null || v.isEmpty()) return def;
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(-400, "invalid " + name);
        }
    }

    private Long session(Call c) {
        String sess = c.cookies.get("SESSDATA");
        return sess == null ? null : sessions.get(sess);
    }

    private long login(Call c) {
        Long mid = session(c);
        if (mid == null) throw new ApiError(-101, "账号未登录");
        return mid;
    }

    /** Logged-in write: also checks the csrf form value against the session's bili_jct. */
    private long write(Call c) {
        long mid = login(c);
        if (!"POST".equals(c.method)) throw new ApiError(-405, "method not allowed");
        String csrf = c.p.get("csrf");
        if (csrf == null || csrf.isEmpty()) throw new ApiError(-111, "missing_csrf");
        // The csrf value must equal the bili_jct that the QR poll issued together with this
        // SESSDATA.
        if (!csrf.equals(csrfBySession.get(c.cookies.get("SESSDATA")))) throw new ApiError(-111, "csrf 校验失败");
        return mid;
    }

    private JSONObject video(Call c) {
        String bvid = str(c, "bvid", null);
        JSONObject v = bvid != null ? videosByBvid.get(bvid) : videos.get(num(c, "aid", num(c, "avid", 0)));
        if (v == null) v = episodeArchive(bvid, num(c, "aid", num(c, "avid", 0)));
        if (v == null) throw new ApiError(-404, "没有找到");
        return v;
    }

    /** A season episode's archive (its aid, bvid and one page), made from the season's data. */
    private JSONObject episodeArchive(String bvid, long aid) {
        for (JSONObject s : seasons.values()) {
            List<JSONObject> eps = objects(s.optJSONArray("episodes"));
            for (JSONObject sec : objects(s.optJSONArray("sections"))) eps.addAll(objects(sec.optJSONArray("episodes")));
            for (JSONObject e : eps) {
                J ep = episode(e);
                if (bvid != null ? !bvid.equals(ep.optString("bvid")) : e.optLong("aid") != aid) continue;
                String title = s.optString("title") + " " + e.optString("long_title");
                return ep.put("title", title).put("desc", title).put("tags", new JSONArray().put(new J().put("tag_name", s.optInt("season_type") == 1 ? "番剧" : "电影")))
                        .put("pages", new JSONArray().put(new J().put("cid", e.optLong("cid")).put("part", e.optString("long_title")).put("duration", e.optLong("duration"))));
            }
        }
        return null;
    }

    private static J paged(List<JSONObject> all, Call c, long defPs, String listKey) {
        long pn = Math.max(1, num(c, "pn", num(c, "page", 1)));
        long ps = Math.max(1, num(c, "ps", num(c, "page_size", defPs)));
        JSONArray items = new JSONArray();
        for (long i = (pn - 1) * ps; i < Math.min(all.size(), pn * ps); i++) items.put(all.get((int) i));
        J o = new J();
        o.put(listKey, items);
        o.put("page", new J().put("num", pn).put("size", ps).put("count", all.size()));
        o.put("has_more", pn * ps < all.size());
        return o;
    }

    // ---- model JSON ----

    /** One DASH stream of the play URL (the stand-in's media are WAV tones), with its backup line: the same host under its other name. */
    private J stream(long id, String rel, long bandwidth) {
        return new J().put("id", id).put("baseUrl", url(rel)).put("backupUrl", new JSONArray().put(url(rel).replace("//127.0.0.1:", "//localhost:"))).put("bandwidth", bandwidth)
                .put("mimeType", "audio/wav").put("codecs", "pcm");
    }

    private String url(String rel) {
        return rel.startsWith("/") ? baseUrl() + rel : rel;
    }

    private J owner(long mid) {
        JSONObject u = users.get(mid);
        return new J().put("mid", mid).put("name", u == null ? "user" + mid : u.optString("name"))
                .put("face", url("/media/img/face" + mid + ".png"));
    }

    private int likeCount(long aid) {
        int n = 0;
        for (String k : likes) if (k.endsWith(":" + aid)) n++;
        return n;
    }

    private J card(JSONObject v) {
        long aid = v.optLong("aid");
        J o = new J();
        o.put("aid", aid).put("bvid", v.optString("bvid")).put("cid", v.optJSONArray("pages").optJSONObject(0).optLong("cid"));
        o.put("title", v.optString("title")).put("pic", url("/media/img/v" + aid + ".png"));
        o.put("duration", v.optLong("duration")).put("pubdate", v.optLong("pubdate")).put("tid", v.optInt("tid"));
        o.put("owner", owner(v.optLong("mid")));
        int coinSum = 0;
        for (Map.Entry<String, Integer> e : coins.entrySet()) if (e.getKey().endsWith(":" + aid)) coinSum += e.getValue();
        int favs = 0;
        for (JSONObject f : folders.values()) if (contains(f.optJSONArray("items"), aid)) favs++;
        o.put("stat", new J().put("view", v.optLong("view") + views(aid)).put("like", v.optLong("like") + likeCount(aid))
                .put("coin", v.optLong("coin") + coinSum).put("favorite", v.optLong("favorite") + favs)
                .put("danmaku", v.optLong("danmaku")).put("reply", rootComments(aid).size()));
        return o;
    }

    private int views(long aid) {
        int n = 0;
        for (JSONObject h : history) if (h.optLong("aid") == aid) n++;
        return n;
    }

    private static boolean contains(JSONArray a, long value) {
        for (int i = 0; i < a.length(); i++) if (a.optLong(i) == value) return true;
        return false;
    }

    private List<JSONObject> cards(Predicate<JSONObject> keep, Comparator<JSONObject> order) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject v : videos.values()) if (keep.test(v)) list.add(v);
        if (order != null) list.sort(order);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject v : list) out.add(card(v));
        return out;
    }

    private static final Comparator<JSONObject> NEWEST = (a, b) -> Long.compare(b.optLong("pubdate"), a.optLong("pubdate"));

    private Comparator<JSONObject> mostViewed() {
        return (a, b) -> Long.compare(b.optLong("view") + views(b.optLong("aid")), a.optLong("view") + views(a.optLong("aid")));
    }

    private J comment(JSONObject r, boolean withChildren) {
        long rpid = r.optLong("rpid");
        List<JSONObject> children = new ArrayList<>();
        for (JSONObject x : comments) if (x.optLong("root") == rpid) children.add(x);
        JSONArray pictures = new JSONArray();
        JSONArray paths = r.optJSONArray("pictures");
        for (int i = 0; paths != null && i < paths.length(); i++) pictures.put(new J().put("img_src", url(paths.optString(i))));
        J o = new J().put("rpid", rpid).put("oid", r.optLong("oid")).put("mid", r.optLong("mid"))
                .put("root", r.optLong("root")).put("parent", r.optLong("parent", r.optLong("root"))).put("ctime", r.optLong("ctime")).put("like", r.optLong("like"))
                .put("content", new J().put("message", r.optString("message")).put("pictures", pictures))
                .put("member", new J().put("mid", r.optLong("mid")).put("uname", owner(r.optLong("mid")).optString("name"))
                        .put("avatar", url("/media/img/face" + r.optLong("mid") + ".png")))
                .put("rcount", children.size()).put("note_cvid", r.optLong("note_cvid"));
        if (withChildren) {
            JSONArray sub = new JSONArray();
            for (int i = 0; i < Math.min(3, children.size()); i++) sub.put(comment(children.get(i), false));
            o.put("replies", sub);
        }
        return o;
    }

    private List<JSONObject> rootComments(long oid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject x : comments) if (x.optLong("oid") == oid && x.optLong("root") == 0) out.add(x);
        return out;
    }

    private static String countText(long n) {
        if (n >= 100_000_000L) return String.format("%.1f亿", n / 1e8);
        if (n >= 10_000L) return String.format("%.1f万", n / 1e4);
        return Long.toString(n);
    }

    private JSONObject area(long id, boolean parent) {
        for (JSONObject g : objects(data.optJSONArray("live_areas"))) {
            if (parent && g.optLong("id") == id) return g;
            for (JSONObject a : objects(g.optJSONArray("list"))) if (!parent && a.optLong("id") == id) return a;
        }
        return new J().put("name", "");
    }

    private J room(JSONObject r) {
        long id = r.optLong("roomid");
        long uid = r.optLong("uid");
        return new J().put("roomid", id).put("uid", uid).put("title", r.optString("title"))
                .put("uname", owner(uid).optString("name")).put("face", url("/media/img/face" + uid + ".png"))
                .put("room_cover", url("/media/img/room" + id + ".png")).put("online", r.optLong("online"))
                .put("text_small", countText(r.optLong("online"))).put("live_status", r.optInt("live_status"))
                .put("parent_area_id", r.optLong("parent_area_id")).put("area_id", r.optLong("area_id"))
                .put("area_v2_parent_name", area(r.optLong("parent_area_id"), true).optString("name"))
                .put("area_name_v2", area(r.optLong("area_id"), false).optString("name"));
    }

    private J season(JSONObject s, Long mid) {
        long id = s.optLong("season_id");
        JSONArray eps = s.optJSONArray("episodes");
        J o = new J().put("season_id", id).put("title", s.optString("title"))
                .put("cover", url(s.optString("cover"))).put("season_type", s.optInt("season_type"))
                .put("season_type_name", s.optInt("season_type") == 1 ? "番剧" : "电影")
                .put("total_count", eps.length()).put("is_finish", s.optInt("is_finish"))
                .put("new_ep", new J().put("index_show", "更新至第" + eps.length() + "话"));
        if (mid != null && seasonFollows.contains(mid + ":" + id)) {
            for (JSONObject h : historyOf(mid)) {
                for (JSONObject ep : objects(eps)) {
                    if (ep.optLong("cid") == h.optLong("cid")) {
                        o.put("progress", new J().put("last_ep_id", ep.optLong("ep_id"))
                                .put("last_ep_index", ep.optString("title")).put("index_show", "看到第" + ep.optString("title") + "话"));
                    }
                }
                if (o.has("progress")) break;
            }
        }
        return o;
    }

    private J episode(JSONObject e) {
        J o = J.copy(e);
        o.put("id", e.optLong("ep_id")).put("bvid", "BV1ep" + String.format("%07d", e.optLong("aid")))
                .put("cover", url("/media/img/ep" + e.optLong("ep_id") + ".png"));
        if (!e.optString("badge").isEmpty()) o.put("badge_info", new J().put("text", e.optString("badge")));
        return o;
    }

    private List<JSONObject> historyOf(long mid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject h : history) if (h.optLong("mid") == mid) out.add(h);
        out.sort((a, b) -> Long.compare(b.optLong("view_at"), a.optLong("view_at")));
        return out;
    }

    private void recordProgress(long mid, long aid, long cid, long progressSec) {
        // Only one history entry is kept per user and video, so views() adds at most one view per
        // user per video, however often that user watches.
        history.removeIf(h -> h.optLong("mid") == mid && h.optLong("aid") == aid);
        clock = Math.max(clock + 1, System.currentTimeMillis() / 1000);
        history.add(new J().put("mid", mid).put("aid", aid).put("cid", cid).put("progress", progressSec).put("view_at", clock));
    }

    private JSONObject videoOrNull(long aid, String bvid) {
        JSONObject v = bvid != null && !bvid.isEmpty() ? videosByBvid.get(bvid) : null;
        return v != null ? v : videos.get(aid);
    }

    // ---- routes ----

    private Object route(String path, Call c) {
        switch (path) {
            // feeds
            case "/feed/recommend": {
                Long mid = session(c);
                // The order is fixed and computed from each aid alone, so every request and every
                // user sees the same sequence, apart from the videos that user disliked; the feed
                // is not personalised as a real one is.
                List<JSONObject> all = cards(v -> mid == null || !dislikes.contains(mid + ":" + v.optLong("aid")),
                        Comparator.comparingLong(v -> v.optLong("aid") * 7919 % 97));
                long cursor = Math.max(1, num(c, "cursor", 1));
                long ps = Math.max(1, num(c, "ps", 24));
                JSONArray items = new JSONArray();
                for (long i = cursor - 1; i < Math.min(all.size(), cursor - 1 + ps); i++) items.put(all.get((int) i));
                return new J().put("items", items);
            }
            case "/feed/popular":
                return paged(cards(v -> true, mostViewed()), c, 20, "list");
            case "/tag/videos": return paged(cards(v -> CardRoutes.onTagPage(v, num(c, "tag_id", 0), num(c, "rid", 0)), NEWEST), c, 20, "archives");
            case "/feed/region": {
                long rid = num(c, "rid", 0);
                return paged(cards(v -> v.optLong("tid") == rid, NEWEST), c, 24, "archives");
            }
            case "/feed/dislike": {
                long mid = write(c);
                JSONObject v = videoOrNull(num(c, "aid", 0), str(c, "bvid", null));
                if (v == null) throw new ApiError(-404, "没有找到");
                dislikes.add(mid + ":" + v.optLong("aid"));
                return new J().put("reason_id", num(c, "reason_id", 0));
            }
            // video
            case "/video/view": {
                JSONObject v = video(c);
                J o = card(v);
                o.put("desc", v.optString("desc")).put("tname", v.optJSONArray("tags").optJSONObject(0).optString("tag_name"));
                JSONArray pages = new JSONArray();
                int n = 1;
                for (JSONObject p : objects(v.optJSONArray("pages"))) pages.put(J.copy(p).put("page", n++));
                o.put("pages", pages).put("tags", v.optJSONArray("tags"));
                if (v.has("season_id")) {
                    for (JSONObject s : objects(data.optJSONArray("ugc_seasons"))) {
                        if (s.optLong("id") == v.optLong("season_id")) o.put("ugc_season", s);
                    }
                }
                JSONArray subs = new JSONArray();
                for (JSONObject s : objects(data.optJSONArray("subtitles"))) {
                    if (s.optLong("cid") == o.optLong("cid")) {
                        subs.put(new J().put("lan", s.optString("lan")).put("lan_doc", s.optString("lan_doc"))
                                .put("subtitle_url", url("/subtitle?cid=" + s.optLong("cid") + "&lan=" + s.optString("lan"))));
                    }
                }
                return o.put("subtitle", new J().put("list", subs));
            }
            case "/video/related": {
                JSONObject v = video(c);
                List<JSONObject> list = cards(x -> x != v && (x.optLong("tid") == v.optLong("tid") || x.optLong("mid") == v.optLong("mid")), mostViewed());
                return new JSONArray(list.subList(0, Math.min(10, list.size())));
            }
            case "/video/relation": {
                long mid = login(c);
                long aid = video(c).optLong("aid");
                boolean fav = false;
                for (JSONObject f : folders.values()) fav |= f.optLong("mid") == mid && contains(f.optJSONArray("items"), aid);
                return new J().put("like", likes.contains(mid + ":" + aid)).put("coin", coins.getOrDefault(mid + ":" + aid, 0)).put("favorite", fav);
            }
            case "/video/like": {
                long mid = write(c);
                String key = mid + ":" + video(c).optLong("aid");
                boolean like = num(c, "like", 1) == 1;
                if (like && !likes.add(key)) throw new ApiError(65006, "已赞过");
                if (!like && !likes.remove(key)) throw new ApiError(65004, "取消点赞失败 未点赞");
                return new J();
            }
            case "/video/coin": {
                long mid = write(c);
                JSONObject v = video(c);
                if (v.optLong("mid") == mid) throw new ApiError(34002, "不能给自己投币");
                String key = mid + ":" + v.optLong("aid");
                long multiply = num(c, "multiply", 1);
                int have = coins.getOrDefault(key, 0);
                if (multiply < 1 || have + multiply > 2) throw new ApiError(34005, "超过投币上限啦~");
                coins.put(key, (int) (have + multiply));
                boolean liked = num(c, "select_like", 0) == 1 && likes.add(key);
                return new J().put("like", liked);
            }
            case "/video/online": {
                JSONObject v = video(c);
                long cid = num(c, "cid", v.optJSONArray("pages").optJSONObject(0).optLong("cid"));
                long now = System.currentTimeMillis();
                int n = 0;
                for (long at : heartbeats.getOrDefault(cid, Map.of()).values()) if (now - at < 300_000L) n++;
                return new J().put("total", Integer.toString(n)).put("count", Integer.toString(n))
                        .put("show_switch", new J().put("total", true).put("count", true));
            }
            case "/video/shot": {
                JSONObject v = video(c);
                long cid = num(c, "cid", v.optJSONArray("pages").optJSONObject(0).optLong("cid"));
                long step = Math.max(1, v.optLong("duration") / 100);
                JSONArray index = new JSONArray();
                for (long t = 0; t < v.optLong("duration") && index.length() < 100; t += step) index.put(t);
                J o = new J().put("img_x_len", 10).put("img_y_len", 10).put("img_x_size", 160).put("img_y_size", 90)
                        .put("image", new JSONArray().put(url("/media/img/shot" + cid + ".png"))).put("index", index);
                if (num(c, "index", 0) == 1) o.put("pvdata", url("/media/pvdata/" + cid + ".bin"));
                return o;
            }
            case "/video/season":
            case "/space/season": {
                long sid = num(c, "season_id", 0);
                if (sid == 0 && c.p.containsKey("aid")) sid = video(c).optLong("season_id", 0);
                final long seasonId = sid;
                JSONObject meta = null;
                for (JSONObject s : objects(data.optJSONArray("ugc_seasons"))) if (s.optLong("id") == seasonId) meta = s;
                if (meta == null) throw new ApiError(-404, "没有找到");
                Comparator<JSONObject> byDate = Comparator.comparingLong(v -> v.optLong("pubdate"));
                J o = paged(cards(v -> v.optLong("season_id") == seasonId, "true".equals(c.p.get("sort_reverse")) ? byDate.reversed() : byDate), c, 20, "archives");
                JSONObject page = o.optJSONObject("page");
                o.put("page", new J().put("page_num", page.opt("num")).put("page_size", page.opt("size")).put("total", page.opt("count")));
                return o.put("meta", new J().put("season_id", seasonId).put("name", meta.optString("title")).put("total", page.opt("count")));
            }
            // space / relation
            case "/space/acc": {
                long mid = num(c, "mid", 0);
                JSONObject u = users.get(mid);
                if (u == null) throw new ApiError(-404, "没有找到");
                Long me = session(c);
                // A visit is stamped with the same rising clock as history, so the recent_visit
                // order of /relation/followings stays strict even for two visits in one second.
                if (me != null) visits.put(me + ":" + mid, clock = Math.max(clock + 1, System.currentTimeMillis() / 1000));
                return J.copy(u).put("face", url("/media/img/face" + mid + ".png"))
                        .put("is_followed", me != null && follows.contains(me + ":" + mid))
                        .put("follower", follows.stream().filter(k -> k.endsWith(":" + mid)).count());
            }
            case "/space/arc": {
                long mid = num(c, "mid", 0);
                List<JSONObject> arcs = new ArrayList<>();
                for (JSONObject card : cards(v -> v.optLong("mid") == mid, NEWEST)) {
                    long d = card.optLong("duration");
                    arcs.add(new J().put("bvid", card.opt("bvid")).put("aid", card.opt("aid")).put("cid", card.opt("cid"))
                            .put("title", card.opt("title")).put("pic", card.opt("pic")).put("length", String.format("%d:%02d", d / 60, d % 60))
                            .put("play", card.optJSONObject("stat").opt("view")).put("video_review", card.optJSONObject("stat").opt("danmaku"))
                            .put("created", card.opt("pubdate")).put("author", card.optJSONObject("owner").opt("name")).put("mid", mid));
                }
                J o = paged(arcs, c, 30, "vlist");
                return new J().put("list", new J().put("vlist", o.opt("vlist")))
                        .put("page", new J().put("pn", o.optJSONObject("page").opt("num")).put("ps", o.optJSONObject("page").opt("size"))
                                .put("count", arcs.size()));
            }
            case "/space/seasons": {
                long mid = num(c, "mid", 0);
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject s : objects(data.optJSONArray("ugc_seasons"))) {
                    if (s.optLong("mid") != mid) continue;
                    List<JSONObject> arcs = cards(v -> v.optLong("season_id") == s.optLong("id"), Comparator.comparingLong(v -> v.optLong("pubdate")));
                    list.add(new J().put("meta", new J().put("season_id", s.optLong("id")).put("name", s.optString("title"))
                            .put("total", arcs.size()).put("cover", arcs.isEmpty() ? "" : arcs.get(0).optString("pic")))
                            .put("archives", new JSONArray(arcs.subList(0, Math.min(3, arcs.size())))));
                }
                J o = paged(list, c, 10, "seasons_list");
                JSONObject page = o.optJSONObject("page");
                return new J().put("items_lists", new J().put("seasons_list", o.opt("seasons_list")).put("series_list", new JSONArray())
                        .put("page", new J().put("page_num", page.opt("num")).put("page_size", page.opt("size")).put("total", list.size())));
            }
            case "/relation/followings": return SocialRoutes.followings(num(c, "vmid", 0) > 0 ? num(c, "vmid", 0) : login(c), c.p, users, rooms, follows, visits, baseUrl());
            case "/relation/modify": {
                long mid = write(c);
                long fid = num(c, "fid", 0);
                if (!users.containsKey(fid)) throw new ApiError(-404, "用户不存在");
                if (fid == mid) throw new ApiError(22001, "不能关注自己");
                if (num(c, "act", 1) == 1) follows.add(mid + ":" + fid);
                else follows.remove(mid + ":" + fid);
                return new J();
            }
            case "/dynamic/feed": {
                long mid = login(c);
                List<JSONObject> all = cards(v -> follows.contains(mid + ":" + v.optLong("mid")), NEWEST);
                int from = str(c, "offset", "").isEmpty() ? 0 : (int) num(c, "offset", 0);
                JSONArray items = new JSONArray();
                for (int i = from; i < Math.min(all.size(), from + 10); i++) items.put(all.get(i));
                boolean more = from + 10 < all.size();
                return new J().put("items", items).put("has_more", more).put("offset", more ? Integer.toString(from + 10) : "");
            }
            // history / watch later / player reports
            case "/history": {
                long mid = login(c);
                long max = num(c, "max", 0);
                long viewAt = num(c, "view_at", 0);
                long ps = Math.max(1, num(c, "ps", 20));
                JSONArray list = new JSONArray();
                JSONObject last = null;
                for (JSONObject h : historyOf(mid)) {
                    boolean after = viewAt == 0 || h.optLong("view_at") < viewAt || (h.optLong("view_at") == viewAt && h.optLong("aid") < max);
                    if (!after || list.length() >= ps) continue;
                    JSONObject v = videos.get(h.optLong("aid"));
                    J item = v != null ? card(v) : new J().put("aid", h.optLong("aid")).put("title", "").put("owner", owner(0));
                    item.put("progress", h.optLong("progress")).put("view_at", h.optLong("view_at"))
                            .put("history", new J().put("oid", h.optLong("aid")).put("cid", h.optLong("cid")).put("business", "archive"));
                    list.put(item);
                    last = h;
                }
                JSONObject cursor = new J().put("max", last == null ? 0 : last.optLong("aid"))
                        .put("view_at", last == null ? 0 : last.optLong("view_at")).put("business", "archive").put("ps", ps);
                return new J().put("list", list).put("cursor", cursor);
            }
            case "/history/report":
            case "/player/heartbeat": {
                Long mid = path.equals("/history/report") ? Long.valueOf(write(c)) : session(c);
                JSONObject v = videoOrNull(num(c, "aid", 0), str(c, "bvid", null));
                long cid = num(c, "cid", v == null ? 0 : v.optJSONArray("pages").optJSONObject(0).optLong("cid"));
                long progress = num(c, "progress", num(c, "played_time", 0));
                // All anonymous heartbeats share the key -1, so /video/online counts every viewer
                // who is not logged in as a single viewer.
                heartbeats.computeIfAbsent(cid, k -> new HashMap<>()).put(mid == null ? -1L : mid, System.currentTimeMillis());
                if (mid != null && v != null) recordProgress(mid, v.optLong("aid"), cid, progress);
                return new J();
            }
            case "/player/last": {
                long mid = login(c);
                JSONObject v = video(c);
                for (JSONObject h : historyOf(mid)) {
                    if (h.optLong("aid") == v.optLong("aid")) {
                        return new J().put("last_play_cid", h.optLong("cid")).put("last_play_time", h.optLong("progress") * 1000);
                    }
                }
                return new J().put("last_play_cid", 0).put("last_play_time", 0);
            }
            case "/player/event":
            case "/player/range": {
                JSONArray kept = reports.computeIfAbsent(path, k -> new JSONArray());
                if (!c.p.isEmpty()) kept.put(new JSONObject(c.p));
                return new J().put("received", c.p.size()).put("reports", kept);
            }
            case "/player/playurl": {
                long cid = num(c, "cid", 0);
                if (cid <= 0) cid = video(c).optJSONArray("pages").optJSONObject(0).optLong("cid");
                long qn = num(c, "qn", 80);
                // the qualities the data lists (best first): the one asked for, else the best under it, else the lowest
                List<JSONObject> qualities = objects(data.optJSONArray("qualities"));
                // The qualities are listed best first. Walking from the lowest upward, the last
                // one at or under qn wins. For example, with 120, 80, 64, 32, 16 and qn 100, q
                // becomes 16, 32, 64 and then 80; with qn 10, q stays at 16, the lowest.
                long q = qualities.get(qualities.size() - 1).optLong("qn");
                for (int i = qualities.size() - 1; i >= 0; i--) if (qualities.get(i).optLong("qn") <= qn) q = qualities.get(i).optLong("qn");
                // the DASH answer: each quality's stream in AVC and HEVC and three audio streams (192K, 132K, 64K)
                JSONArray audio = new JSONArray();
                for (int id : new int[] {30280, 30232, 30216}) audio.put(stream(id, "/media/av/" + cid + "_a" + id + ".wav", (id - 30200) * 2000L));
                JSONArray video = new JSONArray(), accept = new JSONArray(), names = new JSONArray();
                for (JSONObject o : qualities) {
                    long id = o.optLong("qn");
                    video.put(stream(id, "/media/av/" + cid + "_" + id + ".wav", id * 10_000L).put("codecid", 7))
                            .put(stream(id, "/media/av/" + cid + "_" + id + "_hevc.wav", id * 7_000L).put("codecid", 12));
                    accept.put(id);
                    names.put(o.optString("desc"));
                }
                J dash = new J().put("video", video).put("audio", audio);
                return new J().put("dash", dash).put("quality", q).put("accept_quality", accept).put("accept_description", names)
                        .put("durl", new JSONArray().put(new J().put("order", 1).put("length", PlayerRoutes.seconds(videos.values(), seasons.values(), cid) * 1000).put("url", url("/media/av/" + cid + "_" + q + ".wav"))));
            }
            case "/watchlater/add":
            case "/watchlater/del": {
                long mid = write(c);
                JSONObject v = videoOrNull(num(c, "aid", 0), str(c, "bvid", null));
                if (v == null) throw new ApiError(-404, "没有找到");
                LinkedHashSet<Long> list = watchLater.computeIfAbsent(mid, k -> new LinkedHashSet<>());
                if (path.endsWith("add")) list.add(v.optLong("aid"));
                else if (!list.remove(v.optLong("aid"))) throw new ApiError(-404, "不在稍后再看中");
                return new J().put("count", list.size());
            }
            case "/watchlater/list": {
                long mid = login(c);
                JSONArray list = new JSONArray();
                for (long aid : watchLater.getOrDefault(mid, new LinkedHashSet<>())) list.put(card(videos.get(aid)));
                return new J().put("count", list.length()).put("list", list);
            }
            // favourites
            case "/fav/folders": {
                long mid = num(c, "up_mid", 0) > 0 ? num(c, "up_mid", 0) : login(c);
                long rid = num(c, "rid", 0);
                JSONArray list = new JSONArray();
                for (JSONObject f : folders.values()) {
                    if (f.optLong("mid") != mid) continue;
                    list.put(new J().put("id", f.optLong("media_id")).put("title", f.optString("title"))
                            .put("media_count", f.optJSONArray("items").length()).put("fav_state", contains(f.optJSONArray("items"), rid) ? 1 : 0));
                }
                return new J().put("count", list.length()).put("list", list);
            }
            case "/fav/resources": {
                JSONObject f = folders.get(num(c, "media_id", 0));
                if (f == null) throw new ApiError(-404, "收藏夹不存在");
                List<JSONObject> items = new ArrayList<>();
                JSONArray ids = f.optJSONArray("items");
                for (int i = ids.length() - 1; i >= 0; i--) if (videos.containsKey(ids.optLong(i))) items.add(card(videos.get(ids.optLong(i))));
                J o = paged(items, c, 20, "medias");
                return o.put("info", new J().put("id", f.optLong("media_id")).put("title", f.optString("title")).put("media_count", items.size()));
            }
            case "/fav/deal": {
                long mid = write(c);
                long rid = num(c, "rid", 0);
                if (!videos.containsKey(rid)) throw new ApiError(-404, "没有找到");
                for (String[] op : new String[][] {{"add_media_ids", "+"}, {"del_media_ids", "-"}}) {
                    for (String id : str(c, op[0], "").split(",")) {
                        if (id.isBlank()) continue;
                        JSONObject f = folders.get(Long.parseLong(id.trim()));
                        if (f == null || f.optLong("mid") != mid) throw new ApiError(-403, "访问权限不足");
                        JSONArray items = f.optJSONArray("items");
                        JSONArray kept = new JSONArray();
                        for (int i = 0; i < items.length(); i++) if (items.optLong(i) != rid) kept.put(items.optLong(i));
                        if (op[1].equals("+")) kept.put(rid);
                        ((J) f).put("items", kept);
                    }
                }
                return new J();
            }
            // comments
            case "/reply": {
                long oid = num(c, "oid", 0);
                List<JSONObject> roots = rootComments(oid);
                if (num(c, "sort", 0) == 0) roots.sort((a, b) -> Long.compare(b.optLong("ctime"), a.optLong("ctime")));
                else roots.sort((a, b) -> Long.compare(b.optLong("like"), a.optLong("like")));
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject r : roots) out.add(comment(r, true));
                return paged(out, c, 20, "replies");
            }
            case "/reply/thread": return PlayerRoutes.thread(comments, c.p, r -> comment(r, false));
            case "/note/images": return PlayerRoutes.noteImages(java.util.Optional.ofNullable(videos.get(num(c, "cvid", 0))).orElseThrow(() -> new ApiError(-404, "没有找到")), this::url);
            case "/reply/cursor": {
                long oid = num(c, "oid", 0);
                List<JSONObject> roots = rootComments(oid);
                roots.sort((a, b) -> Long.compare(b.optLong("ctime"), a.optLong("ctime")));
                long next = Math.max(0, num(c, "next", 0));
                long ps = Math.max(1, num(c, "ps", 20));
                JSONArray list = new JSONArray();
                for (long i = next; i < Math.min(roots.size(), next + ps); i++) list.put(comment(roots.get((int) i), true));
                boolean end = next + ps >= roots.size();
                return new J().put("replies", list)
                        .put("cursor", new J().put("is_end", end).put("next", end ? next + list.length() : next + ps).put("all_count", roots.size()));
            }
            case "/reply/add": {
                long mid = write(c);
                String message = str(c, "message", "").trim();
                if (message.isEmpty()) throw new ApiError(12025, "评论内容不能为空");
                long oid = num(c, "oid", 0);
                if (!videos.containsKey(oid)) throw new ApiError(12002, "评论区已关闭");
                // a reply names the root comment of its thread and the comment it answers (the root or a reply in it)
                long root = num(c, "root", 0), parent = num(c, "parent", root);
                if (root != 0 && (comments.stream().noneMatch(x -> x.optLong("rpid") == root && x.optLong("oid") == oid && x.optLong("root") == 0)
                        || parent != root && comments.stream().noneMatch(x -> x.optLong("rpid") == parent && x.optLong("root") == root))) {
                    throw new ApiError(12022, "已经被删除了");
                }
                // The new id is 8000 plus the number of comments already held, so with 12 comments
                // the next rpid is 8012.
                long rpid = 7000 + comments.size() + 1000;
                clock = Math.max(clock + 1, System.currentTimeMillis() / 1000);
                JSONObject r = new J().put("rpid", rpid).put("oid", oid).put("mid", mid).put("message", message)
                        .put("like", 0).put("ctime", clock).put("root", root).put("parent", parent);
                comments.add(r);
                return new J().put("rpid", rpid).put("reply", comment(r, false));
            }
            // danmaku and subtitles
            case "/dm/view": {
                long cid = num(c, "oid", 0);
                long duration = 0;
                for (JSONObject v : videos.values()) {
                    for (JSONObject p : objects(v.optJSONArray("pages"))) if (p.optLong("cid") == cid) duration = p.optLong("duration");
                }
                if (duration == 0) throw new ApiError(-404, "没有找到");
                int count = 0;
                for (JSONObject d : objects(data.optJSONArray("danmaku"))) if (d.optLong("cid") == cid) count++;
                // The segment count is the duration rounded up to whole six-minute segments: 700 s
                // gives (700000 + 359999) / 360000 = 2.
                J o = new J().put("dm_seg", new J().put("total", (duration * 1000 + SEG_MS - 1) / SEG_MS).put("page_size", SEG_MS)).put("count", count);
                Long mid = session(c);
                for (JSONObject s : objects(data.optJSONObject("state").optJSONArray("dm_settings"))) {
                    if (mid != null && s.optLong("mid") == mid) o.put("dm_setting", s);
                }
                return o;
            }
            case "/dm/seg": {
                long cid = num(c, "oid", 0);
                long seg = Math.max(1, num(c, "segment_index", 1));
                JSONArray elems = new JSONArray();
                for (JSONObject d : objects(data.optJSONArray("danmaku"))) {
                    long t = d.optLong("time_ms");
                    if (d.optLong("cid") == cid && t >= (seg - 1) * SEG_MS && t < seg * SEG_MS) {
                        elems.put(new J().put("id", cid * 1000 + elems.length()).put("progress", t).put("mode", d.optInt("mode"))
                                .put("fontsize", d.optInt("font")).put("color", d.optLong("color")).put("content", d.optString("text"))
                                .put("midHash", Long.toHexString(d.optLong("mid") * 2654435761L & 0xffffffffL)).put("weight", d.optInt("weight")));
                    }
                }
                return new J().put("elems", elems);
            }
            case "/dm/filter": {
                long mid = login(c);
                JSONArray rules = new JSONArray();
                for (JSONObject r : objects(data.optJSONObject("state").optJSONArray("dm_filters"))) if (r.optLong("mid") == mid) rules.put(r);
                return new J().put("rule", rules);
            }
            case "/subtitle": {
                long cid = num(c, "cid", 0);
                String lan = str(c, "lan", "");
                for (JSONObject s : objects(data.optJSONArray("subtitles"))) {
                    if (s.optLong("cid") == cid && s.optString("lan").equals(lan)) return new J().put("body", s.optJSONArray("lines"));
                }
                throw new ApiError(-404, "没有找到");
            }
            case "/space/likes": return paged(cards(v -> likes.contains(login(c) + ":" + v.optLong("aid")), NEWEST), c, 20, "list");
            case "/space/upstat": {
                long mid = login(c);
                long views = 0, likesOf = 0;
                for (JSONObject v : videos.values()) {
                    if (v.optLong("mid") != mid) continue;
                    views += v.optLong("view") + views(v.optLong("aid"));
                    likesOf += v.optLong("like") + likeCount(v.optLong("aid"));
                }
                return new J().put("archive", new J().put("view", views)).put("likes", likesOf);
            }
            case "/search/hot": return SocialRoutes.hotWords(videos.values());
            case "/search/default": return SocialRoutes.defaultQuery(videos.values());
            // search by keyword (case-insensitive) in titles and names
            case "/search": {
                String kw = str(c, "keyword", "").trim().toLowerCase();
                if (kw.isEmpty()) throw new ApiError(-400, "keyword is empty");
                String type = str(c, "search_type", "video");
                List<JSONObject> found = new ArrayList<>();
                if (type.equals("video")) {
                    found = cards(v -> v.optString("title").toLowerCase().contains(kw) || owner(v.optLong("mid")).optString("name").toLowerCase().contains(kw), mostViewed());
                } else if (type.equals("media_bangumi") || type.equals("media_ft")) {
                    for (JSONObject s2 : seasons.values()) {
                        if (s2.optInt("season_type") == (type.equals("media_bangumi") ? 1 : 2) && s2.optString("title").toLowerCase().contains(kw)) found.add(season(s2, session(c)));
                    }
                } else if (type.equals("live_room")) {
                    for (JSONObject r : rooms.values()) {
                        if (r.optString("title").toLowerCase().contains(kw) || owner(r.optLong("uid")).optString("name").toLowerCase().contains(kw)) found.add(room(r));
                    }
                } else if (type.equals("bili_user")) {
                    for (JSONObject u : users.values()) {
                        if (!u.optString("name").toLowerCase().contains(kw)) continue;
                        JSONObject live = null;
                        for (JSONObject r : rooms.values()) if (r.optLong("uid") == u.optLong("mid")) live = r;
                        found.add(new J().put("mid", u.optLong("mid")).put("uname", u.optString("name")).put("sign", u.optString("sign"))
                                .put("face", url("/media/img/face" + u.optLong("mid") + ".png")).put("roomid", live == null ? 0 : live.optLong("roomid"))
                                .put("live_status", live == null ? 0 : live.optInt("live_status")));
                    }
                } else {
                    throw new ApiError(-400, "unknown search_type " + type);
                }
                SearchRoutes.order(found, type, str(c, "order", "").toLowerCase(), users, follows);
                J o = paged(found, c, 20, "result");
                long ps = o.optJSONObject("page").optLong("size");
                return o.put("numResults", found.size()).put("numPages", (found.size() + ps - 1) / ps);
            }
            // seasons
            case "/pgc/recommend": {
                Long mid = session(c);
                long type = num(c, "season_type", 1);
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject s : seasons.values()) if (s.optLong("season_type") == type) list.add(season(s, mid));
                int from = str(c, "cursor", "").isEmpty() ? 0 : (int) num(c, "cursor", 0);
                JSONArray items = new JSONArray();
                for (int i = from; i < Math.min(list.size(), from + 8); i++) items.put(list.get(i));
                boolean more = from + 8 < list.size();
                return new J().put("items", items).put("has_next", more).put("next_cursor", more ? Integer.toString(from + 8) : "")
                        .put("page_token", "t" + type + "-" + (from + items.length()));
            }
            case "/pgc/season": {
                long sid = num(c, "season_id", 0);
                long ep = num(c, "ep_id", 0);
                for (JSONObject s : seasons.values()) {
                    boolean hasEp = false;
                    for (JSONObject e : objects(s.optJSONArray("episodes"))) hasEp |= e.optLong("ep_id") == ep;
                    for (JSONObject sec : objects(s.optJSONArray("sections"))) {
                        for (JSONObject e : objects(sec.optJSONArray("episodes"))) hasEp |= e.optLong("ep_id") == ep;
                    }
                    if (s.optLong("season_id") != sid && !hasEp) continue;
                    J o = season(s, session(c));
                    JSONArray eps = new JSONArray();
                    for (JSONObject e : objects(s.optJSONArray("episodes"))) eps.put(episode(e));
                    JSONArray secs = new JSONArray();
                    for (JSONObject sec : objects(s.optJSONArray("sections"))) {
                        JSONArray se = new JSONArray();
                        for (JSONObject e : objects(sec.optJSONArray("episodes"))) se.put(episode(e));
                        secs.put(new J().put("title", sec.optString("title")).put("episodes", se));
                    }
                    Long mid = session(c);
                    return o.put("episodes", eps).put("section", secs)
                            .put("user_status", new J().put("follow", mid != null && seasonFollows.contains(mid + ":" + s.optLong("season_id")) ? 1 : 0));
                }
                throw new ApiError(-404, "没有找到");
            }
            case "/pgc/follow":
            case "/pgc/unfollow": {
                long mid = write(c);
                long sid = num(c, "season_id", 0);
                if (!seasons.containsKey(sid)) throw new ApiError(-404, "没有找到");
                boolean follow = path.endsWith("/follow");
                boolean changed = follow ? seasonFollows.add(mid + ":" + sid) : seasonFollows.remove(mid + ":" + sid);
                return new J().put("status", changed ? 0 : 1).put("toast", follow ? (changed ? "追番成功" : "已追番") : (changed ? "已取消追番" : "未追番"));
            }
            case "/pgc/follow/list": {
                long mid = login(c);
                long type = num(c, "type", 1);
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject s : seasons.values()) {
                    if (s.optLong("season_type") == type && seasonFollows.contains(mid + ":" + s.optLong("season_id"))) list.add(season(s, mid));
                }
                return paged(list, c, 15, "list");
            }
            // live
            case "/live/areas": {
                JSONArray groups = new JSONArray();
                for (JSONObject g : objects(data.optJSONArray("live_areas"))) {
                    JSONArray list = new JSONArray();
                    for (JSONObject a : objects(g.optJSONArray("list"))) {
                        list.put(new J().put("id", Long.toString(a.optLong("id"))).put("parent_id", Long.toString(g.optLong("id")))
                                .put("name", a.optString("name")).put("hot_status", a.optInt("hot_status")).put("pic", url("/media/img/area" + a.optLong("id") + ".png")));
                    }
                    groups.put(new J().put("id", g.optLong("id")).put("name", g.optString("name")).put("list", list));
                }
                return groups;
            }
            case "/live/recommend":
            case "/live/following":
            case "/live/rooms": {
                Long me = path.equals("/live/following") ? Long.valueOf(login(c)) : null;
                long parent = num(c, "parent_area_id", 0);
                long areaId = num(c, "area_id", 0);
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject r : rooms.values()) {
                    if (me != null && !follows.contains(me + ":" + r.optLong("uid"))) continue;
                    if (parent > 0 && r.optLong("parent_area_id") != parent) continue;
                    if (areaId > 0 && r.optLong("area_id") != areaId) continue;
                    if (path.equals("/live/recommend") && r.optInt("live_status") != 1) continue;
                    list.add(r);
                }
                if (!path.equals("/live/rooms") || "online".equals(str(c, "sort_type", "online"))) {
                    list.sort((a, b) -> a.optInt("live_status") != b.optInt("live_status")
                            ? b.optInt("live_status") - a.optInt("live_status") : Long.compare(b.optLong("online"), a.optLong("online")));
                }
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject r : list) out.add(room(r));
                return paged(out, c, 10, "list");
            }
            case "/live/room": {
                JSONObject r = rooms.get(num(c, "room_id", 0));
                for (JSONObject x : rooms.values()) if (r == null && x.optLong("uid") == num(c, "uid", -1)) r = x;
                if (r == null) throw new ApiError(-404, "房间不存在");
                return room(r).put("room_id", r.optLong("roomid")).put("area_name", room(r).opt("area_name_v2"))
                        .put("parent_area_name", room(r).opt("area_v2_parent_name"));
            }
            case "/live/danmu_info": {
                // the live-comment token of a room and the hosts it is good for: the live-comment
                // WebSocket stand-in (LiveCommentServer)
                JSONObject r = rooms.get(num(c, "id", 0));
                if (r == null) throw new ApiError(-404, "房间不存在");
                String token = UUID.randomUUID().toString().replace("-", "");
                danmuTokens.put(token, r.optLong("roomid"));
                int port = LiveCommentServer.portFor(this, data, danmuTokens);
                return new J().put("token", token)
                        .put("host_list", new JSONArray().put(new J().put("host", "127.0.0.1").put("wss_port", port).put("ws_port", port)));
            }
            case "/live/playurl": {
                JSONObject r = rooms.get(num(c, "room_id", 0));
                if (r == null) throw new ApiError(-404, "房间不存在");
                if (r.optInt("live_status") != 1) throw new ApiError(19002003, "房间未开播");
                long qn = num(c, "qn", 10000);
                // The quality asked for snaps down to one of the three offered: 10000 or more
                // gives 10000, 400 to 9999 gives 400, and anything lower gives 250.
                long cur = qn >= 10000 ? 10000 : qn >= 400 ? 400 : 250;
                JSONArray lines = new JSONArray();
                for (int i = 1; i <= 2; i++) lines.put(new J().put("order", i).put("url", url("/media/av/live" + r.optLong("roomid") + "_" + cur + "_" + i + ".wav")));
                return new J().put("current_qn", cur).put("accept_qn", new JSONArray().put(10000).put(400).put(250))
                        .put("quality_description", new JSONArray().put(new J().put("qn", 10000).put("desc", "原画"))
                                .put(new J().put("qn", 400).put("desc", "蓝光")).put(new J().put("qn", 250).put("desc", "超清")))
                        .put("durl", lines);
            }
            // skip segments (answers a bare array, or 404 when the video has none)
            case "/skip/segments": {
                JSONObject v = videosByBvid.get(str(c, "videoID", ""));
                if (v == null || !v.has("skip")) {
                    c.status = 404;
                    return new JSONArray();
                }
                JSONArray out = new JSONArray();
                for (JSONObject s : objects(v.optJSONArray("skip"))) {
                    out.put(new J().put("segment", new JSONArray().put((Object) s.optDouble("start")).put((Object) s.optDouble("end")))
                            .put("UUID", UUID.nameUUIDFromBytes((v.optString("bvid") + s.optDouble("start")).getBytes(StandardCharsets.UTF_8)).toString())
                            .put("category", s.optString("category")).put("actionType", s.optString("action")));
                }
                return out;
            }
            // QR login
            case "/login/qr/generate": {
                String key = UUID.randomUUID().toString().replace("-", "");
                qrPolls.put(key, 0);
                return new J().put("url", url("/login/qr/scan?qrcode_key=" + key)).put("qrcode_key", key);
            }
            case "/login/qr/poll": {
                String key = str(c, "qrcode_key", "");
                Integer polls = qrPolls.get(key);
                // A key that was never issued, or one already used by a successful login, gets
                // 86038. The sequence is 86101 on the first poll and success on the second, with
                // no scanned-but-unconfirmed answer in between, unlike a real QR login.
                if (polls == null) return new J().put("code", 86038).put("message", "二维码已失效");
                qrPolls.put(key, polls + 1);
                if (polls == 0) return new J().put("code", 86101).put("message", "未扫码");
                qrPolls.remove(key);
                String sess = UUID.randomUUID().toString().replace("-", "");
                // The csrf token comes from the session id's hash, so it is fixed for the life of
                // that session.
                String csrf = Long.toHexString(sess.hashCode() & 0xffffffffL);
                // Every QR login of this run signs in as the data file's login_mid; unlike a real
                // QR login, the account does not depend on who scans the code.
                sessions.put(sess, loginMid);
                csrfBySession.put(sess, csrf);
                for (String ck : new String[] {"SESSDATA=" + sess, "bili_jct=" + csrf, "DedeUserID=" + loginMid}) c.setCookies.add(ck + "; Path=/");
                return new J().put("code", 0).put("message", "").put("url", baseUrl()).put("refresh_token", sess);
            }
            case "/x/keys": {
                // request-signing keys, new for each server start
                return new J().put("img_key", Long.toHexString(startedAt * 2654435761L)).put("sub_key", Long.toHexString(startedAt * 40503L));
            }
            // emote table: every package of the data file, each emote's text code and a generated image
            case "/emote/list": {
                JSONArray packs = new JSONArray();
                for (JSONObject p : objects(data.optJSONArray("emote_packages"))) {
                    JSONArray emotes = new JSONArray();
                    JSONArray names = p.optJSONArray("emote");
                    for (int i = 0; i < names.length(); i++) {
                        String name = names.optString(i);
                        emotes.put(new J().put("id", p.optLong("id") * 1000 + i).put("package_id", p.optLong("id"))
                                .put("text", "[" + name + "]").put("url", url("/media/img/emote_" + name + ".png")));
                    }
                    packs.put(new J().put("id", p.optLong("id")).put("text", p.optString("text")).put("emote", emotes));
                }
                return new J().put("packages", packs);
            }
            case "/nav": {
                Long mid = session(c);
                if (mid == null) return new J().put("isLogin", false);
                JSONObject u = users.get(mid);
                return new J().put("isLogin", true).put("mid", mid).put("uname", u.optString("name"))
                        .put("face", url("/media/img/face" + mid + ".png")).put("level", u.optInt("level"))
                        .put("following", follows.stream().filter(k -> k.startsWith(mid + ":")).count());
            }
            default:
                throw new ApiError(-404, "no such endpoint: " + path);
        }
    }

    // ---- generated media ----

    private byte[] media(String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int hash = name.hashCode();
        if (name.endsWith(".png")) {
            BufferedImage img = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
            Color color = Color.getHSBColor((hash & 0xff) / 255f, 0.5f, 0.8f);
            for (int y = 0; y < 36; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, color.getRGB());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        }
        if (name.endsWith(".wav")) {
            return MediaRoutes.wav(hash, 1);
        }
        byte[] bytes = new byte[64];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (hash >> (i % 4 * 8));
        return bytes;
    }

}
