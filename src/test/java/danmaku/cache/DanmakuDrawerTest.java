/*
 * Checks that DanmakuView, given one segment of three items with the position fixed at 2000 ms,
 * lays out only the two due lines and draws them into a 960x540 bitmap. The plain scrolling line
 * is expected as a cached bitmap and the emote line as spans. The test drives the drawer's action
 * looper, its cache looper and the main looper by hand through settle. It then reads renderer
 * fields (visibleItems, drawn counts, fontMetrics, padding) to work out which pixels must be
 * opaque or must match the emote image.
 */
package danmaku.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import app.bitmap.EmojiConfig;
import app.bitmap.EmojiLoader;
import blbl.cat3399.feature.player.danmaku.DanmakuView;
import danmakudata.DanmakuItem;
import java.time.Duration;
import java.util.Arrays;
import layout.ItemBuffer;
import layout.LayoutItem;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import stubserver.StandIn;

/** The danmaku view lays out a loaded segment and draws its lines, emotes included, on a bitmap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DanmakuDrawerTest {
  /** For the whole class, so the app finds the stand-in when it loads the emote list at start. */
  @ClassRule public static final StandIn standIn = new StandIn();

  /**
   * Each of the five rounds drains the drawer's action looper, then its cache looper, then
   * advances the main looper 20 ms. The real 20 ms sleep gives work running off the test thread
   * time to post results before the next round drains them.
   */
  private static void settle(DanmakuView view) throws InterruptedException {
    for (int i = 0; i < 5; i++) {
      shadowOf(view.drawer.actionThread.getLooper()).idle();
      shadowOf(view.drawer.cache.thread.getLooper()).idle();
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      Thread.sleep(20);
    }
  }

  /**
   * The bitmap matches the 960x540 size the view is laid out at, so layout coordinates can be used
   * directly as pixel coordinates.
   */
  private static Bitmap frame(DanmakuView view) {
    Bitmap bitmap = Bitmap.createBitmap(960, 540, Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    return bitmap;
  }

  /**
   * The rectangle is half-open and clipped to the bitmap, so an empty or fully off-bitmap
   * rectangle gives false. Only near-opaque pixels (alpha above 200 of 255) count.
   */
  private static boolean anyOpaque(Bitmap bitmap, int left, int top, int right, int bottom) {
    for (int y = Math.max(0, top); y < Math.min(bitmap.getHeight(), bottom); y++) {
      for (int x = Math.max(0, left); x < Math.min(bitmap.getWidth(), right); x++) {
        if (Color.alpha(bitmap.getPixel(x, y)) > 200) return true;
      }
    }
    return false;
  }

  @Test
  public void segmentIsLaidOutAndDrawnWithItsEmote() throws Exception {
    // Polls up to 200 times at 20 ms, about 4 s, for the emote list that loads when the class
    // starts.
    for (int i = 0; i < 200 && EmojiConfig.emojiCount == 0; i++) Thread.sleep(20);
    assertTrue(EmojiConfig.emojiCount > 0);

    DanmakuView view = new DanmakuView(RuntimeEnvironment.getApplication());
    view.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, 960, 540);
    DanmakuConfig config = new DanmakuConfig(true, 1f, 25f, FontWeight.Bold, 2, 4, 1f, LaneDensity.Standard, true);
    view.setProviders(() -> 2000L, () -> false, () -> 1f, () -> config);
    // With the position fixed at 2000 ms, the items at 1000 and 1500 ms are due and the one at
    // 9000 ms is not, so two visible items are expected below.
    view.appendSegment(0, Arrays.asList(
        new DanmakuItem(1L, 1000L, 1, 25, 0xffffff, "scrolling line", "a"),
        new DanmakuItem(2L, 1500L, 5, 25, 0xff0000, "top [doge]", "b"),
        new DanmakuItem(3L, 9000L, 1, 25, 0xffffff, "not yet", "c")), true);
    settle(view);
    frame(view);
    settle(view);

    ItemBuffer items = view.drawer.renderer.visibleItems;
    assertEquals(2, items.count);
    // The buffer order is not relied on; the SCROLL kind decides which slot holds which line.
    LayoutItem scrolling = items.items[0].type == LayoutItem.Kind.SCROLL ? items.items[0] : items.items[1];
    LayoutItem top = items.items[0] == scrolling ? items.items[1] : items.items[0];
    assertEquals(LayoutItem.Kind.TOP, top.type);
    assertNotNull("plain line cached as a bitmap", scrolling.bitmap);
    assertNotNull("emote line drawn span by span", top.spans);

    frame(view); // the first frame shows a placeholder and asks for the emote image
    // Each settle takes at least 100 ms of real sleep, so this waits up to about 10 s for the
    // emote image to be cached.
    for (int i = 0; i < 100 && EmojiLoader.getCachedBitmap("[doge]") == null; i++) settle(view);
    Bitmap emote = EmojiLoader.getCachedBitmap("[doge]");
    assertNotNull(emote);
    Bitmap shot = frame(view);
    assertEquals(1, view.drawer.renderer.drawnBitmapCount);
    assertEquals(1, view.drawer.renderer.drawnTextCount);

    // The scrolling line entered 1000 ms ago at the right edge and has moved left.
    int x = (int) (960 - 1000 * scrolling.speed);
    assertTrue(anyOpaque(shot, x, (int) scrolling.y, x + (int) scrolling.width, (int) (scrolling.y + 40)));
    // The top line is centred; its emote square sits at its end and shows the emote image.
    TextRenderer renderer = view.drawer.renderer;
    float lineHeight = renderer.fontMetrics.descent - renderer.fontMetrics.ascent;
    // A centred line starts at (960 - width) / 2, and its emote square is lineHeight wide at the
    // end, inside the padding. For example, width 200, padding 4 and lineHeight 30 give 380 + 200
    // - 4 - 15 = 561.
    float emoteCentreX = (960 - top.width) / 2f + top.width - renderer.padding - lineHeight / 2;
    float emoteCentreY = top.y + renderer.padding + lineHeight / 2;
    // An exact colour match holds only if the emote's centre pixel lands on the frame with nothing
    // blended over it.
    assertEquals(emote.getPixel(emote.getWidth() / 2, emote.getHeight() / 2), shot.getPixel((int) emoteCentreX, (int) emoteCentreY));
    view.release();
  }
}
