/*
 * One click listener class serves several screens, and kind selects how target and item are cast
 * and used. Kinds 0, 1, 3 and 4 treat target as a Function1 and invoke it with item as a
 * SearchCollector, FollowingEntry, VideoItem or SettingEntry. Kind 2 toggles subtitles on a
 * PlayerActivity, kind 5 reports a tag click from a RecommendCardHolder, and any other kind
 * reports a tag click through a TagAdapter. If kind does not match the objects passed in, the cast
 * throws ClassCastException at click time, so the creator must pair them correctly.
 */
package app.ui.list;

import android.view.View;

import blbl.cat3399.feature.player.PlayerActivity;

import app.card.RecommendCardHolder;
import card.TagAdapter;

import app.focus.ToastUtils;

import app.model.FollowingEntry;
import app.model.VideoTag;
import blbl.cat3399.core.model.VideoCard;

import app.player.VideoItem;
import app.player.PlayerUtils;

import app.player2.ExoMediaPlayer;
import app.player2.MediaPlayer;

import app.settings.SettingEntry;

public final class DispatchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object item;

    public DispatchClickListener(int kind, Object target, Object item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Both start null, so any engine that is not an ExoMediaPlayer takes the toast branch
        // below.
        Object playerStatus = null;
        Object status = null;
        Object item = this.item;
        Object target = this.target;
        switch (kind) {
            case 0:
                kotlin.jvm.functions.Function1 onClick = (kotlin.jvm.functions.Function1) target;
                C3.j.g(onClick, "$onClick");
                SearchCollector collector = (SearchCollector) item;
                C3.j.g(collector, "$item");
                onClick.invoke(collector);
                return;
            case 1:
                kotlin.jvm.functions.Function1 onFollowingClick = (kotlin.jvm.functions.Function1) target;
                C3.j.g(onFollowingClick, "$onClick");
                FollowingEntry followingEntry = (FollowingEntry) item;
                C3.j.g(followingEntry, "$item");
                onFollowingClick.invoke(followingEntry);
                return;
            case 2:
                int i = PlayerActivity.DEFAULT_VALUE;
                MediaPlayer engine = (MediaPlayer) target;
                C3.j.g(engine, "$engine");
                PlayerActivity playerActivity = (PlayerActivity) item;
                C3.j.g(playerActivity, "this$0");
                // Only an ExoMediaPlayer exposes exoPlayer; a null exoPlayer also counts as
                // unsupported.
                ExoMediaPlayer exoMediaPlayer = engine instanceof ExoMediaPlayer ? (ExoMediaPlayer) engine : null;
                if (exoMediaPlayer != null) {
                    playerStatus = exoMediaPlayer.exoPlayer;
                    status = playerStatus;
                }
                if (status == null) {
                    // Shows a short toast saying the current player engine does not support
                    // subtitles.
                    ToastUtils.showShortToast(playerActivity, "当前播放器内核不支持字幕");
                } else {
                    // Toggles first and then refreshes, so the button shows the state after the
                    // toggle.
                    PlayerUtils.toggleSubtitle(playerActivity);
                    PlayerUtils.refreshSubtitleButton(playerActivity);
                }
                return;
            case 3:
                kotlin.jvm.functions.Function1 onPlayerItemClick = (kotlin.jvm.functions.Function1) target;
                C3.j.g(onPlayerItemClick, "$onClick");
                VideoItem playerItem = (VideoItem) item;
                C3.j.g(playerItem, "$item");
                onPlayerItemClick.invoke(playerItem);
                return;
            case 4:
                kotlin.jvm.functions.Function1 onSettingClick = (kotlin.jvm.functions.Function1) target;
                C3.j.g(onSettingClick, "$onClick");
                SettingEntry settingEntry = (SettingEntry) item;
                C3.j.g(settingEntry, "$item");
                onSettingClick.invoke(settingEntry);
                return;
            case 5:
                RecommendCardHolder holder = (RecommendCardHolder) target;
                C3.j.g(holder, "this$0");
                VideoCard videoCard = (VideoCard) item;
                C3.j.g(videoCard, "$item");
                // A position of -1 means the holder is not bound to an adapter item, such as
                // during a removal, and the click is then dropped.
                int position = holder.getBindingAdapterPosition();
                Integer valueOf = position == -1 ? null : Integer.valueOf(position);
                if (valueOf != null) {
                    // Passes the card, its current position and whether the card root has focus at
                    // click time.
                    holder.onTagClick.invoke(videoCard, valueOf, Boolean.valueOf(holder.binding.root.isFocused()));
                }
                return;
            default:
                // Any kind other than 0 to 5 lands here, so target must be a TagAdapter and item a
                // VideoTag.
                TagAdapter tagAdapter = (TagAdapter) target;
                C3.j.g(tagAdapter, "this$0");
                VideoTag tag = (VideoTag) item;
                C3.j.g(tag, "$tag");
                tagAdapter.onTagClick.invoke(tag);
                return;
        }
    }
}
