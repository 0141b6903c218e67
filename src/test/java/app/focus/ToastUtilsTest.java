/*
 * Checks that ToastUtils.showShortToast shows its message as a view added to the activity's
 * content frame, not as a system toast, and that the view then takes itself away. The frame keeps
 * the current toast view under the tag_toast_view tag, which is how the test finds it. After the
 * parent and message text are checked, the main looper is advanced past the display and fade time,
 * and both the view's parent link and the tag must be gone.
 */
package app.focus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import blbl.cat3399.R;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest {
    @Test
    public void shortToastShowsItsTextInTheWindowAndGoesAway() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        FrameLayout content = activity.findViewById(android.R.id.content);

        ToastUtils.showShortToast(activity, "已退出登录");

        View toast = (View) content.getTag(R.id.tag_toast_view);
        assertNotNull(toast);
        assertEquals(content, toast.getParent());
        assertEquals("已退出登录", ((TextView) toast.findViewById(R.id.toast_message)).getText().toString());

        // 2000 ms on screen, then a 160 ms fade.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertNull(toast.getParent());
        assertNull(content.getTag(R.id.tag_toast_view));
    }
}
