/*
 * Adapts two members to a two-argument Kotlin function. In mode 0 it handles a long press on a
 * card for RecommendAdapter, and in mode 1 it forwards a paging key and a continuation to
 * VideoGridFragment's page fetch. A long press with no action session falls back to the adapter's
 * longClickHandler. With a session, the configured long-press setting is read and mapped to a
 * LongPressAction, which either toggles the card's action overlay or runs the matching action from
 * the session. Mode 0 returns whether the press was handled.
 */
package app.card;

import blbl.cat3399.core.model.VideoCard;
import app.player.layout.ActionSession;
import app.playback.settings.Preferences;
import app.util.ResourceUtils;
import java.util.Iterator;
import java.util.Set;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

// Mode 0 is a reference to RecommendAdapter.handleItemLongClick, mode 1 to VideoGridFragment.fetchVisiblePage.
public final class CardLongClickReference extends FunctionReferenceImpl implements Function2 {
    public final int mode;

    public CardLongClickReference(Object target, int mode) {
        // Any mode other than 1 is described as the adapter's handleItemLongClick.
        super(2, target, mode == 1 ? VideoGridFragment.class : RecommendAdapter.class, mode == 1 ? "fetchVisiblePage" : "handleItemLongClick", mode == 1 ? "fetchVisiblePage(Lblbl/example/feature/video/VideoGridFragment$PagingKey;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;" : "handleItemLongClick(Lblbl/example/core/model/VideoCard;I)Z", 0);
        this.mode = mode;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        // This stays false when there is neither an action session nor a longClickHandler, so the
        // press is reported as unhandled.
        boolean handled = false;
        switch (this.mode) {
            case 0:
                VideoCard videoCard = (VideoCard) first;
                int intValue = ((Number) second).intValue();
                Intrinsics.checkNotNullParameter(videoCard, "p0");
                RecommendAdapter recommendAdapter = (RecommendAdapter) this.receiver;
                ActionSession actionSession = recommendAdapter.actionSession;
                if (actionSession == null) {
                    Function2 function2 = recommendAdapter.longClickHandler;
                    if (function2 != null) {
                        // The handler's Boolean result becomes the return value.
                        handled = ((Boolean) function2.invoke(videoCard, Integer.valueOf(intValue))).booleanValue();
                    }
                } else {
                    // Resolve the configured long-press action from its stored value
                    String value = (String) ((Function0) actionSession.source).invoke();
                    LongPressAction.Companion.getClass();
                    Intrinsics.checkNotNullParameter(value, "value");
                    Set actionValues = Preferences.actionValues;
                    // The stored value is normalized before matching, so the cases below compare
                    // against the normalized form.
                    String key = ResourceUtils.normalize(value);
                    LongPressAction longPressAction;
                    switch (key) {
                        case "open_up":
                            longPressAction = LongPressAction.OPEN_UP;
                            break;
                        case "open_detail":
                            longPressAction = LongPressAction.OPEN_DETAIL;
                            break;
                        case "watch_later":
                            longPressAction = LongPressAction.WATCH_LATER;
                            break;
                        case "dismiss":
                            longPressAction = LongPressAction.DISMISS;
                            break;
                        // Any value not listed falls back to MANUAL.
                        default:
                            longPressAction = LongPressAction.MANUAL;
                            break;
                    }
                    // The switch goes by the enum's ordinal, so the case numbers depend on the
                    // declaration order of LongPressAction's constants; reordering them would
                    // change which branch each setting takes.
                    switch (longPressAction.ordinal()) {
                        case 0: {
                            // Toggle the action overlay on this card
                            String keyFor = recommendAdapter.keyFor(videoCard);
                            // Long-pressing the card that already owns the overlay closes it.
                            if (Intrinsics.areEqual(recommendAdapter.selectedKey, keyFor)) {
                                recommendAdapter.clearSelection();
                            } else {
                                // Otherwise the old key is kept so both cards can be redrawn. With
                                // card a selected, long-pressing b sets selectedKey to b and
                                // selectedIndex to 0, then refreshes a and b in that order.
                                String str = recommendAdapter.selectedKey;
                                recommendAdapter.selectedKey = keyFor;
                                recommendAdapter.selectedIndex = 0;
                                // When nothing was selected before, no previous card is refreshed.
                                if (str != null) {
                                    recommendAdapter.refreshSelection(str);
                                }
                                recommendAdapter.refreshSelection(keyFor);
                            }
                            break;
                        }
                        case 1: {
                            // Each of the four branches takes the first action in the session's
                            // list for this card whose selection matches that branch's kind. If
                            // none matches, nothing runs, but the press still counts as handled.
                            Iterator it = actionSession.actionsFor(videoCard).iterator();
                            Object found = null;
                            while (it.hasNext()) {
                                Object next = it.next();
                                if (((DensityContextWrapper) next).selection == Selection.WATCH_LATER) {
                                    found = next;
                                    break;
                                }
                            }
                            DensityContextWrapper densityContextWrapper = (DensityContextWrapper) found;
                            if (densityContextWrapper != null) {
                                actionSession.perform(videoCard, intValue, densityContextWrapper);
                            }
                            break;
                        }
                        case 2: {
                            Iterator it = actionSession.actionsFor(videoCard).iterator();
                            Object found = null;
                            while (it.hasNext()) {
                                Object next = it.next();
                                if (((DensityContextWrapper) next).selection == Selection.OPEN_DETAIL) {
                                    found = next;
                                    break;
                                }
                            }
                            DensityContextWrapper densityContextWrapper = (DensityContextWrapper) found;
                            if (densityContextWrapper != null) {
                                actionSession.perform(videoCard, intValue, densityContextWrapper);
                            }
                            break;
                        }
                        case 3: {
                            Iterator it = actionSession.actionsFor(videoCard).iterator();
                            Object found = null;
                            while (it.hasNext()) {
                                Object next = it.next();
                                if (((DensityContextWrapper) next).selection == Selection.OPEN_UP) {
                                    found = next;
                                    break;
                                }
                            }
                            DensityContextWrapper densityContextWrapper = (DensityContextWrapper) found;
                            if (densityContextWrapper != null) {
                                actionSession.perform(videoCard, intValue, densityContextWrapper);
                            }
                            break;
                        }
                        case 4: {
                            Iterator it = actionSession.actionsFor(videoCard).iterator();
                            Object found = null;
                            while (it.hasNext()) {
                                Object next = it.next();
                                if (((DensityContextWrapper) next).selection == Selection.DISMISS) {
                                    found = next;
                                    break;
                                }
                            }
                            DensityContextWrapper densityContextWrapper = (DensityContextWrapper) found;
                            if (densityContextWrapper != null) {
                                actionSession.perform(videoCard, intValue, densityContextWrapper);
                            }
                            break;
                        }
                        default:
                            // Reached only for an ordinal outside 0 to 4.
                            throw new P3.A_2((byte) 0);
                    }
                    // Every path through the session branch that does not throw reports the press
                    // as handled, whether or not an action ran.
                    handled = true;
                }
                return Boolean.valueOf(handled);
            default:
                // In mode 1 the first argument is the paging key and the second is the
                // continuation of the calling coroutine.
                PageKey pagingKey = (PageKey) first;
                Continuation continuation = (Continuation) second;
                // The receiver becomes the first argument of the static fetchVisiblePage. Its
                // result is returned unchanged, which for a suspending call can be the coroutine
                // suspension marker.
                return VideoGridFragment.fetchVisiblePage((VideoGridFragment) this.receiver, pagingKey, continuation);
        }
    }
}
