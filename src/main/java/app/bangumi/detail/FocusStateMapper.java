/*
 * Shared one-argument functions, each a singleton whose kind picks its branch, used as selectors
 * and tests over episodes, cards and fragments. Kinds 0 and 1 accept a String or a MediaItem and
 * return Unit. Kinds 2 to 4 pull fields from an EpisodeEntry. Kinds 5 to 8 are boolean tests on a
 * card, a page or a fragment. Kinds 9 and 10 step to a parent fragment or fetch a TabLayout from a
 * fragment's view. Any other kind logs a tab focus position. Every branch except 6 and 8 casts its
 * argument, so a wrong type throws ClassCastException.
 */
package app.bangumi.detail;

import android.os.SystemClock;
import android.view.View;

import app.focus.FocusHost;
import kotlin.Unit;
import androidx.fragment.app.Fragment;
import kotlin.jvm.functions.Function1;
import logging.AppLog;
import androidx.media3.common.MediaItem;
import blbl.cat3399.core.model.VideoCard;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.google.android.material.tabs.TabLayout;
import text.Strings;

public final class FocusStateMapper extends Lambda implements Function1 {
    public static final FocusStateMapper IGNORE_TEXT = new FocusStateMapper(0);
    public static final FocusStateMapper IGNORE_ITEM = new FocusStateMapper(1);
    public static final FocusStateMapper LACKS_NUMBER = new FocusStateMapper(2);
    public static final FocusStateMapper ENTRY_NUMBER = new FocusStateMapper(3);
    public static final FocusStateMapper ENTRY_INDEX = new FocusStateMapper(4);
    public static final FocusStateMapper IS_VALID_CARD = new FocusStateMapper(5);
    public static final FocusStateMapper IS_FOCUSABLE_PAGE = new FocusStateMapper(6);
    public static final FocusStateMapper IS_HIDDEN = new FocusStateMapper(7);
    public static final FocusStateMapper IS_FOCUS_TARGET = new FocusStateMapper(8);
    public static final FocusStateMapper IS_HIDDEN_FRAGMENT = new FocusStateMapper(9);
    public static final FocusStateMapper FIND_TAB_LAYOUT = new FocusStateMapper(10);
    public static final FocusStateMapper LOG_TAB_FOCUS = new FocusStateMapper(11);
    public final int kind;

    public FocusStateMapper(int kind) {
        super(1);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        // Starts true; only case 5 ever clears it.
        boolean result = true;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter((String) value, "it");
                return unit;
            case 1:
                Intrinsics.checkNotNullParameter((MediaItem) value, "it");
                return unit;
            case 2:
                {
                    EpisodeEntry entry = (EpisodeEntry) value;
                    Intrinsics.checkNotNullParameter(entry, "it");
                    // The negation makes the result true for entries that lack a number. Used as a
                    // key, Boolean ordering puts false first, so numbered entries would come
                    // ahead.
                    return !entry.hasNumber;
                }
            case 3:
                {
                    EpisodeEntry entry = (EpisodeEntry) value;
                    Intrinsics.checkNotNullParameter(entry, "it");
                    // Returned boxed as a Double.
                    return entry.number;
                }
            case 4:
                {
                    EpisodeEntry entry = (EpisodeEntry) value;
                    Intrinsics.checkNotNullParameter(entry, "it");
                    // Returned boxed as an Integer.
                    return entry.originalIndex;
                }
            case 5:
                {
                    VideoCard card = (VideoCard) value;
                    Intrinsics.checkNotNullParameter(card, "it");
                    // True only for a non-blank bvid without a positive extra id
                    if (!Strings.isBlank(card.bvid)) {
                        Long extraId = card.extraId;
                        // Example: a non-blank bvid with extraId null or 0 gives true, the same
                        // bvid with extraId 7 gives false, and a blank bvid gives false whatever
                        // extraId is.
                        if (extraId != null && extraId > 0L) {
                            result = false;
                        }
                    } else {
                        result = false;
                    }
                    return result;
                }
            case 6:
                // This is only a type test, so null gives false.
                return value instanceof RefreshableTarget;
            case 7:
                {
                    Fragment fragment = (Fragment) value;
                    Intrinsics.checkNotNullParameter(fragment, "it");
                    // isHidden reflects a fragment hidden by a transaction, not the visibility of
                    // its view.
                    return fragment.isHidden();
                }
            case 8:
                // Like case 6, null gives false.
                return value instanceof FocusHost;
            // The parent fragment: the next step of a walk up the fragment tree.
            case 9:
                {
                    Fragment fragment = (Fragment) value;
                    Intrinsics.checkNotNullParameter(fragment, "it");
                    // Returns null at a top-level fragment, which ends such a walk.
                    return fragment.getParentFragment();
                }
            case 10:
                {
                    Fragment fragment = (Fragment) value;
                    Intrinsics.checkNotNullParameter(fragment, "it");
                    View view = fragment.getView();
                    // Null when the fragment has no view yet or no child with that id. The cast
                    // throws if the view found isn't a TabLayout.
                    return view != null ? (TabLayout) view.findViewById(2131362473) : null;
                }
            default:
                {
                    // The argument is a tab position. The uptime stamp lets log lines be compared
                    // for timing.
                    int position = ((Number) value).intValue();
                    AppLog log = AppLog.INSTANCE;
                    AppLog.debug("My", "tab focus pos=" + position + " t=" + SystemClock.uptimeMillis());
                    return unit;
                }
        }
    }
}
