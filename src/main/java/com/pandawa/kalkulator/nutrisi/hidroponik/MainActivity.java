/*
 * Hosts every screen in the activity's content area and acts as the InteractionListener the
 * screens report to. A menu pick builds a new fragment and passes it to show, which swaps it in,
 * sets the title and forgets the home web view. A screen that has a web view hands it back through
 * onWebViewCreated so that Back can walk its history, and a calculate or submit call hides the
 * soft keyboard.
 */
package com.pandawa.kalkulator.nutrisi.hidroponik;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.billing.ui.listener.InteractionListener;
import app.calc.screens.GrowFragment;
import app.calc.screens.HomeFragment;
import app.calc.screens.ShootFragment;
import app.nutrient.calc.NutCalcFragment;
import app.substance.SubstanceFragment;
import app.table.TableFragment;

/**
 * Shows one screen at a time; the action bar's menu opens each of them.
 */
public class MainActivity extends AppCompatActivity implements InteractionListener {

    /**
     * The home screen's web view while home is shown, so that Back goes back in its history.
     */
    public WebView homeWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a first start; after a recreation the fragment manager restores the screen that
        // was shown, and adding home again would replace it.
        if (savedInstanceState == null)
            show(new HomeFragment(), getString(R.string.screen_home));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Fragment screen;
        // Every pick builds a new screen instance, even when that screen is already showing.
        if (id == R.id.nav_home)
            screen = new HomeFragment();
        else if (id == R.id.nav_index)
            screen = new ShootFragment();
        else if (id == R.id.nav_grow)
            screen = new GrowFragment();
        else if (id == R.id.nav_nut_calc)
            screen = new NutCalcFragment();
        else if (id == R.id.nav_substances)
            screen = new SubstanceFragment();
        else if (id == R.id.nav_table)
            screen = new TableFragment();
        else
            return super.onOptionsItemSelected(item);
        // The menu item's own title becomes the activity title.
        show(screen, item.getTitle());
        return true;
    }

    public final void show(Fragment screen, CharSequence title) {
        // Cleared before the swap so that Back never drives the web view of a screen that is gone;
        // it is set again only if the new screen reports a web view.
        homeWebView = null;
        // The screen goes straight into android.R.id.content, so the activity sets no layout of
        // its own.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, screen).commit();
        setTitle(title);
    }

    @Override
    public void onBackPressed() {
        // Uses the default Back only when there is no web view or its history is already at the
        // start.
        if (homeWebView != null && homeWebView.canGoBack())
            homeWebView.goBack();
        else
            super.onBackPressed();
    }

    @Override
    public void onWebViewCreated(WebView webView) {
        homeWebView = webView;
    }

    /**
     * Hides the soft keyboard so that the result shows.
     */
    @Override
    public void onCalculated() {
        View focus = getCurrentFocus();
        // getCurrentFocus is null when no view has focus, and then there is no window token to
        // hide the keyboard from.
        if (focus != null)
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    @Override
    public void submit() {
        // Submitting needs the same keyboard handling as a calculation.
        onCalculated();
    }
}
