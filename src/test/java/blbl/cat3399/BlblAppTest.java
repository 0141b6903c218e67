/*
 * Checks the Application that Robolectric creates from the manifest. It must be BlblApp.instance
 * with its API base pointing at the StandIn server, and its start-up must write log lines, load
 * signing keys that match the server's /x/keys, and load seven emotes. The second test loads one
 * emote image twice, expects both callers to get the same cached Bitmap, and loads an unreachable
 * image that yields null. Both tests first call startupLog, since the start-up lines can appear
 * after the test has begun.
 */
package blbl.cat3399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import app.bitmap.EmojiConfig;
import app.bitmap.EmojiLoader;
import app.net.api.AppSession;
import app.net.api.Keys;
import app.net.api.KeysRepository;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import logging.AppLog;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StandIn;

/** The manifest's Application starts against the stand-in server: session, start-up log, signing keys, emotes. */
@RunWith(RobolectricTestRunner.class)
public class BlblAppTest {
  @ClassRule public static final StandIn standIn = new StandIn();

  /**
   * Checks that the first log file is logs/app.log, then rereads it up to 200 times, 50 ms apart
   * (about 10 s), until both the keys line and the emotes line are present. If they never appear,
   * it still returns the text, so the callers' assertions print what was logged.
   */
  private static String startupLog(BlblApp app) throws Exception {
    File log = new File(app.getFilesDir(), "logs/app.log");
    assertEquals(log, AppLog.logFiles().get(0));
    String text = "";
    for (int i = 0; i < 200 && !(text.contains("Startup: keys ready") && text.contains("Startup: emotes: ")); i++) {
      Thread.sleep(50);
      text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
    }
    return text;
  }

  @Test
  public void applicationStartsAndLoadsKeysAndEmotes() throws Exception {
    BlblApp app = (BlblApp) RuntimeEnvironment.getApplication();
    assertSame(app, BlblApp.instance);
    // The base-address setting points at the StandIn server, so every request below goes to it.
    assertEquals(standIn.server.baseUrl(), AppSession.prefs.getApiBaseUrl());

    String text = startupLog(app);
    assertTrue(text, text.contains("I/Startup: app=0.1.22-kitkat api=35"));
    assertTrue(text, text.contains("I/BlblApp: onCreate"));
    assertTrue(text, text.contains("I/Startup: keys ready"));
    assertTrue(text, text.contains("I/Startup: emotes: 7"));

    JSONObject served;
    // Fetches the keys straight from the server with the app's own client, for comparison with
    // what start-up stored; try-with-resources closes the response.
    try (Response resp = AppSession.okHttp.newCall(new Request.Builder().url(standIn.server.baseUrl() + "/x/keys").build()).execute()) {
      served = new JSONObject(resp.body().string()).getJSONObject("data");
    }
    Keys keys = KeysRepository.current();
    assertNotNull(keys);
    assertEquals(served.getString("img_key"), keys.imgKey);
    assertEquals(served.getString("sub_key"), keys.subKey);

    assertEquals(7, EmojiConfig.emojiCount);
    // An emote's URL is the server's base address plus the image path, and an unknown name gives
    // null.
    assertEquals(standIn.server.baseUrl() + "/media/img/emote_doge.png", EmojiLoader.getUrl("[doge]"));
    assertNull(EmojiLoader.getUrl("[no such emote]"));
  }

  /** An emote image is fetched, decoded and cached; every caller waiting for it gets it on the main thread. */
  @Test
  public void emoteImageIsLoadedAndCached() throws Exception {
    // Waiting for the start-up log ensures the emote table has loaded before the lookup.
    startupLog((BlblApp) RuntimeEnvironment.getApplication());
    String url = EmojiLoader.getUrl("[cat]");
    assertNotNull(url);
    assertNull(EmojiLoader.getCachedBitmap("[cat]"));

    AtomicReference<Bitmap> first = new AtomicReference<>();
    AtomicReference<Bitmap> second = new AtomicReference<>();
    // Both loads start before either callback runs; returning null meets the callback's return
    // type.
    EmojiLoader.load(url, b -> { first.set(b); return null; });
    EmojiLoader.load(url, b -> { second.set(b); return null; });
    StandIn.waitFor("both callbacks", () -> second.get() != null);
    assertNotNull(first.get());
    // assertSame shows both callers and the cache hold one decoded Bitmap instance, not copies.
    assertSame(first.get(), second.get());
    assertSame(first.get(), EmojiLoader.getCachedBitmap("[cat]"));

    // an image that can't be fetched (no server on that port): the callback gets null
    AtomicReference<Object> missing = new AtomicReference<>();
    // Port 1 has no server; the callback turns a null Bitmap into the string "null", so a
    // completed failed load can be told apart from a callback that hasn't run yet.
    EmojiLoader.load("http://127.0.0.1:1/emote.png", b -> { missing.set(b == null ? "null" : b); return null; });
    StandIn.waitFor("the failed load", () -> missing.get() != null);
    assertEquals("null", missing.get());
  }
}
