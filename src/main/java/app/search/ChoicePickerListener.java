/*
 * Applies a choice made in a picker dialog to the shared search state. The dialog calls invoke
 * with the chosen index and label, and the index selects an entry from options. A new value is
 * stored in host.state, then the renderer's label is refreshed and the tab reset. The kind field
 * picks which state field is written.
 */
package app.search;

import kotlin.Unit;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Shared picker listener — kind 0 = FilterHelper, kind 1 = SettingsEntry, kind 2 = PagingFlows.
 * Signature is (Integer, String) → Unit.
 */
public final class ChoicePickerListener extends Lambda implements Function2 {
    public final int kind;
    /**
     * Entries in the same order as the dialog's labels, so the index passed to invoke addresses
     * the entry whose title was shown at that row.
     */
    public final EnumEntries options;
    public final SearchRequests host;

    public ChoicePickerListener(EnumEntries list, SearchRequests host, int kind) {
        // Arity 2 matches the two arguments invoke receives.
        super(2);
        this.kind = kind;
        this.options = list;
        this.host = host;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        switch (kind) {
            case 0: {
                int index = ((Number) arg0).intValue();
                Intrinsics.checkNotNullParameter((String) arg1, "<anonymous parameter 1>");
                FilterHelper selected = (FilterHelper) o3.j.I(index, options);
                // Picking the value already in effect changes nothing, so no refresh or tab reset
                // happens; a null lookup result is ignored the same way.
                if (selected != null && selected != host.state.sortMode) {
                    host.state.sortMode = selected;
                    host.getRenderer().updateSortLabel();
                    host.resetTab();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                int index = ((Number) arg0).intValue();
                Intrinsics.checkNotNullParameter((String) arg1, "<anonymous parameter 1>");
                SettingsEntry selected = (SettingsEntry) o3.j.I(index, options);
                if (selected != null && selected != host.state.onlineFilter) {
                    host.state.onlineFilter = selected;
                    host.getRenderer().updateSortLabel();
                    host.resetTab();
                }
                return Unit.INSTANCE;
            }
            default: {
                int index = ((Number) arg0).intValue();
                Intrinsics.checkNotNullParameter((String) arg1, "<anonymous parameter 1>");
                PagingFlows selected = (PagingFlows) o3.j.I(index, options);
                if (selected != null && selected != host.state.displayMode) {
                    host.state.displayMode = selected;
                    host.getRenderer().updateSortLabel();
                    host.resetTab();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
