package category;

import androidx.fragment.app.Fragment;

/** The sections' tab listener (TabSelectionListener) under the name the home section uses. */
public final class TabSelectedListener extends TabSelectionListener {
    public TabSelectedListener(Fragment fragment, int kind) {
        super(fragment, kind);
    }
}
