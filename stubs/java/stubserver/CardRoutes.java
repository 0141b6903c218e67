package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in server routes of the card pages (part of StubServer, whose /tag/videos case uses it):
 * which videos a tag page lists.
 */
final class CardRoutes {
    private CardRoutes() {
    }

    /** /tag/videos: a video is on the page of tag tagId in region rid (any region when rid is 0) when it carries the tag. */
    static boolean onTagPage(JSONObject video, long tagId, long rid) {
        if (rid > 0 && video.optLong("tid") != rid) return false;
        JSONArray tags = video.optJSONArray("tags");
        for (int i = 0; tags != null && i < tags.length(); i++) {
            JSONObject t = tags.optJSONObject(i);
            if (t != null && t.optLong("tag_id") == tagId) return true;
        }
        return false;
    }
}
