/*
 * Produces one of several values from a LivePlayerActivity, chosen by kind: hiding the menu,
 * building a FocusController, elapsed play time, whether the player is playing, its volume, or a
 * DanmakuConfig built from the current danmaku settings. Kind 1 wraps a kind 0 instance, so the
 * focus controller's callback hides the menu.
 */
package app.live.ui;

import android.os.SystemClock;

import app.focus.FocusController;
import app.player2.MediaPlayer;
import blbl.cat3399.feature.live.LivePlayerActivity;
import danmaku.cache.DanmakuConfig;
import danmaku.cache.DanmakuSettings;
import danmaku.cache.LaneDensity;

public final class LivePlayerLambda extends C3.k_2 implements B3.a_2 {
   public final int kind;
   public final LivePlayerActivity activity;

   public LivePlayerLambda(LivePlayerActivity activity, int kind) {
      super(0);
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final Object c() {
      LivePlayerActivity activity = this.activity;
      switch (this.kind) {
         case 0: {
            // Hides only when shown, so repeated calls do nothing extra.
            if (activity.menuVisible) {
               activity.setMenuVisible(false);
            }

            return n3.k_2.a;
         }
         case 1: {
            // The FocusController gets a kind 0 instance as its callback, so whatever it triggers
            // hides the menu if it is open.
            LivePlayerLambda hideMenu = new LivePlayerLambda(activity, 0);
            return new FocusController(activity, hideMenu);
         }
         case 2: {
            int defaultState = LivePlayerActivity.DEFAULT_STATE;
            // A playStartedAt of 0 or less means no start was recorded and yields 0.
            long startedAt = activity.playStartedAt;
            // time since playback started, clamped to the int range
            return startedAt > 0L ? G3.d_2.g(SystemClock.elapsedRealtime() - startedAt, 0L, 2147483647L) : 0L;
         }
         case 3: {
            MediaPlayer player = activity.player;
            // With no player yet, playback counts as not playing.
            return player != null && player.isPlaying();
         }
         case 4: {
            MediaPlayer player = activity.player;
            // With no player, full volume 1.0F is reported.
            return player != null ? player.getVolume() : 1.0F;
         }
         default: {
            // Every kind other than 0 to 4 lands here; the config is built from the settings
            // fields as they are at call time.
            DanmakuSettings settings = activity.danmakuController.settings;
            LaneDensity laneDensity = settings.laneDensity;
            int speedLevel = settings.speedLevel;
            return new DanmakuConfig(settings.enabled, settings.opacity, settings.textSizeSp, settings.fontWeight, settings.strokeWidthPx, speedLevel, settings.area, laneDensity, settings.showHighLikeIcon);
         }
      }
   }
}
