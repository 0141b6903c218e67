/*
 * Checks that IjkPlayer, given a DASH video and audio pair, is handed a manifest served on
 * loopback rather than the stream URLs themselves. The test then fetches that manifest with a
 * plain OkHttp client, takes the audio BaseURL from it, and requests a byte range through it. This
 * shows the proxy adds whatever the CDN needs and passes partial content through. The duration
 * given to VodSource is what the manifest reports.
 */
package app.player2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.net.api.AppSession;
import app.player.DashSource;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StandIn;

/** The ijk engine is handed a DASH pair through the local proxy, which fetches each stream with the CDN headers. */
@RunWith(RobolectricTestRunner.class)
public class DashProxyServerTest {
  /**
   * One server for the whole class, since the proxy fetches from it.
   */
  @ClassRule public static final StandIn standIn = new StandIn();

  @Test
  public void ijkGetsTheDashPairThroughTheProxy() throws Exception {
    IjkPlayer player = new IjkPlayer(RuntimeEnvironment.getApplication(), new HttpHeaders("TestAgent/1.0", null));
    String video = standIn.server.baseUrl() + "/media/av/3003_80v.wav";
    String audio = standIn.server.baseUrl() + "/media/av/3003_80a.wav";
    // 1000 ms becomes mediaPresentationDuration PT1.000S in the manifest.
    player.setMediaSource(new VodSource(new DashSource(video, audio, Collections.singletonList(video), Collections.singletonList(audio)), null, 1000L));
    // The engine's data source is the proxy's manifest, on a loopback port, ending in .mpd.
    String manifestUrl = player.player.getDataSource();
    assertTrue(manifestUrl, manifestUrl.startsWith("http://127.0.0.1:") && manifestUrl.endsWith(".mpd"));

    OkHttpClient plain = new OkHttpClient();
    String manifest;
    try (Response response = plain.newCall(new Request.Builder().url(manifestUrl).build()).execute()) {
      manifest = response.body().string();
    }
    assertTrue(manifest, manifest.contains("mediaPresentationDuration=\"PT1.000S\""));
    // The lazy match takes the first BaseURL after the audio mimeType, which is the audio stream's
    // proxied address.
    Matcher audioBase = Pattern.compile("mimeType=\"audio/mp4\">.*?<BaseURL>(.*?)</BaseURL>").matcher(manifest);
    assertTrue(manifest, audioBase.find());
    // A client without the CDN headers gets the stream's bytes through the proxy, ranges included.
    try (Response response = plain.newCall(new Request.Builder().url(audioBase.group(1)).header("Range", "bytes=0-3").build()).execute()) {
      // 206 shows the Range header was passed through and answered as partial content.
      assertEquals(206, response.code());
      // The first four bytes of a WAV file are RIFF, so this is the real stream's start.
      assertEquals("RIFF", new String(response.body().bytes(), StandardCharsets.US_ASCII));
    }

    player.release();
  }
}
