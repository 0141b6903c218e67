/*
 * Robolectric tests for the QR sign-in screen. scan decodes the bitmap in the screen's ImageView
 * with ZXing and compares it with the URL text, and settle advances the main looper clock so the
 * screen's timed polls run. One test lets the server confirm the key, then checks the result code
 * and the stored session cookies. The other cancels first and checks that no session is stored
 * after the poll would have been answered. The StandIn rule is a class rule, so both tests share
 * one server.
 */
package blbl.cat3399.feature.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.net.api.AppSession;
import blbl.cat3399.R;
import stubserver.StandIn;

/** QR sign-in against the stand-in server: the URL is shown as a QR code, its key polled until confirmed (the session cookies are kept) or the screen is cancelled. */
@RunWith(RobolectricTestRunner.class)
public class QrLoginActivityTest {
  /**
   * As a ClassRule it must be public static, and it wraps the whole class once rather than each
   * test.
   */
  @ClassRule public static final StandIn standIn = new StandIn();

  /** The text of the QR code that the screen shows. */
  private static String scan(QrLoginActivity activity) throws Exception {
    // The cast chain assumes the ImageView holds a BitmapDrawable and fails the test otherwise.
    Bitmap image = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.qr_image)).getDrawable()).getBitmap();
    // getPixels fills one ARGB int per pixel, row after row, which is the layout
    // RGBLuminanceSource takes; HybridBinarizer then turns the luminance into black and white for
    // the QR reader.
    int[] pixels = new int[image.getWidth() * image.getHeight()];
    image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
    return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
        new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
  }

  /**
   * Runs at most 200 rounds, each advancing the main looper's clock by 100 ms, so up to about 20 s
   * of screen time. It returns quietly if the condition never holds and leaves the asserts that
   * follow to fail. The 10 ms sleep gives real background threads time to post their results.
   */
  private static void settle(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(10);
    }
  }

  @Test
  public void confirmedKeySignsIn() throws Exception {
    assertFalse(AppSession.cookies.hasSession());
    QrLoginActivity activity = Robolectric.buildActivity(QrLoginActivity.class).setup().get();
    settle(() -> activity.loginKey != null);
    String shown = scan(activity);
    assertEquals(((TextView) activity.findViewById(R.id.qr_url)).getText().toString(), shown);
    assertTrue("the code's URL names the key", shown.endsWith("qrcode_key=" + activity.loginKey));
    // isFinishing becomes true when the screen closes after a confirmed poll.
    settle(activity::isFinishing);
    assertTrue("the stand-in confirms the key on its second poll", activity.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertTrue(AppSession.cookies.hasSession());
    // bili_jct is among the cookies kept from the confirmation, the one the follow tests remove.
    assertTrue(AppSession.cookies.getCookie("bili_jct") != null);
  }

  @Test
  public void cancelEndsThePoll() throws Exception {
    QrLoginActivity activity = Robolectric.buildActivity(QrLoginActivity.class).setup().get();
    settle(() -> activity.loginKey != null);
    // performClick returns true only when the view has a click listener.
    assertTrue(activity.findViewById(R.id.qr_cancel).performClick());
    assertTrue(activity.isFinishing());
    // the stand-in would confirm the key on the next poll
    settle(() -> false);
    // The wait above ran all 200 rounds, about 20 s of looper time, so any poll still scheduled
    // would have been answered; no session means none was kept.
    assertFalse(AppSession.cookies.hasSession());
  }
}
