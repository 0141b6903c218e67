package blbl.cat3399;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import androidx.test.platform.app.InstrumentationRegistry;
import java.io.File;
import java.time.Duration;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import stubserver.StandIn;

/**
 * The program's start (README): launches the manifest's launcher Activity under Robolectric on a TV-sized
 * screen, then presses the keys given in -Dstart.keys (DPAD_DOWN, DPAD_CENTER, BACK ..., LONG_DPAD_CENTER held)
 * one by one; after each it prints the focused view and the texts on screen and saves a PNG of the window
 * under target/. It stands in for the system's document picker (files under target/documents/).
 * Run by ./start.sh; `mvn test` runs it with no keys, which checks that the start reaches its end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class StartProgram {
  /** The stand-in API server on a free port of this machine; the base-address setting points at it. */
  @ClassRule public static final StandIn standIn = new StandIn();

  /** The Activities on screen, the front one last, each with the request code it was started for (-1: none). */
  private final ArrayDeque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
  private final ArrayDeque<Integer> requests = new ArrayDeque<>();

  @Test
  public void start() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
    List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
    if (found.isEmpty()) {
      System.out.println("[start] application " + app.getClass().getName() + " started; no launcher Activity is built yet");
      return;
    }
    String name = found.get(0).activityInfo.name;
    Class<? extends Activity> cls;
    try {
      cls = Class.forName(name).asSubclass(Activity.class);
    } catch (ClassNotFoundException e) {
      System.out.println("[start] application " + app.getClass().getName() + " started; the launcher Activity " + name + " is not built yet");
      return;
    }
    launcher.setClassName(app, name);
    launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    System.out.println("[start] stand-in server at " + standIn.server.baseUrl());
    stack.push(Robolectric.buildActivity(cls, launcher).setup());
    requests.push(-1);
    settle();
    Activity activity = follow();
    report(activity, 0, "start");
    String keys = System.getProperty("start.keys", "").trim();
    int step = 0;
    for (String key : keys.isEmpty() ? new String[0] : keys.split("[\\s,]+")) {
      // LONG_<KEY> holds the key: down, settle past the long-press timeout, up
      boolean held = key.startsWith("LONG_");
      String pressed = held ? key.substring(5) : key;
      int code = KeyEvent.keyCodeFromString(pressed.startsWith("KEYCODE_") ? pressed : "KEYCODE_" + pressed);
      if (code == KeyEvent.KEYCODE_UNKNOWN) throw new IllegalArgumentException("unknown key " + key);
      long now = SystemClock.uptimeMillis();
      // As on a device: the Activity and its views see the key first, and an arrow key that
      // nobody takes moves the focus to the next view in that direction.
      boolean taken = activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
      int direction = code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
          : code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
      View focused = activity.getWindow().getDecorView().findFocus();
      if (!taken && direction != 0 && focused != null) {
        View next = focused.focusSearch(direction);
        if (next != null) next.requestFocus(direction);
      } else if (!taken && direction != 0) {
        // with nothing focused, the window gives the focus to its first focusable view
        activity.getWindow().getDecorView().restoreDefaultFocus();
      }
      if (held) settle();
      activity.dispatchKeyEvent(new KeyEvent(now, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, code, 0));
      settle();
      activity = follow();
      report(activity, ++step, key);
    }
    System.out.println("[start] done");
  }

  /**
   * As the system does: an Activity that the front one started comes to the front (one outside the app is
   * only named), and a front one that finished gives the screen, and its result, back to the one below.
   */
  private Activity follow() throws Exception {
    while (true) {
      Activity front = stack.peek().get();
      ShadowActivity.IntentForResult started = shadowOf(front).getNextStartedActivityForResult();
      if (started != null) {
        shadowOf(front).getNextStartedActivity();
        ComponentName target = started.intent.resolveActivity(front.getPackageManager());
        String action = started.intent.getAction();
        if (Intent.ACTION_CREATE_DOCUMENT.equals(action) || Intent.ACTION_OPEN_DOCUMENT.equals(action)) {
          pickDocument(front, started.intent);
          settle();
          continue;
        }
        if (target == null || !target.getPackageName().equals(front.getPackageName())) {
          System.out.println("[start] opens outside the app: " + started.intent);
          continue;
        }
        stack.peek().pause().stop();
        // a TV has no touch mode: the new window starts out of it, so the screen can give the focus away
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        stack.push(Robolectric.buildActivity(Class.forName(target.getClassName()).asSubclass(Activity.class), started.intent).setup());
        requests.push(started.requestCode);
      } else if (front.isFinishing() && stack.size() > 1) {
        stack.pop().pause().stop().destroy();
        int request = requests.pop();
        if (request >= 0) {
          shadowOf(stack.peek().get()).receiveResult(new Intent(front.getIntent()), shadowOf(front).getResultCode(), shadowOf(front).getResultIntent());
        }
        stack.peek().restart().resume();
      } else {
        return front;
      }
      settle();
    }
  }

  /**
   * Stands in for the system's document picker: a file to create is target/documents/ and the name the app
   * suggests; a file to open is the newest one there (none: the pick is cancelled).
   */
  private static void pickDocument(Activity front, Intent request) {
    File dir = new File("target/documents");
    dir.mkdirs();
    File file = null;
    if (Intent.ACTION_CREATE_DOCUMENT.equals(request.getAction())) {
      String title = request.getStringExtra(Intent.EXTRA_TITLE);
      file = new File(dir, title == null || title.isEmpty() ? "document" : new File(title).getName());
    } else {
      File[] files = dir.listFiles(File::isFile);
      for (File f : files == null ? new File[0] : files) {
        if (file == null || f.lastModified() > file.lastModified()) file = f;
      }
    }
    System.out.println("[start] document picker (stand-in): " + request.getAction() + " -> " + (file == null ? "cancelled" : file.getPath()));
    if (file == null) {
      shadowOf(front).receiveResult(request, Activity.RESULT_CANCELED, null);
      return;
    }
    // a document address whose streams are the file's, as the picker's provider gives them
    Uri uri = Uri.parse("content://start.documents/" + Uri.encode(file.getName()));
    File chosen = file;
    shadowOf(front.getContentResolver()).registerOutputStreamSupplier(uri, () -> {
      try {
        return new FileOutputStream(chosen);
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    });
    shadowOf(front.getContentResolver()).registerInputStreamSupplier(uri, () -> {
      try {
        return new FileInputStream(chosen);
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    });
    shadowOf(front).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
  }

  /** Lets the main looper and background work (network, decoding) settle. */
  private static void settle() throws InterruptedException {
    for (int i = 0; i < 40; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
      Thread.sleep(25);
    }
  }

  private static void report(Activity activity, int step, String key) throws Exception {
    View root = activity.getWindow().getDecorView();
    View focus = root.findFocus();
    System.out.println("[start] step " + step + " (" + key + ") activity=" + activity.getClass().getSimpleName()
        + (activity.isFinishing() ? " (finishing)" : "") + " focus=" + describe(focus));
    List<String> texts = new ArrayList<>();
    collectTexts(root, texts);
    System.out.println("[start]   texts: " + texts);
    Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(b));
    File out = new File("target/start-" + step + ".png");
    out.getParentFile().mkdirs();
    try (FileOutputStream o = new FileOutputStream(out)) {
      b.compress(Bitmap.CompressFormat.PNG, 100, o);
    }
    System.out.println("[start]   screen: " + out.getPath());
  }

  private static String describe(View v) {
    if (v == null) return "none";
    String id = "";
    try {
      if (v.getId() != View.NO_ID) id = v.getResources().getResourceEntryName(v.getId());
    } catch (RuntimeException e) {
      id = String.valueOf(v.getId());
    }
    List<String> inside = new ArrayList<>();
    collectTexts(v, inside);
    String text = inside.isEmpty() ? "" : " \"" + inside.get(0) + "\"";
    return v.getClass().getSimpleName() + (id.isEmpty() ? "" : "#" + id) + text;
  }

  private static void collectTexts(View v, List<String> out) {
    if (v.getVisibility() != View.VISIBLE) return;
    if (v instanceof TextView) {
      CharSequence t = ((TextView) v).getText();
      if (t != null && t.length() > 0) out.add(t.toString());
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) collectTexts(g.getChildAt(i), out);
    }
  }
}
