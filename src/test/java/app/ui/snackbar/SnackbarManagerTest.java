/*
 * Tests SnackbarManager's timeout and the swipe listener under Robolectric. Each test resets the
 * singleton and makes a 1000 ms record current with its timeout scheduled, then advances the main
 * looper's clock: the timeout reports event 2 to the record's callback, pausing holds it until a
 * restore, a record that is no longer current gets no event, and touches inside the snackbar pause
 * and release it.
 */
package app.ui.snackbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SnackbarManagerTest {

    final ArrayList<Integer> events = new ArrayList<>();
    /**
     * events::add records each event; keeping the callback in a field holds it alive, since the
     * record keeps only a WeakReference to it.
     */
    final SnackbarManager.Callback callback = events::add;
    SnackbarManager manager;
    SnackbarManager.SnackbarRecord record;

    @Before
    public void showRecord() {
        SnackbarManager.instance = null;
        manager = SnackbarManager.getInstance();
        record = new SnackbarManager.SnackbarRecord();
        record.callbackRef = new WeakReference<>(callback);
        record.duration = 1000;
        // Made current before scheduling, since a timeout acts only for the current record, as the
        // stale test shows.
        manager.currentSnackbar = record;
        manager.scheduleTimeoutLocked(record);
    }

    void waitMillis(long millis) {
        // Moves the main looper's clock forward so that posted timeouts falling due run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void timeoutDismissesWithEvent2AndPauseHoldsUntilRestore() {
        waitMillis(999);
        assertTrue(events.isEmpty());
        // The event comes exactly at the 1000 ms duration, not at 999.
        waitMillis(1);
        assertEquals(2, (int) events.get(0));

        events.clear();
        manager.scheduleTimeoutLocked(record);
        // While paused, even 5000 ms brings no event; after the restore it comes within 1000 ms.
        manager.pauseTimeout(callback);
        waitMillis(5000);
        assertTrue(events.isEmpty());
        manager.restoreTimeout(callback);
        waitMillis(1000);
        assertEquals(2, (int) events.get(0));
    }

    @Test
    public void staleRecordTimeoutDoesNothing() {
        // Replacing the current record makes the already scheduled timeout stale.
        manager.currentSnackbar = new SnackbarManager.SnackbarRecord();
        waitMillis(1000);
        assertTrue(events.isEmpty());
    }

    @Test
    public void swipeListenerPausesOnTouchInsideAndRestoresOnUp() {
        Context context = RuntimeEnvironment.getApplication();
        CoordinatorLayout parent = new CoordinatorLayout(context);
        View view = new View(context);
        parent.addView(view, new CoordinatorLayout.LayoutParams(100, 100));
        // The parent is 200 × 200 with the view at 0 to 100 in both axes, so a touch at 150 lands
        // outside it and one at 50 inside.
        parent.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 200, 200);
        SwipeDismissListener listener = new SwipeDismissListener(new SwipeDismissBehavior<>());
        listener.callback = callback;

        // A touch outside the snackbar leaves the timeout running.
        listener.onTouchEvent(parent, view, touch(MotionEvent.ACTION_DOWN, 150));
        assertFalse(record.paused);
        listener.onTouchEvent(parent, view, touch(MotionEvent.ACTION_DOWN, 50));
        assertTrue(record.paused);
        // Lifting the finger restores the timeout, which then fires after the full duration.
        listener.onTouchEvent(parent, view, touch(MotionEvent.ACTION_UP, 50));
        assertFalse(record.paused);
        waitMillis(1000);
        assertEquals(2, (int) events.get(0));

        // Only views implementing Dismissible can be swiped away.
        assertFalse(listener.canSwipeDismissView(view));
        assertTrue(listener.canSwipeDismissView(new DismissibleView(context)));
    }

    static MotionEvent touch(int action, float xy) {
        long now = SystemClock.uptimeMillis();
        // The same value is used for x and y, so each touch lands on the diagonal.
        return MotionEvent.obtain(now, now, action, xy, xy, 0);
    }

    static class DismissibleView extends View implements Dismissible {
        DismissibleView(Context context) {
            super(context);
        }
    }
}
