package app.ui.snackbar;

import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.behavior.SwipeDismissBehavior;

/** Connects the passed CoordinatorLayout, View and SnackbarManager.Callback. */
public class SwipeDismissListener {
  /**
   * Identifies this snackbar's record in SnackbarManager. A null callback never matches, so pause
   * and restore then do nothing.
   */
  public SnackbarManager.Callback callback;

  /** Configures the swipe distances and direction of the given behavior. */
  public SwipeDismissListener(SwipeDismissBehavior<?> behavior) {
    behavior.setStartAlphaSwipeDistance(0.1f);
    behavior.setEndAlphaSwipeDistance(0.6f);
    behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END);
  }

  /** Controls the event for SnackbarManager when the given MotionEvent occurs within the View. */
  public void onTouchEvent(CoordinatorLayout coordinatorLayout, View view, MotionEvent event) {
    // A press pauses only when it lands inside the view. Release or cancel always asks to restore,
    // which is ignored unless the record is paused.
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        // Touch coordinates are truncated to whole pixels before the hit test.
        if (coordinatorLayout.isPointInChildBounds(view, (int) event.getX(), (int) event.getY())) {
          SnackbarManager.getInstance().pauseTimeout(callback);
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        SnackbarManager.getInstance().restoreTimeout(callback);
        break;
    }
  }

  /** Whether the given View can be swiped away to dismiss. */
  public boolean canSwipeDismissView(View child) {
    return child instanceof Dismissible;
  }
}
