package app.net.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import app.auth.AuthCookies;
import app.playback.settings.Preferences;
import java.util.Arrays;
import java.util.Collections;
import okhttp3.Cookie;
import okhttp3.HttpUrl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings and the cookie store outlive their instances; the base address follows its rule. */
@RunWith(RobolectricTestRunner.class)
public class SessionStoreTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void settingsPersistAcrossInstances() {
    Preferences prefs = new Preferences(context);
    prefs.setPlayerCore("ijkplayer");
    prefs.setVoucher("v1");
    prefs.saveList("search_history", Arrays.asList("b", "a"));
    prefs.sharedPrefs.edit().putFloat("ui_scale_factor", 1.2f).putString("main_back_focus_scheme", "C").commit();
    String id = prefs.deviceId();

    Preferences again = new Preferences(context);
    assertEquals("ijkplayer", again.getPlayerCore());
    assertEquals("v1", again.getVoucher());
    assertEquals(Arrays.asList("b", "a"), again.loadList("search_history"));
    assertEquals(1.2f, again.uiScale(), 0f);
    assertEquals("C", again.getBackMode());
    assertEquals(id, again.deviceId());

    System.clearProperty("blbl.api.base");
    assertEquals("http://127.0.0.1:18080", again.getApiBaseUrl());
    again.setApiBaseUrl("http://10.1.2.3:9000/");
    assertEquals("http://10.1.2.3:9000", new Preferences(context).getApiBaseUrl());
    System.setProperty("blbl.api.base", "http://127.0.0.1:4567");
    try {
      assertEquals("http://127.0.0.1:4567", again.getApiBaseUrl());
    } finally {
      System.clearProperty("blbl.api.base");
    }
  }

  @Test
  public void cookieStorePersistsReplacesAndLogsOut() {
    HttpUrl url = HttpUrl.get("http://127.0.0.1:18080/x/login");
    AuthCookies cookies = new AuthCookies(context);
    assertFalse(cookies.isLoggedIn());
    cookies.saveFromResponse(url, Arrays.asList(
        Cookie.parse(url, "SESSDATA=old; Path=/"),
        Cookie.parse(url, "SESSDATA=s1; Path=/"),
        Cookie.parse(url, "DedeUserID=42; Path=/"),
        Cookie.parse(url, "buvid3=b; Path=/")));

    AuthCookies again = new AuthCookies(context);
    assertTrue(again.isLoggedIn());
    assertEquals("s1", again.getCookie("SESSDATA"));
    assertEquals("42", again.getCookie("DedeUserID"));
    assertEquals(3, again.loadForRequest(url).size());

    // A cookie sent already expired deletes the stored one.
    again.saveFromResponse(url, Collections.singletonList(Cookie.parse(url, "buvid3=x; Path=/; Max-Age=0")));
    assertNull(new AuthCookies(context).getCookie("buvid3"));

    AppSession.cookies = again;
    AppSession.logout();
    AuthCookies after = new AuthCookies(context);
    assertFalse(after.hasSession());
    assertNull(after.getCookie("DedeUserID"));
  }
}
