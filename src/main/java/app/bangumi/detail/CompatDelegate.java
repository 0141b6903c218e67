package app.bangumi.detail;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

/**
 * View binding of the "my" section's login prompt (layout fragment_my_login): the root and the
 * button (delegate) that opens the QR login. (Not app.compat.CompatDelegate, which is unrelated.)
 */
public final class CompatDelegate {
    public final ConstraintLayout root;
    public final MaterialButton delegate;

    public CompatDelegate(ConstraintLayout root, MaterialButton delegate) {
        this.root = root;
        this.delegate = delegate;
    }
}
