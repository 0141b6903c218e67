/*
 * Runs ExoMediaPlayer under Robolectric against CDN streams served by the StandIn rule. It covers
 * DASH preparation that falls back to backup URLs, and a progressive URL that needs the CDN
 * headers. It also feeds tone buffers straight into the player's AudioLeveler, parses an HLS
 * playlist with the player's own parser factory, and has OkHttpDataSource read from a server that
 * ignores Range. Preparation runs on loader threads while callbacks run on the main looper, so
 * waitForState advances both.
 */
package app.player2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist;
import app.common.Companions;
import app.net.api.AppSession;
import app.player.DanmakuLevel;
import app.player.DashSource;
import app.player.ListSource;
import app.player.StreamKind;
import java.io.ByteArrayInputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StandIn;

/** The ExoPlayer wrapper plays the stand-in CDN's streams, which it only serves with the player's Referer. */
@RunWith(RobolectricTestRunner.class)
public class ExoMediaPlayerTest {
  @ClassRule public static final StandIn standIn = new StandIn();

  /**
   * Each round idles the main looper by 10 ms for player callbacks and sleeps 10 ms for loader
   * threads; 400 rounds allow about 4 to 8 seconds. It stops early on READY or on a player error
   * and returns whatever state was reached.
   */
  private static int waitForState(ExoMediaPlayer player) throws InterruptedException {
    for (int i = 0; i < 400 && player.getPlaybackState() != Player.STATE_READY && player.exoPlayer.getPlayerError() == null; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
      Thread.sleep(10);
    }
    return player.getPlaybackState();
  }

  /**
   * Binding port 0 gets a free port, and closing the socket leaves nothing listening there, so
   * requests to this URL are refused.
   */
  private static String deadUrl() throws Exception {
    try (ServerSocket socket = new ServerSocket(0)) {
      return "http://127.0.0.1:" + socket.getLocalPort() + "/media/av/gone.wav";
    }
  }

  @Test
  public void dashPairPreparesFromTheBackupUrls() throws Exception {
    List<String> hosts = new CopyOnWriteArrayList<>();
    // The host callback records each kind and host it is given, so the test can check that both
    // video and audio were loaded from the server.
    ExoMediaPlayer player = new ExoMediaPlayer(RuntimeEnvironment.getApplication(),
        (kind, host) -> hosts.add(kind + "@" + host), null, null, DanmakuLevel.Medium, 12);
    String dead = deadUrl();
    String video = standIn.server.baseUrl() + "/media/av/1001_80v.wav";
    String audio = standIn.server.baseUrl() + "/media/av/1001_80a.wav";
    // The video's primary URL is dead and so is its first backup, so video loads only from the
    // second backup; audio loads from its primary.
    DashSource dash = new DashSource(dead, audio, Arrays.asList(dead, video), Arrays.asList(audio, dead));
    player.setMediaSource(new VodSource(dash, null, 1000L));
    player.prepare();

    assertEquals(String.valueOf(player.exoPlayer.getPlayerError()), Player.STATE_READY, waitForState(player));
    assertEquals(1000L, player.getDuration());
    // Two track groups means both the video and the audio stream were merged.
    assertEquals(2, player.exoPlayer.getCurrentTracks().getGroups().size());
    assertTrue(hosts.toString(), hosts.contains(StreamKind.VIDEO + "@127.0.0.1"));
    assertTrue(hosts.toString(), hosts.contains(StreamKind.AUDIO + "@127.0.0.1"));
    player.release();
  }

  @Test
  public void progressiveUrlPlaysWithTheCdnHeaders() throws Exception {
    // The CDN refuses a request without the Referer that the player's data sources send.
    String url = standIn.server.baseUrl() + "/media/av/2002_64.wav";
    try (Response plain = AppSession.cdnOkHttp.newCall(new Request.Builder().url(url).build()).execute()) {
      assertEquals(403, plain.code());
    }
    ExoMediaPlayer player = new ExoMediaPlayer(RuntimeEnvironment.getApplication(), null, null, null, DanmakuLevel.Medium, 12);
    player.setMediaSource(new VodSource(new ListSource(url, Collections.singletonList(url)), null, null));
    player.prepare();
    assertEquals(String.valueOf(player.exoPlayer.getPlayerError()), Player.STATE_READY, waitForState(player));
    // A reset leaves the player idle with no media, as the ijk player's does.
    player.reset();
    assertEquals(Player.STATE_IDLE, player.getPlaybackState());
    assertEquals(0, player.exoPlayer.getMediaItemCount());
    player.release();
  }

