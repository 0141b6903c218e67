package app.bitmap;

import android.content.Context;

import app.feed.BiliApi;

import java.util.Collections;
import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import logging.AppLog;

/**
 * The emote table that danmaku and comment text draw inline: each emote's text code ("[doge]") to
 * its image URL. It is loaded once at start-up (startup.EntryKind) through BiliApi.fetchEmotes;
 * until then emojiCount is 0, and the danmaku renderer keeps re-building the spans of text that
 * has a "[". The suspend load runs on the frame DecodeContinuation; EmojiLoader fetches and caches
 * the images.
 */
public final class EmojiConfig {
    public static final EmojiConfig INSTANCE = new EmojiConfig();

    /** Number of emotes in the table; 0 until the table is loaded. */
    public static volatile int emojiCount;

    static volatile Map<String, String> urls = Collections.emptyMap();

    private EmojiConfig() {
    }

    /** The image URL of an emote text code, or null when the table has no such emote. */
    static String urlOf(String key) {
        return urls.get(key);
    }

    /** suspend: fetches the emote table and makes it current. */
    public static Object load(Context context, Continuation completion) {
        DecodeContinuation frame;
        if (completion instanceof DecodeContinuation && (((DecodeContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (DecodeContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new DecodeContinuation(completion);
        }
        Object result = frame.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.machine = INSTANCE;
                frame.context = context;
                frame.label = 1;
                result = BiliApi.INSTANCE.fetchEmotes(frame);
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        Map<String, String> table = (Map<String, String>) result;
        urls = Collections.unmodifiableMap(table);
        emojiCount = table.size();
        AppLog.log("Startup", "emotes: " + table.size());
        return Unit.INSTANCE;
    }
}
