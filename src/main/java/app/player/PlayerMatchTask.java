/*
 * Groups three unrelated zero-argument callbacks in one class. Kind picks the callback, and each
 * case reads the constructor's three objects differently. Kind 0 and the default report whether a
 * PlayerActivity or a VideoDetailActivity is showing a given bvid and, optionally, a given cid.
 * Kind 1 clears the custom shortcuts and refreshes the settings UI.
 */
package app.player;

import app.net.api.AppSession;
import app.playback.settings.Preferences;
import app.settings.ItemKey;
import app.settings.SettingsDialogs;
import app.settings.SettingsHost;

import blbl.cat3399.feature.player.PlayerActivity;
import blbl.cat3399.feature.video.VideoDetailActivity;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class PlayerMatchTask extends Lambda implements Function0 {
    public final int kind;
    public final Object $this_buildPlaylist;
    public final Object $bvid;
    public final Object $cid;

    public PlayerMatchTask(Object target, Object bvid, Object cid, int kind) {
        super(0);
        this.kind = kind;
        this.$this_buildPlaylist = target;
        this.$bvid = bvid;
        this.$cid = cid;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                PlayerActivity activity = (PlayerActivity) $this_buildPlaylist;
                // The activity's bvid is trimmed before the comparison, so surrounding whitespace
                // does not defeat the match. A null cid argument matches any cid.
                return Boolean.valueOf(Intrinsics.areEqual(StringsKt.trim(activity.bvid).toString(), (String) $bvid) && ($cid == null || Intrinsics.areEqual(activity.cid, (Long) $cid)));
            }
            case 1: {
                ((Ref.BooleanRef) $this_buildPlaylist).element = true;
                Preferences prefs = AppSession.prefs;
                // prefs is a late-initialised global. Reading it before setup throws instead of
                // yielding null.
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // The steps run in order: save an empty shortcut list, refresh the
                // PlayerCustomShortcuts settings row, then open the shortcut dialog with a null
                // argument.
                prefs.setCustomShortcuts(EmptyList.INSTANCE);
                ((SettingsHost) $cid).getController().refreshItem(ItemKey.PlayerCustomShortcuts);
                ((SettingsDialogs) $bvid).showShortcutDialog(null);
                return Unit.INSTANCE;
            }
            default: {
                VideoDetailActivity activity = (VideoDetailActivity) $this_buildPlaylist;
                // Unlike kind 0, currentBvid is compared without trimming.
                return Boolean.valueOf(Intrinsics.areEqual(activity.currentBvid, (String) $bvid) && ($cid == null || Intrinsics.areEqual(activity.cid, (Long) $cid)));
            }
        }
    }
}
