package numbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.TypedValue;
import blbl.cat3399.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A theme preset colours the app's theme at once and every activity created after it. */
@RunWith(RobolectricTestRunner.class)
public class AppearanceTest {
  private static int primary(Context context) {
    TypedValue value = new TypedValue();
    assertTrue(context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true));
    return value.data;
  }

  private static Activity newActivity() {
    return Robolectric.buildActivity(Activity.class).create().get();
  }

  @Test
  public void presetColoursTheAppAndNewActivities() {
    Application app = RuntimeEnvironment.getApplication();
    int pink = app.getColor(R.color.preset_tv_pink_primary);
    int plain = app.getColor(R.color.preset_default_primary);

    // the theme picker hands the preset on untrimmed
    G3.d_2.o(app, " tv_pink ");
    assertEquals(pink, primary(app));
    assertEquals(pink, primary(newActivity()));

    MathUtils.applyAppearance(app, "default");
    assertEquals(plain, primary(app));
    assertEquals(plain, primary(newActivity()));
  }
}
