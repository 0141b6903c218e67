/*
 * Handles picker callbacks for the live player: kind 0 chooses a playback line from a list of
 * LivePlayLine, and any other kind chooses a quality number from a list of Integer. Both paths
 * replace the activity's config with a modified copy, then call onConfigChanged and refreshUi in
 * that order. Each then launches a task in the activity's lifecycle scope, so the task is
 * cancelled if the activity is destroyed.
 */
package app.live.ui;

import androidx.lifecycle.LifecycleOwnerKt;

import blbl.cat3399.feature.live.LivePlayerActivity;

import java.util.List;

import app.feed.LivePlayLine;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class QualityLineSelector extends Lambda implements Function2 {

  public final int kind;
  public final List items;
  public final LivePlayerActivity activity;

  public QualityLineSelector(List list, LivePlayerActivity livePlayerActivity, int i) {
    super(2);
    this.kind = i;
    this.items = list;
    this.activity = livePlayerActivity;
  }

  @Override
  public final Object invoke(Object $noName_0, Object $noName_1) {
    Unit unit = Unit.INSTANCE;
    int i = this.kind;
    LivePlayerActivity livePlayerActivity = this.activity;
    List list = this.items;
    int i2 = ((Number) $noName_0).intValue();
    String it = (String) $noName_1;
    switch (i) {
      case 0:
        Intrinsics.checkNotNullParameter(it, "<anonymous parameter 1>");
        // The picked index is looked up in the list; a null result leaves the config and playback
        // untouched.
        LivePlayLine livePlayLine = (LivePlayLine) o3.j.I(i2, list);
        if (livePlayLine != null) {
          PlayerConfig config = livePlayerActivity.config;
          // A line whose URL has a query keeps the origin fail count; any other line resets it
          int mask;
          if (StringsKt.contains(StringsKt.trim(livePlayLine.url).toString(), '?', false)) {
            mask = 123;
          } else {
            mask = 115;
          }
          // The line's order value is passed into the copy, so the activity holds the new config
          // before the UI refresh and the reload task run.
          livePlayerActivity.config = PlayerConfig.copy$default(config, null, 0, livePlayLine.order, 0, false, null, false, mask);
          livePlayerActivity.onConfigChanged();
          livePlayerActivity.refreshUi();
          BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(livePlayerActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LivePlayerReloadTask(livePlayerActivity, null));
        }
        return unit;
      default:
        Intrinsics.checkNotNullParameter(it, "<anonymous parameter 1>");
        // A null lookup result skips the change, just as in the line branch.
        Integer num = (Integer) o3.j.I(i2, list);
        if (num != null) {
          LivePlayerActivity livePlayerActivity2 = this.activity;
          int iIntValue = num.intValue();
          // The picked number and 1 are passed into the copy, together with their own default
          // mask.
          livePlayerActivity2.config = PlayerConfig.copy$default(livePlayerActivity2.config, null, iIntValue, 1, 0, false, null, false, 113);
          livePlayerActivity2.onConfigChanged();
          livePlayerActivity2.refreshUi();
          // The quality path launches LivePlayerRefreshTask instead of the reload task that line
          // changes use.
          BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(livePlayerActivity2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LivePlayerRefreshTask(livePlayerActivity2, null));
        }
        return unit;
    }
  }
}
