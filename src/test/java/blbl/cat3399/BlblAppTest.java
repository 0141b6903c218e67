package blbl.cat3399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.net.api.AppSession;
import app.net.api.Keys;
import app.net.api.KeysRepository;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import logging.AppLog;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's Application starts: session set up, start-up line logged, signing keys fetched. */
@RunWith(RobolectricTestRunner.class)
public class BlblAppTest {
  private static HttpServer server;
  private static final AtomicReference<String> userAgent = new AtomicReference<>();

  @BeforeClass
  public static void serveKeys() throws Exception {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/x/keys", exchange -> {
      userAgent.set(exchange.getRequestHeaders().getFirst("User-Agent"));
      byte[] body = "{\"code\":0,\"data\":{\"img_key\":\"imgA\",\"sub_key\":\"subB\"}}".getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(200, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    server.start();
    System.setProperty("blbl.api.base", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
  }

  @AfterClass
  public static void stop() {
    System.clearProperty("blbl.api.base");
    server.stop(0);
  }

  @Test
  public void applicationStartsAndLoadsKeys() throws Exception {
    BlblApp app = (BlblApp) RuntimeEnvironment.getApplication();
    assertSame(app, BlblApp.instance);
    assertNotNull(AppSession.okHttp);
    assertNotNull(AppSession.cdnOkHttp);
    assertEquals("http://127.0.0.1:" + server.getAddress().getPort(), AppSession.prefs.getApiBaseUrl());

    File log = new File(app.getFilesDir(), "logs/app.log");
    assertEquals(log, AppLog.logFiles().get(0));
    String text = "";
    Keys keys = null;
    for (int i = 0; i < 100 && (keys == null || !text.contains("Startup: keys ready")); i++) {
      Thread.sleep(50);
      keys = KeysRepository.current();
      text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
    }
    assertTrue(text, text.contains("I/Startup: app=0.1.22-kitkat api=35"));
    assertTrue(text, text.contains("I/BlblApp: onCreate"));
    assertTrue(text, text.contains("I/Startup: keys ready"));
    assertNotNull(keys);
    assertEquals("imgA", keys.imgKey);
    assertEquals("subB", keys.subKey);
    assertEquals(AppSession.prefs.getUserAgent(), userAgent.get());
  }
}
