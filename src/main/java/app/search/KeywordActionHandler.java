/*
 * One-argument callbacks for the search page, chosen by variant: a long press on a card, restoring
 * result focus by a stable key, running or editing the query, finishing a pending reload and
 * opening a followed user. Each variant casts its argument to its own type and always returns the
 * Unit value, and query work goes through the controller's SearchRequests.
 */
package app.search;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import app.live.ui.EnginePickerAction;
import app.card.Preconditions;
import app.model.FollowingEntry;
import blbl.cat3399.core.model.VideoCard;
import app.ui.popup.DialogUtils;
import blbl.cat3399.feature.following.UpDetailActivity;
import kotlin.collections.CollectionsKt;

public final class KeywordActionHandler extends C3.k_2 implements B3.l_2 {

    public final int variant;
    public final SearchController owner;

    public KeywordActionHandler(SearchController controller, int i) {
        super(1);
        this.variant = i;
        this.owner = controller;
    }

    /**
     * Starts UpDetailActivity with mid, name, avatar and sign as extras; the default variant calls
     * it for entries that do not have a live room.
     */
    public static final void openUpDetail(SearchController controller, FollowingEntry following) {
        controller.fragment.startActivity(new Intent(controller.context, UpDetailActivity.class).putExtra("mid", following.mid).putExtra("name", following.name)
                .putExtra("avatar", following.avatar).putExtra("sign", following.sign));
    }

    @Override
    public final Object b(Object obj) {
        kotlin.Unit unit = n3.k_2.a;
        int i = this.variant;
        SearchController controller = this.owner;
        switch (i) {
            case 0:
                final VideoCard card = (VideoCard) obj;
                C3.j.g(card, "card");
                common.TextStyles.handleLongPress(controller.fragment, card);
                break;
            case 1:
                String stableKey = (String) obj;
                C3.j.g(stableKey, "stableKey");
                RecyclerView recyclerResults = controller.binding.recyclerResults;
                C3.j.f(recyclerResults, "recyclerResults");
                // ConditionCheck 0 lets the restore go ahead only while no load is pending and the
                // fragment is resumed.
                Preconditions.restoreFocusByStableKey(recyclerResults, controller.getVideoAdapter(), stableKey, new ConditionCheck(controller, 0));
                break;
            case 2:
                String keyword = (String) obj;
                C3.j.g(keyword, "keyword");
                SearchRequests callbacks = controller.callbacks;
                callbacks.setQuery(keyword);
                // The query is set before submitting so that the search runs on the new keyword;
                // variant 5 does the same.
                callbacks.submitSearch();
                break;
            case 3:
                String key = (String) obj;
                C3.j.g(key, "key");
                SearchRequests callbacks2 = controller.callbacks;
                // An active pending task is cancelled before the query changes.
                if (callbacks2.pendingTask().isActive()) {
                    callbacks2.pendingTask().cancel();
                }
                // The key is appended to the current filter without submitting; for example,
                // filter "ab" and key "c" give the query "abc".
                callbacks2.setQuery(callbacks2.state.filter + key);
                break;
            case 4:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                ListState listState = controller.state;
                // The reload ends whether or not focus landed; true also resets the current tab's
                // saved position to 0.
                listState.pendingReload = false;
                if (booleanValue) {
                    listState.setPosition(listState.currentIndex, 0);
                    break;
                }
                break;
            case 5:
                String keyword2 = (String) obj;
                C3.j.g(keyword2, "keyword");
                SearchRequests callbacks3 = controller.callbacks;
                callbacks3.setQuery(keyword2);
                callbacks3.submitSearch();
                break;
            default:
                final FollowingEntry following = (FollowingEntry) obj;
                C3.j.g(following, "following");
                // A live entry with a room id above 0 gets a two-choice dialog whose title carries
                // the name; a live entry with room id 0 still opens the detail page.
                if (following.live && following.roomId > 0L) {
                    Handler handler = DialogUtils.mainHandler;
                    Context requireContext = controller.context;
                    String string = requireContext.getString(2131820843, following.name);
                    C3.j.f(string, "getString(...)");
                    String[] strArr = {requireContext.getString(2131820841), requireContext.getString(2131820842)};
                    EnginePickerAction enginePickerAction = new EnginePickerAction(1, following, controller);
                    DialogUtils.showOptions(requireContext, string, CollectionsKt.listOf(strArr), 0, null, null, enginePickerAction, 112);
                    break;
                } else {
                    openUpDetail(controller, following);
                    break;
                }
        }
        return unit;
    }
}
