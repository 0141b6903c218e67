package I1;

import androidx.fragment.app.Fragment;

/** The page-change callback (PageChangeCallback) under the name the category section uses. */
public final class b_2 extends PageChangeCallback {
    public b_2(Fragment fragment, int kind) {
        super(fragment, kind);
    }
}
