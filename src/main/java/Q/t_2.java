package Q;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

/**
 * androidx.core.view.accessibility.AccessibilityViewCommand under its shrunk name: f = perform.
 */
public interface t_2 extends AccessibilityViewCommand {
    boolean f(View view);

    @Override
    default boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        return f(view);
    }
}
