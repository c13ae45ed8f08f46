/*
 * Robolectric tests of MainActivity's navigation, each started on a fresh database through
 * Screens.start. Each test picks action bar menu items through Screens and checks the resulting
 * fragment, the activity title or the URL a WebView loaded. Home is a web page in one WebView, and
 * the index screen loads another bundled page in a second WebView.
 */
package com.pandawa.kalkulator.nutrisi.hidroponik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import app.calc.screens.GrowFragment;
import app.calc.screens.HomeFragment;
import app.calc.screens.ShootFragment;
import app.nutrient.calc.NutCalcFragment;
import app.substance.SubstanceFragment;
import app.table.TableFragment;

import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Asset URLs of the bundled pages, compared against what the WebViews report.
     */
    static final String HOME = "file:///android_asset/www/home.html";
    static final String INDEX = "file:///android_asset/www/index.html";

    MainActivity activity;

    @Before
    public void start() {
        activity = Screens.start();
    }

    @Test
    public void opensOnHomeAndTheMenuOpensEachScreen() throws Exception {
        assertEquals("Home", activity.getTitle().toString());
        assertEquals(HOME, shadowOf((WebView) activity.findViewById(R.id.webView2)).getLastLoadedUrl());
        // The "\A" delimiter matches only at the start of input, so next() returns the whole asset
        // as one string.
        String page = new Scanner(activity.getAssets().open("www/home.html")).useDelimiter("\\A").next();
        assertTrue(page.contains("href=\"index.html\""));

        // Parallel arrays: items[i] must open screens[i], so both orders must change together.
        int[] items = {R.id.nav_index, R.id.nav_grow, R.id.nav_nut_calc, R.id.nav_substances,
                R.id.nav_table, R.id.nav_home};
        Class<?>[] screens = {ShootFragment.class, GrowFragment.class, NutCalcFragment.class,
                SubstanceFragment.class, TableFragment.class, HomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            assertEquals(screens[i], Screens.open(activity, items[i]).getClass());
            // Opening the same item again checks that reselecting still leaves a visible screen.
            assertTrue(Screens.open(activity, items[i]).getView().isShown());
        }
        assertEquals("Nutrient table", title(R.id.nav_table));
    }

    @Test
    public void homeLinksStayInTheWebViewAndBackReturnsHome() {
        WebView home = activity.findViewById(R.id.webView2);
        // False means the WebView follows the link itself instead of passing it to another app.
        assertFalse(shadowOf(home).getWebViewClient().shouldOverrideUrlLoading(home, INDEX));
        // Robolectric's WebView keeps no history of its own: record the pages as a WebView would.
        shadowOf(home).pushEntryToHistory(HOME);
        shadowOf(home).pushEntryToHistory(INDEX);

        // With two history entries, back should step the WebView back to home rather than finish
        // the activity.
        activity.onBackPressed();
        assertEquals(HOME, home.getOriginalUrl());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void indexPageLoadsTheBundledIndex() {
        Screens.open(activity, R.id.nav_index);
        assertEquals(INDEX, shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /**
     * Opens the screen and returns the title the activity set for it.
     */
    String title(int menuItemId) {
        Screens.open(activity, menuItemId);
        return activity.getTitle().toString();
    }
}
