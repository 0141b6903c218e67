package app.ui.popup;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.search.SearchController;

import kotlin.jvm.internal.Ref;

/** A click on the search query field (kind 5) starts editing it with the soft keyboard, unless it is being edited. */
public final class QueryClickListener implements View.OnClickListener {
    private final SearchController controller;
    private final Ref.BooleanRef imeEditMode;
    private final AppCompatEditText input;

    public QueryClickListener(SearchController controller, Ref.BooleanRef imeEditMode, AppCompatEditText input, int kind) {
        this.controller = controller;
        this.imeEditMode = imeEditMode;
        this.input = input;
    }

    @Override
    public void onClick(View view) {
        if (!imeEditMode.element) SearchController.showSearchInput(imeEditMode, input, controller);
    }
}
