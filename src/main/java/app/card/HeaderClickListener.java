/*
 * Each instance is tied to one header control through its kind. On a click it invokes the matching
 * no-argument callback on the VideoHeaderActions owner. The tag case differs: it first reads and
 * checks a tag name and passes it along. A single class therefore serves every header button, and
 * one instance is created per control.
 */
package app.card;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class HeaderClickListener implements View.OnClickListener {
    /**
     * Chooses the callback: 0 play, 1 favorite, 2 share, 3 watch later, 4 more, 5 owner, 6 tag, 7
     * like, and any other value coin.
     */
    public final int kind;
    public final VideoHeaderActions owner;

    public HeaderClickListener(VideoHeaderActions owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                VideoHeaderActions actions = this.owner;
                Intrinsics.checkNotNullParameter(actions, "this$0");
                actions.onPlayClick.invoke();
                return;
            }
            case 1: {
                VideoHeaderActions actions = this.owner;
                Intrinsics.checkNotNullParameter(actions, "this$0");
                actions.onFavoriteClick.invoke();
                return;
            }
            case 2: {
                VideoHeaderActions actions = this.owner;
                Intrinsics.checkNotNullParameter(actions, "this$0");
                actions.onShareClick.invoke();
                return;
            }
            case 3: {
                VideoHeaderActions actions = this.owner;
                Intrinsics.checkNotNullParameter(actions, "this$0");
                actions.onWatchLaterClick.invoke();
                return;
            }
            case 4: {
                VideoHeaderActions actions = this.owner;
                Intrinsics.checkNotNullParameter(actions, "this$0");
                actions.onMoreClick.invoke();
                return;
            }
            case 5: {
                VideoHeaderActions actions = this.owner;
                Intrinsics.checkNotNullParameter(actions, "this$0");
                actions.onOwnerClick.invoke();
                return;
            }
            // The tag name is read from the tag view's view tag. A missing tag or a tag that is
            // not a String is treated as an empty string.
            case 6: {
                VideoHeaderActions actions = this.owner;
                Intrinsics.checkNotNullParameter(actions, "this$0");
                Object tag = actions.binding.tagView.getTag();
                String str = null;
                String str2 = tag instanceof String ? (String) tag : null;
                if (str2 != null) {
                    // Surrounding whitespace is trimmed, so a tag of "  music " is passed on as
                    // "music".
                    str = StringsKt.trim(str2).toString();
                }
                if (str == null) {
                    str = "";
                }
                // Blank results, such as a tag made only of spaces, are ignored, so onTagClick is
                // never called with an empty name.
                if (!StringsKt.isBlank(str)) {
                    actions.onTagClick.invoke(str);
                    return;
                }
                return;
            }
            case 7: {
                VideoHeaderActions actions = this.owner;
                Intrinsics.checkNotNullParameter(actions, "this$0");
                actions.onLikeClick.invoke();
                return;
            }
            // Every kind outside 0 to 7 ends up here, so values such as 8 or -1 trigger the coin
            // callback.
            default: {
                VideoHeaderActions actions = this.owner;
                Intrinsics.checkNotNullParameter(actions, "this$0");
                actions.onCoinClick.invoke();
                return;
            }
        }
    }
}
