package app.ui.snackbar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.material.snackbar.Snackbar;

import java.lang.ref.WeakReference;

/** Manages the timeouts of snackbar records. */
public class SnackbarManager {
  /**
   * Set lazily by getInstance, which does not take the lock.
   */
  public static SnackbarManager instance;

  /**
   * Guards currentSnackbar, nextSnackbar and the paused flag in pause, restore and timeout
   * handling.
   */
  public final Object lock = new Object();
  /**
   * Bound to the main looper, so timeout dismissals and their onDismissed calls run on the main
   * thread.
   */
  public final Handler handler;

  public SnackbarRecord currentSnackbar;
  public SnackbarRecord nextSnackbar;

  /** The callback to notify when a Snackbar is dismissed, with the dismiss event. */
  public interface Callback {
    void onDismissed(int event);
  }

  public static class SnackbarRecord {
    /**
     * Held weakly so a record never keeps its callback alive. Once it is cleared, dismissRecord
     * notifies nobody and returns false.
     */
    public WeakReference<Callback> callbackRef;
    /**
     * Milliseconds when positive. -2 never times out, -1 becomes 1500, and any other value of zero
     * or below becomes 2750.
     */
    public int duration;
    /**
     * Keeps pause and restore from acting twice for one touch.
     */
    public boolean paused;

    /** Checks if the SnackbarRecord was assigned to the given callback. */
    public boolean matches(Callback callback) {
      // Identity comparison, not equals.
      return callback != null && callbackRef.get() == callback;
    }
  }

  public SnackbarManager() {
    handler =
        new Handler(
            Looper.getMainLooper(),
            new Handler.Callback() {
              @Override
              public boolean handleMessage(Message message) {
                // What 0 is the timeout posted by scheduleTimeoutLocked with the record as obj.
                // Returning false leaves other messages to the Handler's own handling.
                switch (message.what) {
                  case 0:
                    SnackbarManager.this.onTimeout((SnackbarRecord) message.obj);
                    return true;
                  default:
                    return false;
                }
              }
            });
  }

  /** Gets the current SnackbarManager instance or else creates one. */
  public static SnackbarManager getInstance() {
    if (instance == null) {
      instance = new SnackbarManager();
    }
    return instance;
  }

  /** Checks if the current SnackbarRecord belongs to the given callback. */
  public final boolean ensureRecord(Callback callback) {
    return currentSnackbar != null && currentSnackbar.matches(callback);
  }

  /**
   * Dismisses the given SnackbarRecord.
   *
   * <p>Notifies the callback that the Snackbar has been dismissed.
   */
  public final boolean dismissRecord(SnackbarRecord record, int event) {
    Callback callback = record.callbackRef.get();
    if (callback != null) {
      // Make sure we remove any timeouts for the SnackbarRecord
      handler.removeCallbacksAndMessages(record);
      // Returns true only when a live callback was notified.
      callback.onDismissed(event);
      return true;
    }
    return false;
  }

  /**
   * Cancels the duration timeout of the given SnackbarRecord so that the dismissal of the Snackbar
   * does not occur until the timeout has been resumed using {@link #restoreTimeout(Callback)}.
   */
  public void pauseTimeout(Callback callback) {
    synchronized (lock) {
      if (ensureRecord(callback) && !currentSnackbar.paused) {
        currentSnackbar.paused = true;
        // Make sure we remove any timeouts for the SnackbarRecord
        handler.removeCallbacksAndMessages(currentSnackbar);
      }
    }
  }

  /**
   * Reschedules the duration timeout of the given SnackbarRecord so that the Snackbar will still be
   * dismissed based on its duration value.
   */
  public void restoreTimeout(Callback callback) {
    synchronized (lock) {
      if (ensureRecord(callback) && currentSnackbar.paused) {
        currentSnackbar.paused = false;
        // Schedules the full duration again, not what was left. A 2750 ms record paused after 2000
        // ms still waits another 2750 ms.
        scheduleTimeoutLocked(currentSnackbar);
      }
    }
  }

  /** Schedules the timeout that dismisses the given SnackbarRecord. */
  public final void scheduleTimeoutLocked(SnackbarRecord record) {
    int duration = record.duration;
    if (duration == Snackbar.LENGTH_INDEFINITE) {
      // An indefinite duration never times out
      return;
    }
    // Non-positive durations map to the short or long default
    if (duration <= 0) {
      if (duration == Snackbar.LENGTH_SHORT) {
        duration = 1500;
      } else {
        duration = 2750;
      }
    }
    // Make sure we remove any timeouts for the SnackbarRecord
    handler.removeCallbacksAndMessages(record);
    // The record is the message obj, so removeCallbacksAndMessages(record) cancels this message.
    handler.sendMessageDelayed(Message.obtain(handler, 0, record), duration);
  }

  /** Dismisses the given SnackbarRecord when its timeout fires. */
  public void onTimeout(SnackbarRecord record) {
    synchronized (lock) {
      // A record that is neither current nor next is stale, and its timeout does nothing.
      if (currentSnackbar == record || nextSnackbar == record) {
        dismissRecord(record, Snackbar.Callback.DISMISS_EVENT_TIMEOUT);
      }
    }
  }
}
