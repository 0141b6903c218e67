/*
 * Installs and removes key and focus listeners on views by variant: a sets them and b clears the
 * same slots. Variant 0 records focus in the keys list, 1 adds key navigation and records focus in
 * the suggestion list, and other values add key navigation only.
 */
package app.search;

import android.view.View;

import w1.X_2;

public final class FocusListenerBinder implements X_2 {

    public final int variant;
    public final SearchController owner;

    public FocusListenerBinder(SearchController controller, int i) {
        this.variant = i;
        this.owner = controller;
    }

    @Override // w1.X_2
    public final void a(View view) {
        int i = this.variant;
        SearchController controller = this.owner;
        switch (i) {
            case 0:
                C3.j.g(view, "view");
                view.setOnFocusChangeListener(new FocusPositionListener(controller, 0));
                break;
            case 1:
                C3.j.g(view, "view");
                view.setOnKeyListener(new KeyNavListener(controller, 4));
                view.setOnFocusChangeListener(new FocusPositionListener(controller, 1));
                break;
            default:
                C3.j.g(view, "view");
                view.setOnKeyListener(new KeyNavListener(controller, 5));
                break;
        }
    }

    @Override // w1.X_2
    public final void b(View view) {
        int i = this.variant;
        switch (i) {
            case 0:
                C3.j.g(view, "view");
                // b sets the slot to null whatever listener is there, so a listener set after a is
                // removed too.
                view.setOnFocusChangeListener(null);
                break;
            case 1:
                C3.j.g(view, "view");
                view.setOnKeyListener(null);
                view.setOnFocusChangeListener(null);
                break;
            default:
                C3.j.g(view, "view");
                view.setOnKeyListener(null);
                break;
        }
    }
}
