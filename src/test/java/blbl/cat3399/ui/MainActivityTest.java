/*
 * Runs MainActivity under Robolectric in a TV-sized landscape configuration with native graphics,
 * with one StandIn server serving every test. Each test writes the disclaimer preference first and
 * then builds the activity, so that test decides whether the disclaimer shows. The test then
 * drives the screen with clicks on visible text and with D-pad keys, letting the main looper run
 * in 100 ms steps until a condition holds. Checks read the focused view's ancestors and the size
 * of the biggest card list. Sign-in goes through the QrLoginActivity that the user button starts,
 * followed by a pause and resume of MainActivity.
 */
package blbl.cat3399.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.net.api.AppSession;
import blbl.cat3399.feature.login.QrLoginActivity;
import pgc.recommend.HomeFragment;
import stubserver.StandIn;

/** The main screen against the stand-in server: sidebar and sections, the disclaimer, QR sign-in and logout. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MainActivityTest {
  /**
   * As a static ClassRule, a single StandIn instance serves all tests of the class rather than one
   * per test.
   */
  @ClassRule public static final StandIn standIn = new StandIn();

  /**
   * Runs at most 200 rounds. Each round advances the main looper's clock by 100 ms and sleeps 10
   * ms of real time, so the limit is 20 s of looper time and about 2 s of wall time. Passing () ->
   * false always runs all 200 rounds, which works as a fixed settle.
   */
  private static void settleUntil(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
      // idleFor only moves the looper's clock, so the real sleep gives work on other threads time
      // to finish and post its results back.
      Thread.sleep(10);
    }
    // A last idle() runs whatever became due in the final round.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Searches depth-first in child order and returns the first match. A view that is not VISIBLE
   * hides its whole subtree, and contentEquals compares the characters whatever the CharSequence
   * type.
   */
  private static View findText(View v, String text) {
    if (v.getVisibility() != View.VISIBLE) return null;
    if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        View found = findText(g.getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** Clicks the control that shows the text (the text view or its clickable parent). */
  private static void click(Activity activity, String text) {
    // Searches from the decor view, so matching text anywhere in the activity window counts.
    View v = findText(activity.getWindow().getDecorView(), text);
    assertNotNull("no \"" + text + "\" on screen", v);
    while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
    // performClick returns false when no click listener ran, and that fails the test.
    assertTrue(v.performClick());
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void press(Activity activity, int code) {
    long now = SystemClock.uptimeMillis();
    // As on a device, an arrow key that nobody takes moves the focus to the next view in that direction.
    boolean taken = activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
    // Only DPAD_UP and DPAD_DOWN get a manual focus search; any other key gets direction 0 and
    // moves focus only if the activity handles it.
    int direction = code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN : 0;
    // An unhandled up or down needs a current focus, otherwise getCurrentFocus() returns null and
    // the call throws.
    View next = taken || direction == 0 ? null : activity.getCurrentFocus().focusSearch(direction);
    if (next != null) next.requestFocus(direction);
    // The key-up is sent with the same timestamps whether or not the key-down was taken.
    activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0));
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Items of the biggest list of cards inside the view (a pager's own list of pages does not count). */
  private static int gridItems(View v) {
    // Takes the largest adapter count anywhere in the tree: a pager with 3 pages holding a grid of
    // 20 cards yields 20.
    int most = 0;
    RecyclerView.Adapter<?> adapter = v instanceof RecyclerView ? ((RecyclerView) v).getAdapter() : null;
    // A FragmentStateAdapter counts pages rather than cards, so it is skipped.
    if (adapter != null && !(adapter instanceof androidx.viewpager2.adapter.FragmentStateAdapter)) most = adapter.getItemCount();
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) most = Math.max(most, gridItems(((ViewGroup) v).getChildAt(i)));
    }
    return most;
  }

  private static boolean inside(View v, View ancestor) {
    // The view itself counts as inside, and a null view returns false, so a missing focus fails
    // the assertion instead of throwing.
    for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
      if (p == ancestor) return true;
    }
    return false;
  }

  private static ActivityController<MainActivity> start(boolean disclaimerAccepted) throws InterruptedException {
    // commit() writes the value synchronously, so the activity created on the next line reads the
    // chosen value.
    AppSession.prefs.sharedPreferences.edit().putBoolean("disclaimer_accepted", disclaimerAccepted).commit();
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    settleUntil(() -> false);
    return controller;
  }

  /** Signs in through the QR login screen that the user button opens. */
  private static void signIn(MainActivity activity, ActivityController<MainActivity> controller) throws InterruptedException {
    click(activity, "登录");
    // Robolectric only records the started activity, so the test builds QrLoginActivity itself
    // from that intent.
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(QrLoginActivity.class.getName(), next.getComponent().getClassName());
    QrLoginActivity login = Robolectric.buildActivity(QrLoginActivity.class, next).setup().get();
    // The login screen finishing is the sign that the QR flow completed against the server.
    settleUntil(login::isFinishing);
    assertTrue("QR login did not finish", login.isFinishing());
    assertTrue(AppSession.cookies.hasSession());
    // Pausing and resuming MainActivity replays a return from the login screen, so it picks up the
    // new session.
    controller.pause().resume();
    settleUntil(() -> false);
  }

  @Test
  public void startsOnHomeWithTheSidebarAndMovesBetweenThem() throws Exception {
    ActivityController<MainActivity> controller = start(true);
    MainActivity activity = controller.get();
    RecyclerView sidebar = activity.binding.recycler;
    String[] titles = {"搜索", "推荐", "分类", "动态", "直播", "我的"};
    for (int i = 0; i < titles.length; i++) {
      // The sidebar order must match exactly, since later steps click entries by NAV_* positions.
      assertEquals(titles[i], ((app.ui.actions.NavItem) activity.navAdapter.items.get(i)).title);
    }
    assertEquals(Integer.valueOf(MainActivity.NAV_HOME), activity.selectedNavId);
    assertTrue(activity.currentContent() instanceof HomeFragment);
    settleUntil(() -> gridItems(activity.currentContent().getView()) > 0);
    assertTrue("the home grid is filled from the stand-in", gridItems(activity.currentContent().getView()) > 0);
    View focus = activity.getCurrentFocus();
    // The focused view must contain the "推荐" label, meaning the sidebar row itself holds focus.
    assertTrue("the home entry has the focus", focus != null && inside(findText(sidebar, "推荐"), focus));

    // press() does no search for RIGHT, so the activity itself must move focus into the content
    // frame.
    press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
    settleUntil(() -> false);
    assertTrue("right goes into the section", inside(activity.getCurrentFocus(), activity.binding.contentFrame));

    // Back is handled in two steps: first to the tab strip, then to the sidebar.
    press(activity, KeyEvent.KEYCODE_BACK);
    HomeFragment home = (HomeFragment) activity.currentContent();
    assertTrue("back first goes to the section's tabs", inside(activity.getCurrentFocus(), home.binding.tabLayout));
    press(activity, KeyEvent.KEYCODE_BACK);
    assertTrue("back from the tabs returns to the sidebar", inside(activity.getCurrentFocus(), activity.binding.sidebar));
    assertTrue(inside(findText(sidebar, "推荐"), activity.getCurrentFocus()));

    // Only the selected entry shows its title: the others are clicked by position.
    assertTrue(sidebar.findViewHolderForAdapterPosition(MainActivity.NAV_CATEGORY).itemView.performClick());
    settleUntil(() -> false);
    assertEquals(Integer.valueOf(MainActivity.NAV_CATEGORY), activity.selectedNavId);
    assertTrue(activity.currentContent() instanceof category.CategoryFragment);
    assertTrue(activity.currentContent().isVisible());
    // The previous section's fragment stays in the manager under "nav_" plus its id, but hidden.
    assertFalse(activity.getSupportFragmentManager().findFragmentByTag("nav_" + MainActivity.NAV_HOME).isVisible());
  }

  @Test
  public void upFromTheTopRowOfTheSecondTabGoesToThatTab() throws Exception {
    MainActivity activity = start(true).get();
    HomeFragment home = (HomeFragment) activity.currentContent();
    // Selecting tab 1 makes the pager create its second page, which hotPage() then finds.
    home.binding.tabLayout.getTabAt(1).select();
    settleUntil(() -> hotPage(home) != null && gridItems(hotPage(home).getView()) > 0);
    assertTrue(hotPage(home).getView().requestFocus());
    press(activity, KeyEvent.KEYCODE_DPAD_UP);
    assertEquals("the page stays", 1, home.binding.tabLayout.getSelectedTabPosition());
    // Child 0 of the TabLayout is its strip of tab views, and child 1 of that strip is the second
    // tab.
    assertTrue(inside(activity.getCurrentFocus(), ((ViewGroup) home.binding.tabLayout.getChildAt(0)).getChildAt(1)));
  }

  /** The home section's 热门 page (the pager's page of position 1), or null before it is made. */
  private static Fragment hotPage(HomeFragment home) {
    // ViewPager2's FragmentStateAdapter tags each page "f" plus its item id, which by default is
    // the position, so "f1" is page 1.
    Fragment page = home.getChildFragmentManager().findFragmentByTag("f1");
    return page == null || page.getView() == null ? null : page;
  }

  @Test
  public void upAndDownInASectionKeepOffTheSidebar() throws Exception {
    MainActivity activity = start(true).get();
    assertTrue(activity.binding.recycler.findViewHolderForAdapterPosition(MainActivity.NAV_MY).itemView.performClick());
    settleUntil(() -> false);
    press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
    View login = activity.getCurrentFocus();
    assertTrue(inside(login, activity.binding.contentFrame));
    // Down and then up must land on the original view; had either step jumped to the sidebar, the
    // focus would differ.
    press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
    press(activity, KeyEvent.KEYCODE_DPAD_UP);
    assertSame(login, activity.getCurrentFocus());
  }

  @Test
  public void backFromTheSignedOutDynamicSectionReachesTheSidebarAndSignInLoadsIt() throws Exception {
    ActivityController<MainActivity> controller = start(true);
    MainActivity activity = controller.get();
    assertTrue(activity.binding.recycler.findViewHolderForAdapterPosition(MainActivity.NAV_DYNAMIC).itemView.performClick());
    settleUntil(() -> false);
    press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
    assertTrue("right goes into the empty feed", inside(activity.getCurrentFocus(), activity.binding.contentFrame));
    // The signed-out feed has no cards, so back must still take focus back to the sidebar.
    press(activity, KeyEvent.KEYCODE_BACK);
    assertTrue("back leaves the empty feed", inside(activity.getCurrentFocus(), activity.binding.sidebar));
    signIn(activity, controller);
    // Waits for the feed to fill after sign-in; before sign-in it stayed empty.
    settleUntil(() -> gridItems(activity.currentContent().getView()) > 0);
    assertTrue("after the sign-in the feed loads again", gridItems(activity.currentContent().getView()) > 0);
  }

  @Test
  public void disclaimerMustBeAccepted() throws Exception {
    MainActivity declined = start(false).get();
    assertNotNull(findText(declined.getWindow().getDecorView(), "免责声明"));
    click(declined, "退出");
    assertTrue(declined.isFinishing());
    // Exiting must leave the preference false, so the disclaimer shows again on the next start.
    assertFalse(AppSession.prefs.sharedPreferences.getBoolean("disclaimer_accepted", false));

    // start(false) writes false again, so this second activity shows the disclaimer too.
    MainActivity accepted = start(false).get();
    click(accepted, "同意");
    settleUntil(() -> false);
    assertFalse(accepted.isFinishing());
    // After the dialog closes, focus returns to the sidebar.
    assertTrue("the sidebar has the focus again", inside(accepted.getCurrentFocus(), accepted.binding.sidebar));
    assertTrue(AppSession.prefs.sharedPreferences.getBoolean("disclaimer_accepted", false));
    assertTrue(findText(accepted.getWindow().getDecorView(), "免责声明") == null);
  }

  @Test
  public void qrLoginSignsInAndTheOverlayShowsTheUser() throws Exception {
    ActivityController<MainActivity> controller = start(true);
    MainActivity activity = controller.get();
    signIn(activity, controller);

    click(activity, "我的账号");
    assertTrue(activity.isUserInfoOverlayShown());
    // The profile fields are read only after the loading indicator stops being visible.
    settleUntil(() -> activity.userInfoOverlay.loading.getVisibility() != View.VISIBLE);
    assertEquals("Viewer", activity.userInfoOverlay.nameText.getText().toString());
    assertEquals("I watch things", activity.userInfoOverlay.signText.getText().toString());
    assertEquals("3", activity.userInfoOverlay.followingCountText.getText().toString());
    assertTrue(inside(activity.getCurrentFocus(), activity.userInfoOverlay.panel));

    // Back closes the overlay.
    press(activity, KeyEvent.KEYCODE_BACK);
    assertFalse(activity.isUserInfoOverlayShown());
  }

  @Test
  public void logoutEndsTheSession() throws Exception {
    ActivityController<MainActivity> controller = start(true);
    MainActivity activity = controller.get();
    signIn(activity, controller);
    click(activity, "我的账号");
    settleUntil(() -> activity.userInfoOverlay.loading.getVisibility() != View.VISIBLE);

    click(activity, "退出登录");
    // Logout needs a second click to confirm it.
    click(activity, "确定退出");
    settleUntil(() -> false);
    assertFalse(AppSession.cookies.hasSession());
    assertFalse(activity.isUserInfoOverlayShown());
    // The sidebar's user entry shows the "登录" label again once the session is gone.
    assertNotNull(findText(activity.binding.sidebar, "登录"));
  }
}
