/*
 * Builds a small layout holding a required button and a required text view, and keeps the root and
 * button together in a CompatDelegate binding. If either view is absent, creation throws and names
 * the missing resource. Once the view exists, a ClickHandler is attached to the button. The
 * binding is valid only between onCreateView and onDestroyView.
 */
package app.bangumi.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.textfield.ClickHandler;

public final class ActionFragment extends androidx.fragment.app.Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView; onViewCreated dereferences it without a
     * null check, so it must run in between.
     */
    public CompatDelegate binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558478, group, false);
        // Holds the ID being checked at each step, so the exception below names the first view
        // that came back null.
        int missingId = 2131361923;
        MaterialButton button = (MaterialButton) C3.i_2.l(view, 2131361923);
        if (button != null) {
            missingId = 2131362619;
            if ((TextView) C3.i_2.l(view, 2131362619) != null) {
                ConstraintLayout layout = (ConstraintLayout) view;
                this.binding = new CompatDelegate(layout, button);
                return layout;
            }
        }

        // Reached only when a required view is null. The resource name of missingId goes into the
        // message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        // Dropped before the superclass call so the destroyed view hierarchy is not kept alive by
        // this fragment.
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        CompatDelegate current = this.binding;
        ClickHandler clickHandler = new ClickHandler(this, 8);
        ((MaterialButton) current.delegate).setOnClickListener(clickHandler);
    }
}
