package category;

import androidx.fragment.app.Fragment;

/** The sections' tab listener (TabSelectionListener) under the name the category section uses. */
public final class CategoryTabListener extends TabSelectionListener {
    public CategoryTabListener(Fragment fragment, int kind) {
        super(fragment, kind);
    }
}
