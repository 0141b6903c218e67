package app.net.api;

import android.content.SharedPreferences;

import app.playback.settings.Preferences;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import logging.AppLog;

import org.json.JSONObject;


/**
 * The request-signing keys. They are held in memory and in the settings file, and fetched from
 * the API's {@link #KEYS_PATH} ({"code":0,"data":{"img_key":..,"sub_key":..}}) when there are
 * none or they are older than {@link #MAX_AGE_SEC}. The suspend functions run on the frames beside
 * this file (ReadKeysContinuation, FetchKeysContinuation, ...).
 */
public final class KeysRepository {
    public static final KeysRepository INSTANCE = new KeysRepository();
    public static final String KEYS_PATH = "/x/keys";
    public static final long MAX_AGE_SEC = 12 * 3600L;
    static final String KEY_IMG = "sign_img_key";
    static final String KEY_SUB = "sign_sub_key";
    static final String KEY_AT = "sign_keys_at";

    private static volatile Keys cached;
    /** The settings the cached keys belong to (a new session's settings start without them). */
    private static volatile Preferences cachedFor;

    private KeysRepository() {
    }

    /** The keys held now (memory, else the settings file), without a request; null if none. */
    public static Keys current() {
        Preferences prefs = AppSession.prefs;
        Keys keys = cachedFor == prefs ? cached : null;
        if (keys == null && prefs != null) {
            SharedPreferences file = prefs.sharedPrefs;
            String img = file.getString(KEY_IMG, null);
            String sub = file.getString(KEY_SUB, null);
            if (img != null && sub != null && !img.isEmpty() && !sub.isEmpty()) {
                keys = new Keys(file.getLong(KEY_AT, 0L), img, sub);
                cached = keys;
                cachedFor = prefs;
            }
        }
        return keys;
    }

    private static void store(Keys keys) {
        cached = keys;
        Preferences prefs = AppSession.prefs;
        cachedFor = prefs;
        if (prefs != null) {
            prefs.sharedPrefs.edit().putString(KEY_IMG, keys.imgKey).putString(KEY_SUB, keys.subKey)
                    .putLong(KEY_AT, keys.fetchedAtEpochSec).apply();
        }
    }

    /** suspend: the stored keys, or null. */
    public final Object readKeys(Continuation completion) {
        ReadKeysContinuation frame;
        if (completion instanceof ReadKeysContinuation && (((ReadKeysContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (ReadKeysContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ReadKeysContinuation(this, completion);
        }
        Object result = frame.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.cachedRepo = this;
                frame.label = 1;
                result = BuildersKt.withContext(Dispatchers.getIO(), AppSession.block(KeysRepository::current), frame);
                if (result == suspended) {
                    return suspended;
                }
                return result;
            case 1:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /** suspend: new keys from the server, not stored. */
    public final Object fetchKeys(Continuation completion) {
        FetchKeysContinuation frame;
        if (completion instanceof FetchKeysContinuation && (((FetchKeysContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (FetchKeysContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new FetchKeysContinuation(this, completion);
        }
        Object result = frame.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.cachedRepo = this;
                frame.spillValue = System.currentTimeMillis() / 1000L;
                frame.label = 1;
                result = AppSession.INSTANCE.fetchSettings(KEYS_PATH, null, null, false, frame);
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
        JSONObject json = (JSONObject) result;
        int code = json.optInt("code", -1);
        JSONObject data = json.optJSONObject("data");
        String img = data != null ? data.optString("img_key") : "";
        String sub = data != null ? data.optString("sub_key") : "";
        if (code != 0 || img.isEmpty() || sub.isEmpty()) {
            throw new IllegalStateException("keys: code=" + code + " message=" + json.optString("message"));
        }
        return new Keys(frame.spillValue, img, sub);
    }

    /** suspend: fetches and stores new keys. */
    public final Object refreshKeysNow(Continuation completion) {
        RefreshKeysContinuation frame;
        if (completion instanceof RefreshKeysContinuation && (((RefreshKeysContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (RefreshKeysContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new RefreshKeysContinuation(this, completion);
        }
        Object result = frame.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.cachedRepo = this;
                frame.label = 1;
                result = fetchKeys(frame);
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
        Keys keys = (Keys) result;
        store(keys);
        AppLog.info("Keys", "refreshed at=" + keys.fetchedAtEpochSec);
        return keys;
    }

    /** suspend: the stored keys, or new ones when none are stored. */
    public final Object loadKeys(Continuation completion) {
        LoadKeysContinuation frame;
        if (completion instanceof LoadKeysContinuation && (((LoadKeysContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (LoadKeysContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new LoadKeysContinuation(this, completion);
        }
        Object result = frame.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.cachedRepo = this;
                frame.label = 1;
                result = readKeys(frame);
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            case 2:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        if (result != null) {
            return result;
        }
        frame.label = 2;
        return refreshKeysNow(frame);
    }

    /**
     * suspend: the stored keys, or new ones when none are stored or the stored ones are
     * {@link #MAX_AGE_SEC} or more older than {@code epochSec} (or dated after it).
     */
    public final Object loadKeysIfStale(long epochSec, Continuation completion) {
        LoadKeysIfStaleContinuation frame;
        if (completion instanceof LoadKeysIfStaleContinuation && (((LoadKeysIfStaleContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (LoadKeysIfStaleContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new LoadKeysIfStaleContinuation(this, completion);
        }
        Object result = frame.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.epochSec = epochSec;
                frame.label = 1;
                result = readKeys(frame);
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            case 2:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        Keys keys = (Keys) result;
        if (keys != null) {
            frame.savedSec = keys.fetchedAtEpochSec;
            long age = frame.epochSec - frame.savedSec;
            if (age >= 0 && age < MAX_AGE_SEC) {
                return keys;
            }
        }
        frame.label = 2;
        return refreshKeysNow(frame);
    }
}
