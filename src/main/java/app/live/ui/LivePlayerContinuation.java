/*
 * Resumes LivePlayerActivity.startPlayback: o stores the resumed value in result, flags labelBits
 * and calls startPlayback again with false and this object, so the suspend call picks up from this
 * continuation instead of starting over.
 */
package app.live.ui;

import app.player2.MediaPlayer;
import blbl.cat3399.feature.live.LivePlayerActivity;

public final class LivePlayerContinuation extends u3.c_2 {
   public Object result;
   public int labelBits;
   public LivePlayerActivity liveActivity;
   public MediaPlayer player;
   public boolean flag;
   public final LivePlayerActivity activity;

   public LivePlayerContinuation(LivePlayerActivity activity, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.activity = activity;
   }

   @Override
   public final Object o(Object value) {
      this.result = value;
      // mark the continuation as resumed before re-entering the suspend function
      this.labelBits |= Integer.MIN_VALUE;
      return LivePlayerActivity.startPlayback(this.activity, false, this);
   }
}