  /**
   * Feeds the leveler a 440 Hz tone of peak 328 at 8000 Hz mono in 100 ms chunks of 800 samples,
   * ten chunks per second. Only the last five chunks, the final half second, are measured, so the
   * level is read after it has settled.
   */
  private static double rmsOut(AudioLeveler leveler, double seconds) {
    double sum = 0;
    int count = 0;
    for (int chunk = 0; chunk < seconds * 10; chunk++) {
      ByteBuffer in = ByteBuffer.allocateDirect(1600).order(ByteOrder.nativeOrder());
      for (int i = 0; i < 800; i++) in.putShort((short) (328 * Math.sin(2 * Math.PI * 440 * (chunk * 800 + i) / 8000.0)));
      in.flip();
      leveler.queueInput(in);
      ByteBuffer out = leveler.getOutput();
      if (chunk >= seconds * 10 - 5) {
        while (out.remaining() >= 2) { double v = out.getShort() / 32768.0; sum += v * v; count++; }
      }
    }
    return Math.sqrt(sum / count);
  }

  @Test
  public void audioLevelerRaisesQuietSoundUntilSwitchedOff() throws Exception {
    ExoMediaPlayer player = new ExoMediaPlayer(RuntimeEnvironment.getApplication(), null, null, null, DanmakuLevel.Medium, 12);
    AudioLeveler leveler = player.leveler;
    leveler.configure(new AudioProcessor.AudioFormat(8000, 1, C.ENCODING_PCM_16BIT));
    leveler.flush();
    // A sine of peak 328 has an RMS of 328 / 32768 / √2, about 0.0071.
    double input = 328 / 32768.0 / Math.sqrt(2);
    // -40 dBFS asks for +20 dB; Medium allows +10 dB, reached over the release time.
    assertTrue(rmsOut(leveler, 8) > 2.5 * input);

    leveler.level = DanmakuLevel.Off;
    leveler.params = Companions.paramsFor(DanmakuLevel.Off);
    // Level and params are both set before apply.
    leveler.apply();
    // With the leveler off, the output must match the input RMS within 2%.
    assertEquals(input, rmsOut(leveler, 1), input * 0.02);
    player.release();
  }

  @Test
  public void hlsMediaPlaylistsReachTheTrackListenerWithoutTheirStartTag() throws Exception {
    List<HlsDebugInfo> infos = new CopyOnWriteArrayList<>();
    // infos::add is passed as the track listener, so every parsed media playlist is recorded.
    ExoMediaPlayer player = new ExoMediaPlayer(RuntimeEnvironment.getApplication(), null, null, infos::add, DanmakuLevel.Off, 4);
    String playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-START:TIME-OFFSET=-4\n"
        + "#EXT-X-MEDIA-SEQUENCE:40\n#EXTINF:2.0,\n#EXT-X-BYTERANGE:1000@0\nseg.ts\n#EXTINF:2.0,\n#EXT-X-BYTERANGE:3000@1000\nseg.ts\n";
    HlsMediaPlaylist parsed = (HlsMediaPlaylist) player.mediaSourceFactory.createPlaylistParser()
        .parse(Uri.parse("http://cdn/live.m3u8"), new ByteArrayInputStream(playlist.getBytes(StandardCharsets.UTF_8)));

    // The EXT-X-START offset is removed, so the parsed playlist has no start offset.
    assertEquals(C.TIME_UNSET, parsed.startOffsetUs);
    assertEquals(1, infos.size());
    HlsDebugInfo info = infos.get(0);
    assertEquals(Long.valueOf(40), info.mediaSequence);
    // Media sequence 40 with two segments makes the last one 41.
    assertEquals(2, info.segmentCount);
    assertEquals(Long.valueOf(41), info.lastSegmentSequence);
    // The two byte ranges come to 4000 bytes over 4 seconds of segments: 4000 × 8 / 4 = 8000 bits
    // per second.
    assertEquals(Long.valueOf(8000), info.recentBitrateBps);
    player.release();
  }

  @Test
  public void aServerIgnoringTheRangeStillGivesTheBytesFromThePosition() throws Exception {
    // The server answers 200 with the whole file to a request for bytes 4 onwards.
    OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> new Response.Builder().request(chain.request())
        .protocol(Protocol.HTTP_1_1).code(200).message("OK").body(ResponseBody.create("0123456789", null)).build()).build();
    // The interceptor answers every request itself, so no network is used.
    OkHttpDataSource source = new OkHttpDataSource(client, null, null, null);
    // The request starts at byte 4 with no length set; the body is all ten bytes, so the source
    // skips the first four and reports 6 left.
    assertEquals(6, source.open(new DataSpec(Uri.parse("http://cdn/a.wav"), 4, C.LENGTH_UNSET)));
    byte[] data = new byte[6];
    assertEquals(6, source.read(data, 0, 6));
    assertEquals("456789", new String(data, StandardCharsets.US_ASCII));
    source.close();
  }
}
