/*
 * View click listener that forwards each click to one stored function. Modes 0 through 4 and the
 * default branch all do the same thing: pass the function to C3.j.g with a label, then invoke it.
 * The label is "$onToggle" for mode 0 and "$onClick" for the others. OptionAdapter builds it with
 * mode 0 and a DeferredAction for the row.
 */
package app.ui.popup;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    public final int mode;
    public final kotlin.jvm.functions.Function0 action;

    /**
     * The constructor casts the action to Function0, so an argument that does not implement it
     * throws ClassCastException here rather than on click.
     */
    public ClickListener(C3.k_2 action, int mode) {
        this.mode = mode;
        this.action = (kotlin.jvm.functions.Function0) action;
    }

    @Override
    public final void onClick(View it) {
        switch (this.mode) {
            case 0:
                kotlin.jvm.functions.Function0 action1 = this.action;
                C3.j.g(action1, "$onToggle");
                action1.invoke();
                return;
            case 1:
                kotlin.jvm.functions.Function0 action2 = this.action;
                C3.j.g(action2, "$onClick");
                action2.invoke();
                return;
            case 2:
                kotlin.jvm.functions.Function0 action3 = this.action;
                C3.j.g(action3, "$onClick");
                action3.invoke();
                return;
            case 3:
                kotlin.jvm.functions.Function0 action4 = this.action;
                C3.j.g(action4, "$onClick");
                action4.invoke();
                return;
            case 4:
                kotlin.jvm.functions.Function0 action5 = this.action;
                C3.j.g(action5, "$onClick");
                action5.invoke();
                return;
            default:
                kotlin.jvm.functions.Function0 action6 = this.action;
                C3.j.g(action6, "$onClick");
                action6.invoke();
                return;
        }
    }
}
