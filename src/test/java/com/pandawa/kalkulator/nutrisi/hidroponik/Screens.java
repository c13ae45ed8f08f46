package com.pandawa.kalkulator.nutrisi.hidroponik;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.syvabex.db.FormulaDatabase;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

/**
 * Starts the app on a fresh database and works its screens as a user would.
 */
public final class Screens {

    public static MainActivity start() {
        // A static field can outlive one test in the same run; clearing it keeps tests from
        // sharing a database.
        FormulaDatabase.instance = null;
        return Robolectric.setupActivity(MainActivity.class);
    }

    /** Chooses the action bar's menu item and returns the screen it opened. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T open(MainActivity activity, int menuItemId) {
        // A new menu filled by the activity itself, so item ids match the action bar's.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // findItem gives null for an id not in the menu.
        activity.onOptionsItemSelected(menu.findItem(menuItemId));
        idle();
        // The cast is unchecked: a wrong T only fails where the caller uses the result.
        return (T) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Runs what the main thread has due, drawing included. */
    public static void idle() {
        // Advances the main clock 100 ms and runs every task due by then, including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /**
     * Unlike click, does not idle afterwards.
     */
    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }
}
