/*
 * Handles clicks for the search bar's buttons, with each instance fixed to one action and every
 * branch working through the controller's callbacks and shared state. Clearing history removes the
 * stored entry, then reloads and redraws. Picking opens a choice dialog whose result is applied by
 * ChoicePickerListener, and the query edits go through setQuery.
 */
package app.search;

import blbl.cat3399.R;
import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

/**
 * One click listener for several search-bar controls. action 1 clears history, 4 opens a picker, 2
 * empties the query and 3 deletes one character. Any other value submits the search.
 */
public final class SearchBarClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final SearchController owner;

    public SearchBarClickListener(SearchController owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(android.view.View view) {
        SearchController owner = this.owner;
        switch (action) {
            case 1: {
                Intrinsics.checkNotNullParameter(owner, "this$0");
                SearchRequests host = owner.callbacks;
                // prefs is read from AppSession; when it is null the branch throws
                // UninitializedPropertyAccessException, Kotlin's error for a lateinit read before
                // assignment, and the trailing throw null is never reached.
                app.playback.settings.Preferences prefs = app.net.api.AppSession.prefs;
                if (prefs != null) {
                    // The key is removed before loadHistory so the reload no longer sees the old
                    // list; apply commits in memory at once and writes to disk in the background.
                    prefs.sharedPreferences.edit().remove("search_history").apply();
                    host.loadHistory();
                    SearchController renderer = host.getRenderer();
                    java.util.List<String> filteredHistory = host.filterHistory(host.state.filter);
                    // The suggestion list is redrawn from the current filter over the reloaded
                    // history, with an empty list as the second argument.
                    renderer.updateSuggestions(filteredHistory, EmptyList.INSTANCE);
                    host.getRenderer().updateClearButton(host.state.filter);
                    host.getRenderer().scrollKeysToTop();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }

            case 4: {
                Intrinsics.checkNotNullParameter(owner, "this$0");
                SearchRequests host = owner.callbacks;
                android.content.Context context = host.fragment.getContext();
                // With no context, as when the fragment is not attached, no dialog is shown and
                // the click is dropped.
                if (context != null) {
                    ListState state = host.state;
                    // The picker depends on the media type of state.currentIndex: ordinal 0 offers
                    // FilterHelper values, 3 offers SettingsEntry, 4 offers PagingFlows, and any
                    // other type shows no picker.
                    int ordinal = ListState.mediaTypeOf(state.currentIndex).ordinal();
                    switch (ordinal) {
                        case 0: {
                            EnumEntries options = FilterHelper.entries;
                            // One label per entry in entry order, so a row index in the dialog is
                            // also the index into options that ChoicePickerListener uses.
                            java.util.ArrayList labels = new java.util.ArrayList(CollectionsKt.collectionSizeOrDefault(options, 10));
                            java.util.Iterator it = options.iterator();
                            while (((java.util.Iterator) it).hasNext()) {
                                labels.add(context.getString(((FilterHelper) it.next()).titleRes));
                            }
                            // Preselects the current sortMode; for example, the third entry gives
                            // 2. A value not in options gives -1 and falls back to the first row.
                            int selectedIdx = options.indexOf(state.sortMode);
                            if (selectedIdx < 0) {
                                selectedIdx = 0;
                            }
                            android.os.Handler handler = app.ui.popup.DialogUtils.mainHandler;
                            String sortTitle = context.getString(R.string.picker_sort_title);
                            Intrinsics.checkNotNullExpressionValue(sortTitle, "getString(...)");
                            // The listener is given the same options list the labels came from,
                            // with kind 0 so it writes sortMode.
                            app.ui.popup.DialogUtils.showChoiceDialog(context, sortTitle, labels, selectedIdx, null, null, new ChoicePickerListener(options, host, 0), 112);
                            return;
                        }
                        case 3: {
                            EnumEntries options = SettingsEntry.entries;
                            java.util.ArrayList labels = new java.util.ArrayList(CollectionsKt.collectionSizeOrDefault(options, 10));
                            java.util.Iterator it = options.iterator();
                            while (((java.util.Iterator) it).hasNext()) {
                                labels.add(context.getString(((SettingsEntry) it.next()).titleRes));
                            }
                            // Same as the sort case, preselecting onlineFilter.
                            int selectedIdx = options.indexOf(state.onlineFilter);
                            if (selectedIdx < 0) {
                                selectedIdx = 0;
                            }
                            android.os.Handler handler = app.ui.popup.DialogUtils.mainHandler;
                            String sortTitle = context.getString(R.string.picker_sort_title);
                            Intrinsics.checkNotNullExpressionValue(sortTitle, "getString(...)");
                            // kind 1 makes the listener write onlineFilter.
                            app.ui.popup.DialogUtils.showChoiceDialog(context, sortTitle, labels, selectedIdx, null, null, new ChoicePickerListener(options, host, 1), 112);
                            return;
                        }
                        case 4: {
                            EnumEntries options = PagingFlows.entries;
                            java.util.ArrayList labels = new java.util.ArrayList(CollectionsKt.collectionSizeOrDefault(options, 10));
                            java.util.Iterator it = options.iterator();
                            while (((java.util.Iterator) it).hasNext()) {
                                labels.add(context.getString(((PagingFlows) it.next()).titleRes));
                            }
                            // Preselects displayMode, or the first row if it is absent.
                            int selectedIdx = options.indexOf(state.displayMode);
                            if (selectedIdx < 0) {
                                selectedIdx = 0;
                            }
                            android.os.Handler handler = app.ui.popup.DialogUtils.mainHandler;
                            String sortTitle = context.getString(R.string.picker_sort_title);
                            Intrinsics.checkNotNullExpressionValue(sortTitle, "getString(...)");
                            // kind 2 makes the listener write displayMode.
                            app.ui.popup.DialogUtils.showChoiceDialog(context, sortTitle, labels, selectedIdx, null, null, new ChoicePickerListener(options, host, 2), 112);
                            return;
                        }
                        default:
                            return;
                    }
                }
                return;
            }

            case 2: {
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // An empty query goes through setQuery like any other edit.
                owner.callbacks.setQuery("");
                return;
            }

            case 3: {
                Intrinsics.checkNotNullParameter(owner, "this$0");
                String query = owner.state.filter;
                // An empty query has nothing to delete, so the click is ignored; for "abc"
                // lastIndex is 2 and the new query is "ab".
                if (query.length() > 0) {
                    int lastIndex = query.length() - 1;
                    if (lastIndex < 0) {
                        lastIndex = 0;
                    }
                    // Drops the last character of the query
                    String newQuery = StringsKt.take(query, lastIndex);
                    owner.callbacks.setQuery(newQuery);
                    return;
                }
                return;
            }

            default: {
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Every action value not matched above, 0 among them, submits the search.
                owner.callbacks.submitSearch();
                return;
            }
        }
    }
}
