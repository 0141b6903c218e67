/*
 * A posted retry step that moves focus to one list item. When it runs, it acts only if the
 * fragment still has the same binding and is resumed, and then calls focusItemAt with one attempt
 * fewer.
 */
package app.live.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.tasks.FollowingBinding;

public final class FocusRunnable implements Runnable {

  public final LiveRoomListFragment fragment;
  public final FollowingBinding binding;
  public final RecyclerView view;
  public final int position;
  /**
   * Holds the attempts left when this step was posted. Passing lastIndex - 1 makes the retries
   * count down until focusItemAt falls back.
   */
  public final int lastIndex;

  public FocusRunnable(LiveRoomListFragment liveRoomListFragment, FollowingBinding followingBinding, RecyclerView recyclerView, int i, int i2) {
    this.fragment = liveRoomListFragment;
    this.binding = followingBinding;
    this.view = recyclerView;
    this.position = i;
    this.lastIndex = i2;
  }

  @Override
  public final void run() {
    LiveRoomListFragment liveRoomListFragment = this.fragment;
    if (liveRoomListFragment.binding == this.binding && liveRoomListFragment.isResumed()) {
      LiveRoomListFragment.focusItemAt(this.fragment, this.view, this.position, this.lastIndex - 1);
    }
  }
}
