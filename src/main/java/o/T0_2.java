package o;

import android.text.Editable;
import android.text.TextWatcher;

import app.search.SearchController;

/** Watches the search query field (kind 1): typed text becomes the query, unless the page set it itself. */
public final class T0_2 implements TextWatcher {
    private final SearchController controller;

    public T0_2(SearchController controller, int kind) {
        this.controller = controller;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (controller.state.ignoreTextChange) return;
        controller.callbacks.setQuery(s == null ? "" : s.toString());
    }
}
