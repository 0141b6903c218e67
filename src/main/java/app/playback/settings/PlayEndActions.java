/*
 * Maps end-of-playback action codes to Chinese display labels: normalize trims the input and turns
 * unknown or null codes into none, and label switches on that normalized code.
 */
package app.playback.settings;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class PlayEndActions {
    /**
     * Codes offered as choices; normalize also accepts parts_list_then_recommend.
     */
    public static final List options = CollectionsKt.listOf(new String[]{"parts_list", "page_list", "recommend", "loop_one", "none", "exit"});

    public static String label(String playEndAction) {
        C3.j.g(playEndAction, "code");
        // Switching on the normalized code lets padded input such as " exit " get the exit label.
        switch (normalize(playEndAction)) {
            case "loop_one":
                return "循环该视频";
            case "exit":
                return "退出播放器";
            case "parts_list":
                return "播放合集/分P视频";
            case "page_list":
                return "播放视频列表";
            case "recommend":
                return "播放推荐视频";
            case "parts_list_then_recommend":
                return "播放完合集/分P后播放推荐视频";
            default:
                // The do-nothing label covers none and every unrecognized code.
                return "什么都不做";
        }
    }

    /** Trimmed known action code, or "none" for anything else. */
    public static String normalize(String str) {
        // Null stays null here and therefore falls through to none.
        String objectValue = str != null ? StringsKt.trim(str).toString() : null;
        if (objectValue != null && (objectValue.equals("loop_one") || objectValue.equals("exit") || objectValue.equals("none") || objectValue.equals("parts_list") || objectValue.equals("page_list") || objectValue.equals("recommend") || objectValue.equals("parts_list_then_recommend"))) {
            return objectValue;
        }
        return "none";
    }
}
