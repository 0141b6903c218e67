package P;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * androidx.core.view.OnApplyWindowInsetsListener under its shrunk name: o = onApplyWindowInsets.
 */
public interface s_2 extends OnApplyWindowInsetsListener {
    WindowInsetsCompat o(View view, WindowInsetsCompat insets);

    @Override
    default WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return o(view, insets);
    }
}
