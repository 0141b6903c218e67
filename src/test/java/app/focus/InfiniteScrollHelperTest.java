/*
 * Tests InfiniteScrollHelper on a plain RecyclerView. Its focusable rows are 100 px tall inside a
 * 500 px high container, so about five rows show at once. Each test builds the list, gives the
 * helper a load callback and a LoadTrigger, and attaches it. It then advances the main looper, so
 * that layout and posted work run. The first test counts load requests as the list scrolls to its
 * end. The second presses D-pad down on the last row, adds a page after 50 ms, and expects focus
 * to move to the first added row.
 */
package app.focus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class InfiniteScrollHelperTest {
    /** Rows of plain focusable text, one per item; the list grows by PAGE on each load. */
    static final class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The load callbacks change count directly, so each change must be followed by a
         * notifyItemRangeInserted call.
         */
        int count;

        Rows(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setFocusable(true);
            // A fixed height of 100 px lets the 500 px list show about five rows.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("item " + position);
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    /**
     * The size of the first load and of each page added later.
     */
    static final int PAGE = 10;

    private RecyclerView list(ComponentActivity activity, Rows rows) {
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(rows);
        // The 500 px height is what leaves the later rows of a ten-row list off screen at first.
        activity.setContentView(recycler, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 500));
        // The clock of a device that has been up a while: no D-pad key was pressed just now.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return recycler;
    }

    @Test
    public void scrollingNearTheEndAsksForTheNextPage() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        Rows rows = new Rows(PAGE);
        RecyclerView recycler = list(activity, rows);
        // An array so that the lambda can increase the count.
        int[] asked = {0};
        InfiniteScrollHelper helper = new InfiniteScrollHelper(recycler, () -> {
            asked[0]++;
            return Unit.INSTANCE;
        }, new LoadTrigger(2, () -> true, false));
        helper.attach();

        // Lets the first layout run. With only the first rows visible, no load should have been
        // asked for yet.
        ShadowLooper.idleMainLooper();
        assertEquals("nothing is asked for while the end is out of reach", 0, asked[0]);

        // Scrolls to the last row, bringing the end of the list on screen.
        recycler.scrollToPosition(PAGE - 1);
        ShadowLooper.idleMainLooper();
        // Checked as at least once, since later scroll or layout passes may ask again.
        assertTrue("the last rows are on screen: the next page is asked for", asked[0] >= 1);
    }

    @Test
    public void downOnTheLastRowLoadsMoreAndFocusMovesOntoTheNewItems() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        Rows rows = new Rows(PAGE);
        RecyclerView recycler = list(activity, rows);
        InfiniteScrollHelper[] helper = new InfiniteScrollHelper[1];
        // The flag ignores calls that arrive while a page is pending, so the list grows by one
        // page per request.
        boolean[] loading = {false};
        helper[0] = new InfiniteScrollHelper(recycler, () -> {
            // Like the list screens, one page at a time; it arrives later, as from the network.
            if (loading[0]) return Unit.INSTANCE;
            loading[0] = true;
            // The page is inserted 50 ms later and the flag is cleared. The helper must cope with
            // items arriving after the key press.
            recycler.postDelayed(() -> {
                int old = rows.count;
                rows.count += PAGE;
                rows.notifyItemRangeInserted(old, PAGE);
                loading[0] = false;
            }, 50);
            return Unit.INSTANCE;
        }, new LoadTrigger(0, () -> true, false));
        helper[0].attach();
        recycler.scrollToPosition(PAGE - 1);
        ShadowLooper.idleMainLooper();
        // The last row's view exists only after the scroll and looper pass above.
        View last = recycler.getLayoutManager().findViewByPosition(PAGE - 1);
        assertTrue(last.requestFocus());

        // A full press and release of D-pad down, sent through the activity so that normal key
        // dispatch and focus search run.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        // One second covers the 50 ms delayed insert and any layout or focus work that follows it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // Exactly one page was added, so repeat requests were swallowed by the loading flag.
        assertEquals(2 * PAGE, rows.getItemCount());
        View focused = activity.getWindow().getDecorView().findFocus();
        // Position PAGE is the first row added by the load, just below the row that had focus.
        assertEquals("focus is on the first new item", PAGE, recycler.getChildAdapterPosition(focused));
    }
}
