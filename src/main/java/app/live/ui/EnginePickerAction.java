/*
 * Handles two-argument picker callbacks that pass an index and a label. Kind 0 switches the live
 * player's engine; any other kind acts on a chosen following entry from a search screen. An engine
 * switch serializes the activity's current config into JSON, starts a fresh player activity for
 * the same room, title and name, and finishes the current one. The label must be non-null but is
 * otherwise unused.
 */
package app.live.ui;

import android.content.Intent;

import blbl.cat3399.feature.live.LivePlayerActivity;

import org.json.JSONObject;

import danmaku.cache.DanmakuSettings;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.model.FollowingEntry;
import app.player2.PlayerKind;
import app.search.KeywordActionHandler;
import app.search.SearchController;
import app.focus.DispatchLambda;

public final class EnginePickerAction extends Lambda implements Function2 {

  /**
   * Selects the branch in invoke; 0 is the engine picker.
   */
  public final int kind;
  /**
   * For kind 0 this is the current PlayerKind; otherwise it is the FollowingEntry.
   */
  public final Object value;
  /**
   * For kind 0 this is the LivePlayerActivity; otherwise it is the SearchController.
   */
  public final Object target;

  public EnginePickerAction(int i, Object obj, Object obj2) {
    super(2);
    this.kind = i;
    this.value = obj;
    this.target = obj2;
  }

  /**
   * Only the engine kind is swapped in the copied config. The JSON starts with a version field of
   * 1, followed by the config fields and the danmaku settings. The font weight is written as its
   * pref value and the lane density as its label, not as the objects.
   */
  public static final void switchEngine(LivePlayerActivity activity, PlayerKind playerKind) {
    // JSONObject.put declares a checked JSONException. Catching Throwable and rethrowing it
    // through sneakyThrow lets this method omit a throws clause while the exception still
    // propagates unchanged.
    try {
      PlayerConfig config = PlayerConfig.copy$default(activity.config, playerKind, 0, 0, 0, false, null, false, 126);
      JSONObject object = new JSONObject();
      object.put("v", 1);
      object.put("engineKind", config.engineKind.value);
      object.put("targetQn", config.targetQn);
      object.put("lineOrder", config.lineOrder);
      object.put("originFailCount", config.originFailCount);
      object.put("highBitrateEnabled", config.highBitrateEnabled);
      DanmakuSettings danmakuSettings = config.danmakuSettings;
      object.put("danmakuEnabled", danmakuSettings.enabled);
      object.put("danmakuOpacity", danmakuSettings.opacity);
      object.put("danmakuTextSizeSp", danmakuSettings.textSizeSp);
      object.put("danmakuFontWeight", danmakuSettings.fontWeight.prefValue);
      object.put("danmakuStrokeWidthPx", danmakuSettings.strokeWidthPx);
      object.put("danmakuSpeedLevel", danmakuSettings.speedLevel);
      object.put("danmakuArea", danmakuSettings.area);
      object.put("danmakuLaneDensity", danmakuSettings.laneDensity.label);
      object.put("debugEnabled", config.debugEnabled);
      String json = object.toString();
      Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
      // Restart the activity with the new engine, carrying the current session over
      Intent intent = new Intent(activity, LivePlayerActivity.class);
      intent.putExtra("room_id", activity.roomId);
      intent.putExtra("title", activity.title);
      intent.putExtra("uname", activity.uname);
      // The serialized session goes to the new instance under the engine_switch_session_json
      // extra.
      intent.putExtra("engine_switch_session_json", json);
      activity.startActivity(intent);
      activity.finish();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final Object invoke(Object $noName_0, Object $noName_1) {
    int i = this.kind;
    Object obj = this.value;
    Object obj2 = this.target;
    // The first argument is the picked index. Both arguments are cast, so a wrong type throws
    // ClassCastException.
    int i2 = ((Number) $noName_0).intValue();
    String it = (String) $noName_1;
    switch (i) {
      case 0:
        Intrinsics.checkNotNullParameter(it, "<anonymous parameter 1>");
        // Index 1 maps to IjkPlayer and every other index to ExoPlayer, so 0 and 2 both give
        // ExoPlayer. Picking the engine already in use does nothing.
        PlayerKind playerKind = i2 == 1 ? PlayerKind.IjkPlayer : PlayerKind.ExoPlayer;
        PlayerKind playerKind2 = (PlayerKind) obj;
        if (playerKind != playerKind2) {
          LivePlayerActivity livePlayerActivity = (LivePlayerActivity) obj2;
          if (playerKind == PlayerKind.IjkPlayer) {
            // Switching to IjkPlayer goes through NativeLibPrompt with a callback that holds the
            // activity and the kind, instead of calling switchEngine here.
            app.player2.NativeLibPrompt.run(livePlayerActivity, new DispatchLambda(6, livePlayerActivity, playerKind));
          } else {
            switchEngine(livePlayerActivity, playerKind);
          }
        }
        return Unit.INSTANCE;
      default:
        Intrinsics.checkNotNullParameter(it, "<anonymous parameter 1>");
        SearchController searchController = (SearchController) obj2;
        FollowingEntry followingEntry = (FollowingEntry) obj;
        // Index 0 opens the live room; any other index opens the entry's detail through
        // KeywordActionHandler.
        if (i2 == 0) {
          Long lValueOf = followingEntry.roomId;
          // A room id of zero or less is treated as absent, so no player opens.
          if (lValueOf.longValue() <= 0) {
            lValueOf = null;
          }
          if (lValueOf != null) {
            // The title extra is left empty, and the entry's name goes in as uname.
            searchController.fragment.startActivity(new Intent(searchController.context, (Class<?>) LivePlayerActivity.class).putExtra("room_id", lValueOf.longValue()).putExtra("title", "").putExtra("uname", followingEntry.name));
          }
        } else {
          KeywordActionHandler.openUpDetail(searchController, followingEntry);
        }
        return Unit.INSTANCE;
    }
  }

  // Rethrows checked exceptions without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
