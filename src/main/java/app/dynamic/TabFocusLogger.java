/*
 * One-argument callback that takes a tab position, looks up that position's item in the list and
 * writes a debug line with the position, the item's title and the current uptime. kind 0 treats
 * items as CustomPageTab and logs under the CustomPage tag. Any other kind treats them as LiveTab
 * and logs under Live.
 */
package app.dynamic;

import android.os.SystemClock;

import app.live.ui.LiveTab;
import logging.AppLog;

import java.util.List;

// Logs which tab received focus.
public final class TabFocusLogger extends C3.k_2 implements B3.l_2 {
    public final int kind;
    public final List items;

    /**
     * items must hold CustomPageTab for kind 0 and LiveTab otherwise, or the cast in b() throws
     * ClassCastException.
     */
    public TabFocusLogger(int i, List list) {
        super(1);
        this.kind = i;
        this.items = list;
    }

    @Override
    public final Object b(Object obj) {
        String str = null;
        kotlin.Unit unit = n3.k_2.a;
        int kind = this.kind;
        List items = this.items;
        // The argument must be a Number, and its int value is used as the list position.
        int position = ((Number) obj).intValue();
        switch (kind) {
            case 0: {
                CustomPageTab tab = (CustomPageTab) o3.j.I(position, items);
                // When the lookup yields no tab, str stays null and the log line reads title=null
                // instead of failing.
                if (tab != null) {
                    str = tab.title;
                }
                AppLog log = AppLog.INSTANCE;
                AppLog.debug("CustomPage", "tab focus pos=" + position + " title=" + str + " t=" + SystemClock.uptimeMillis());
                return unit;
            }

            default: {
                LiveTab tab2 = (LiveTab) o3.j.I(position, items);
                if (tab2 != null) {
                    str = tab2.title;
                }
                AppLog log2 = AppLog.INSTANCE;
                AppLog.debug("Live", "tab focus pos=" + position + " title=" + str + " t=" + SystemClock.uptimeMillis());
                return unit;
            }
        }
    }
}
