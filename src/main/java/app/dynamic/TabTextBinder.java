/*
 * Acts both as a tab-title strategy for TabLayoutMediator and as a listener event for media3's
 * ListenerSet, with kind choosing the case. onConfigureTab reads the item at the tab position as a
 * CustomPageTab for kind 0 or as a LiveTab otherwise, then sets its title as the tab text. invoke
 * hands the stored list to Player.Listener.onCues for kind 2.
 */
package app.dynamic;

import app.live.ui.LiveTab;

import java.util.List;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

import com.google.android.material.tabs.TabLayoutMediator;

// Sets tab titles from the item list and forwards the list to listeners; the case is chosen by kind.
public final class TabTextBinder implements TabLayoutMediator.TabConfigurationStrategy, ListenerSet.Event {
    public final int kind;
    public final List items;

    public TabTextBinder(int i, List list) {
        this.kind = i;
        this.items = list;
    }

    @Override
    public void onConfigureTab(com.google.android.material.tabs.TabLayout.Tab signature, int i) {
        switch (this.kind) {
            case 0: {
                List list = this.items;
                C3.j.g(list, "$list");
                CustomPageTab tab = (CustomPageTab) o3.j.I(i, list);
                String str = tab == null ? null : tab.title;
                // A position with no tab, or a tab without a title, gives an empty label rather
                // than passing null to setText.
                if (str == null) {
                    str = "";
                }
                signature.setText(str);
                return;
            }

            default: {
                List list2 = this.items;
                C3.j.g(list2, "$list");
                LiveTab tab2 = (LiveTab) o3.j.I(i, list2);
                String str2 = tab2 == null ? null : tab2.title;
                if (str2 == null) {
                    str2 = "";
                }
                signature.setText(str2);
                return;
            }
        }
    }

    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            case 2:
                ((Player.Listener) obj).onCues(this.items);
                return;

            default:
                ((t0.b_2) obj).getClass();
                return;
        }
    }

    /**
     * This constructor fixes kind at 3 and does not keep the EventTime argument, so invoke takes
     * its default branch.
     */
    public TabTextBinder(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime host, List list) {
        this.kind = 3;
        this.items = list;
    }
}
