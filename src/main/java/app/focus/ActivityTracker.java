/*
 * Tracks activities per string key in one shared list guarded by lock, holding each through a
 * WeakReference so the list itself does not keep an activity alive. registerActivity prunes the
 * list, appends the newcomer and trims older live entries for that key, finishing the ones it
 * evicts. removeActivity drops the given activity's entries for its key, together with entries
 * whose activity is already gone, using UiAction case 0 as the predicate. A blank key makes either
 * call return without touching the list.
 */
package app.focus;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import support.Checks;

public abstract class ActivityTracker {
    /**
     * Both methods read and modify activities only while holding this lock, so the prune, the
     * append and the trim happen as one step for other callers of these methods.
     */
    public static final Object lock = new Object();
    public static final ArrayList activities = new ArrayList();

    public static void registerActivity(Activity activity, String key) {
        Checks.checkParameterNotNull(activity, "activity");
        if (strings.TextChecks.isBlank(key)) {
            return;
        }
        ArrayList toFinish = new ArrayList(2);
        synchronized (lock) {
            collections.MutableLists.removeMatching(activities, EntryKind.STALE_FILTER);
            activities.add(new SettingsEntry(key, new WeakReference(activity)));
            // Keep at most three live activities per key; drop the oldest ones beyond that.
            while (true) {
                // The live count is redone on every pass because each pass removes at most one
                // entry; with four live entries for "x", the first pass counts 4 and evicts one,
                // and the second counts 3 and stops.
                int count = 0;
                for (SettingsEntry entry : (ArrayList<SettingsEntry>) activities) {
                    if (Checks.areEqual(entry.key, key) && entry.activity.get() != null) {
                        count++;
                    }
                }
                if (count <= 3) {
                    break;
                }
                // New entries are appended, so scanning from the front finds the oldest live entry
                // for the key; entries whose reference is cleared are skipped and never chosen
                // here.
                Iterator it = activities.iterator();
                int indexOf = -1;
                int position = 0;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    SettingsEntry candidate = (SettingsEntry) it.next();
                    if (Checks.areEqual(candidate.key, key) && candidate.activity.get() != null) {
                        indexOf = position;
                        break;
                    }
                    position++;
                }
                if (indexOf >= 0) {
                    SettingsEntry removed = (SettingsEntry) activities.remove(indexOf);
                    Activity stale = (Activity) removed.activity.get();
                    // An evicted activity is finished only if it still exists, is not the one
                    // being registered and is not already finishing; it is collected here rather
                    // than finished inside the lock.
                    if (stale != null && stale != activity && !stale.isFinishing()) {
                        toFinish.add(stale);
                    }
                } else {
                    // No live entry for the key was found, so nothing more can be trimmed and the
                    // loop ends.
                    break;
                }
            }
        }
        // finish() is called only after the synchronized block has ended, so the lock is not held
        // while the platform handles each finish request.
        Iterator it2 = toFinish.iterator();
        while (it2.hasNext()) {
            ((Activity) it2.next()).finish();
        }
    }

    public static void removeActivity(Activity activity, String key) {
        Checks.checkParameterNotNull(activity, "activity");
        if (strings.TextChecks.isBlank(key)) {
            return;
        }
        synchronized (lock) {
            collections.MutableLists.removeMatching(activities, new UiAction(0, key, activity));
        }
    }
}
