/*
 * Records which row of a search list holds focus: variant 0 writes the row's adapter position in
 * recyclerKeys to focusIndex, and other variants write the position in recyclerSuggest to
 * secondaryFocusIndex.
 */
package app.search;

import android.view.View;

public final class FocusPositionListener implements View.OnFocusChangeListener {

    public final int variant;
    public final SearchController owner;

    public FocusPositionListener(SearchController controller, int i) {
        this.variant = i;
        this.owner = controller;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        int i = this.variant;
        SearchController controller = this.owner;
        switch (i) {
            case 0:
                C3.j.g(controller, "this$0");
                // Only gaining focus counts; losing focus leaves the stored index as it was.
                if (z) {
                    // A view outside the list has no containing holder, and nothing is recorded.
                    androidx.recyclerview.widget.RecyclerView.ViewHolder holder = controller.binding.recyclerKeys.findContainingViewHolder(view);
                    if (holder != null) {
                        // For example, focusing the third row of the adapter stores 2.
                        int position = holder.getBindingAdapterPosition();
                        // -1 means the holder has no adapter position
                        Integer valueOf = position == -1 ? null : Integer.valueOf(position);
                        if (valueOf != null) {
                            controller.state.focusIndex = valueOf.intValue();
                        }
                    }
                }
                return;
            default:
                C3.j.g(controller, "this$0");
                if (z) {
                    // Variant 1 is installed by FocusListenerBinder 1 together with key
                    // navigation.
                    androidx.recyclerview.widget.RecyclerView.ViewHolder holder2 = controller.binding.recyclerSuggest.findContainingViewHolder(view);
                    if (holder2 != null) {
                        int position2 = holder2.getBindingAdapterPosition();
                        Integer valueOf2 = position2 == -1 ? null : Integer.valueOf(position2);
                        if (valueOf2 != null) {
                            controller.state.secondaryFocusIndex = valueOf2.intValue();
                        }
                    }
                }
                return;
        }
    }
}
