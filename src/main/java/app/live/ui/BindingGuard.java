/*
 * Builds a no-argument check that tells a posted UI task whether it may still act. The check
 * passes only while the fragment holds the same view binding it had when the check was built and
 * the fragment is resumed. Fragment code creates it with kinds 0, 1 and 2.
 */
package app.live.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.ui.tasks.FollowingBinding;

public final class BindingGuard extends Lambda implements Function0 {

  public final int kind;
  public final LiveRoomListFragment fragment;
  public final FollowingBinding binding;

  public BindingGuard(LiveRoomListFragment liveRoomListFragment, FollowingBinding followingBinding, int i) {
    super(0);
    this.kind = i;
    this.fragment = liveRoomListFragment;
    this.binding = followingBinding;
  }

  @Override
  public final Object invoke() {
    // Every kind runs the same test, so a destroyed or recreated view fails it because the
    // fragment's binding field has changed.
    switch (this.kind) {
      case 0:
        LiveRoomListFragment liveRoomListFragment = this.fragment;
        return Boolean.valueOf(liveRoomListFragment.binding == this.binding && liveRoomListFragment.isResumed());
      case 1:
        LiveRoomListFragment liveRoomListFragment2 = this.fragment;
        return Boolean.valueOf(liveRoomListFragment2.binding == this.binding && liveRoomListFragment2.isResumed());
      default:
        LiveRoomListFragment liveRoomListFragment3 = this.fragment;
        return Boolean.valueOf(liveRoomListFragment3.binding == this.binding && liveRoomListFragment3.isResumed());
    }
  }
}
