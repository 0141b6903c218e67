package blbl.cat3399.feature.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.net.api.AppSession;
import blbl.cat3399.R;
import stubserver.StandIn;

/** QR sign-in against the stand-in server: the key is shown, polled until confirmed, and the session cookies are kept. */
@RunWith(RobolectricTestRunner.class)
public class QrLoginActivityTest {
  @ClassRule public static final StandIn standIn = new StandIn();

  @Test
  public void confirmedKeySignsIn() throws Exception {
    assertFalse(AppSession.cookies.isLoggedIn());
    QrLoginActivity activity = Robolectric.buildActivity(QrLoginActivity.class).setup().get();
    String shownKey = null;
    for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      if (activity.loginKey != null) shownKey = ((TextView) activity.findViewById(R.id.qr_key)).getText().toString();
      Thread.sleep(10);
    }
    assertTrue("the stand-in confirms the key on its second poll", activity.isFinishing());
    assertEquals(activity.loginKey, shownKey);
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertTrue(AppSession.cookies.isLoggedIn());
    assertTrue(AppSession.cookies.getCookie("bili_jct") != null);
  }
}
