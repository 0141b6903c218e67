package app.ui.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import blbl.cat3399.R;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {
    private static View button(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !text.contentEquals(((android.widget.TextView) v).getText()));
        assertEquals(1, found.size());
        View v = found.get(0);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        return v;
    }

    @Test
    public void confirmRunsItsActionOnOkOnlyAndCloses() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        FrameLayout content = activity.findViewById(android.R.id.content);
        int[] ok = {0};
        int[] cancel = {0};

        DialogUtils.showConfirmDialog(activity, "清除历史", "确定清除吗？", "确定", "取消", true,
                () -> { ok[0]++; return Unit.INSTANCE; }, () -> { cancel[0]++; return Unit.INSTANCE; }, 0);
        ShadowLooper.idleMainLooper();
        assertNotNull(content.findViewById(R.id.popup_message));

        button(content, "确定").performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, ok[0]);
        assertEquals(0, cancel[0]);
        assertNull("the popup is gone", content.findViewById(R.id.popup_message));
    }
}
