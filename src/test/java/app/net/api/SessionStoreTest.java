/*
 * Checks three stores against the Robolectric application context, each read back through a fresh
 * instance so that only what was persisted counts. Preferences chooses the API base address from a
 * system property first, then the stored preference, then a default, with the trailing slash
 * removed. It also decodes the stored JSON shortcut list and custom page config and drops any
 * entry it cannot use. AuthCookies keeps cookies across instances, lets a later cookie of the same
 * name replace an earlier one, deletes a cookie that comes already expired, and AppSession.logout
 * clears the session.
 */
package app.net.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import app.auth.AuthCookies;
import app.playback.settings.CustomPageConfig;
import app.playback.settings.CustomPageTabConfig;
import app.playback.settings.LibrarySource;
import app.playback.settings.OpenVideoListAction;
import app.playback.settings.PlayerCustomShortcut;
import app.playback.settings.PlayerShortcutAction;
import app.playback.settings.Preferences;
import app.playback.settings.SetCodecAction;
import app.playback.settings.SetPlaybackSpeedAction;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import okhttp3.Cookie;
import okhttp3.HttpUrl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cookie store outlives its instances; the base address and the stored JSON settings follow their rules. */
@RunWith(RobolectricTestRunner.class)
public class SessionStoreTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void theBaseAddressIsThePropertyElseThePreferenceElseTheStandIn() {
    Preferences prefs = new Preferences(context);
    // The property is cleared first so that a value left from elsewhere cannot hide the default.
    System.clearProperty("blbl.api.base");
    assertEquals("http://127.0.0.1:18080", prefs.getApiBaseUrl());
    prefs.setApiBaseUrl("http://10.1.2.3:9000/");
    // The trailing slash is dropped, and a new instance reads the same value, so the setter
    // persists it.
    assertEquals("http://10.1.2.3:9000", new Preferences(context).getApiBaseUrl());
    System.setProperty("blbl.api.base", "http://127.0.0.1:4567");
    try {
      // The property wins over the stored preference.
      assertEquals("http://127.0.0.1:4567", prefs.getApiBaseUrl());
    } finally {
      // Cleared in finally so the property cannot leak into other tests in the same JVM.
      System.clearProperty("blbl.api.base");
    }
  }

  @Test
  public void shortcutsAndCustomPageKeepTheirParameters() {
    Preferences prefs = new Preferences(context);
    assertTrue(prefs.getCustomShortcuts().isEmpty());
    List<PlayerCustomShortcut> bound = Arrays.asList(
        new PlayerCustomShortcut(8, PlayerShortcutAction.LIKE),
        new PlayerCustomShortcut(9, new OpenVideoListAction(LibrarySource.PARTS)),
        new PlayerCustomShortcut(10, new SetPlaybackSpeedAction(1.5f)),
        new PlayerCustomShortcut(11, new SetCodecAction("hevc")));
    prefs.setCustomShortcuts(bound);
    // One shortcut of each action form, plain, list source, speed and codec, must come back equal
    // after the JSON round trip.
    assertEquals(bound, new Preferences(context).getCustomShortcuts());

    // an entry with an unknown action or without its value is left out, the rest stays
    prefs.sharedPreferences.edit().putString("player_custom_shortcuts",
        "[{\"keyCode\":7,\"action\":\"fly\"},{\"keyCode\":8,\"action\":\"set_codec\"},"
            + "{\"keyCode\":9,\"action\":\"toggle_danmaku\"}]").commit();
    // Key 7 names an unknown action and key 8 has set_codec without its codec value, so both are
    // dropped; key 9 survives.
    assertEquals(Collections.singletonList(new PlayerCustomShortcut(9, PlayerShortcutAction.TOGGLE_DANMAKU)),
        prefs.getCustomShortcuts());

    prefs.sharedPreferences.edit().putString("custom_page_config",
        "{\"enabled\":false,\"tabs\":[{\"type\":\"Dynamic\",\"key\":\" 12 \"},{\"type\":\"\"},{\"type\":\"history\"}]}").commit();
    CustomPageConfig pages = prefs.customPageConfig();
    assertFalse(pages.enabled);
    // The tab with an empty type is dropped, which leaves two.
    assertEquals(2, pages.tabs.size());
    // The type is lowercased and the key is trimmed before they are joined with a colon.
    assertEquals("dynamic:12", ((CustomPageTabConfig) pages.tabs.get(0)).toKey());
    assertEquals("history", ((CustomPageTabConfig) pages.tabs.get(1)).toKey());
  }

  @Test
  public void cookieStorePersistsReplacesAndLogsOut() {
    HttpUrl url = HttpUrl.get("http://127.0.0.1:18080/x/login");
    AuthCookies cookies = new AuthCookies(context);
    assertFalse(cookies.hasSession());
    // Two SESSDATA cookies come in the same response; the later one, s1, must be the one kept.
    cookies.saveFromResponse(url, Arrays.asList(
        Cookie.parse(url, "SESSDATA=old; Path=/"),
        Cookie.parse(url, "SESSDATA=s1; Path=/"),
        Cookie.parse(url, "DedeUserID=42; Path=/"),
        Cookie.parse(url, "buvid3=b; Path=/")));

    AuthCookies again = new AuthCookies(context);
    assertTrue(again.hasSession());
    assertEquals("s1", again.getCookie("SESSDATA"));
    assertEquals("42", again.getCookie("DedeUserID"));
    // Three cookies remain after the duplicate is replaced: SESSDATA, DedeUserID and buvid3.
    assertEquals(3, again.loadForRequest(url).size());

    // A cookie sent already expired deletes the stored one.
    again.saveFromResponse(url, Collections.singletonList(Cookie.parse(url, "buvid3=x; Path=/; Max-Age=0")));
    assertNull(new AuthCookies(context).getCookie("buvid3"));

    // logout acts on AppSession.cookies, so the store under test is put there first.
    AppSession.cookies = again;
    AppSession.logout();
    AuthCookies after = new AuthCookies(context);
    assertFalse(after.hasSession());
    assertNull(after.getCookie("DedeUserID"));
  }
}
