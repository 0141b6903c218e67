/*
 * Pushes a page of search results into one of the renderer's adapters, chosen by index: 0 goes to
 * bangumiAdapter, 1 to mediaAdapter, 2 to userAdapter, 3 to the video adapter, and any other value
 * also to bangumiAdapter. The renderer is looked up on the SearchRequests coordinator at every
 * call rather than stored, so the update lands on whichever renderer the coordinator holds at that
 * moment.
 */
package app.search;

import java.util.ArrayList;
import java.util.List;

import app.updetail.MixedListAdapter;

public final class ItemsUpdater extends C3.k_2 implements B3.p_2 {
    /**
     * Chooses the adapter branch in g and stays fixed for the life of the instance.
     */
    public final int index;
    public final SearchRequests coordinator;

    public ItemsUpdater(SearchRequests searchRequests, int i) {
        super(2);
        this.index = i;
        this.coordinator = searchRequests;
    }

    // The boolean argument tells whether the items replace the list or are appended to it
    @Override
    public final Object g(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                // Both arguments arrive as Object. A first argument that isn't a List, or a second
                // that isn't a Boolean, throws ClassCastException, and a null second argument
                // throws NullPointerException when it is unboxed.
                List list = (List) obj;
                boolean booleanValue = ((Boolean) obj2).booleanValue();
                C3.j.g(list, "items");
                if (booleanValue) {
                    this.coordinator.getRenderer().bangumiAdapter.replaceItems(list);
                } else {
                    this.coordinator.getRenderer().bangumiAdapter.appendItems(list);
                }
                return n3.k_2.a;
            case 1:
                List list2 = (List) obj;
                boolean booleanValue2 = ((Boolean) obj2).booleanValue();
                C3.j.g(list2, "items");
                if (booleanValue2) {
                    this.coordinator.getRenderer().mediaAdapter.replaceItems(list2);
                } else {
                    this.coordinator.getRenderer().mediaAdapter.appendItems(list2);
                }
                return n3.k_2.a;
            case 2:
                List list3 = (List) obj;
                boolean booleanValue3 = ((Boolean) obj2).booleanValue();
                C3.j.g(list3, "items");
                if (booleanValue3) {
                    // userAdapter is a MixedListAdapter, so replacing goes through setItems and
                    // appending edits its items list directly instead of calling an append method.
                    this.coordinator.getRenderer().userAdapter.setItems(list3);
                } else {
                    MixedListAdapter userAdapter = this.coordinator.getRenderer().userAdapter;
                    // An empty page is skipped, so no insert notification with a count of zero is
                    // ever sent.
                    if (!list3.isEmpty()) {
                        ArrayList items = userAdapter.items;
                        // The old size is the first inserted position: with 10 rows and a 5-item
                        // page, positions 10 to 14 are reported as inserted.
                        int size = items.size();
                        items.addAll(list3);
                        userAdapter.notifyItemRangeInserted(size, list3.size());
                    }
                }
                return n3.k_2.a;
            case 3:
                List list4 = (List) obj;
                boolean booleanValue4 = ((Boolean) obj2).booleanValue();
                C3.j.g(list4, "items");
                if (booleanValue4) {
                    this.coordinator.getRenderer().getVideoAdapter().replaceItems(list4);
                } else {
                    this.coordinator.getRenderer().getVideoAdapter().appendItems(list4);
                }
                return n3.k_2.a;
            // Indices outside 0 to 3 run the same code as case 0.
            default:
                List list5 = (List) obj;
                boolean booleanValue5 = ((Boolean) obj2).booleanValue();
                C3.j.g(list5, "items");
                if (booleanValue5) {
                    this.coordinator.getRenderer().bangumiAdapter.replaceItems(list5);
                } else {
                    this.coordinator.getRenderer().bangumiAdapter.appendItems(list5);
                }
                return n3.k_2.a;
        }
    }
}
