/*
 * Checks the grow cost screen under Robolectric: the setup opens it and types a kWh price with
 * system and lighting watts and hours, then each test presses calculate and reads the dialog that
 * opens.
 */
package app.calc.screens;

import static com.pandawa.kalkulator.nutrisi.hidroponik.Screens.click;
import static com.pandawa.kalkulator.nutrisi.hidroponik.Screens.text;
import static com.pandawa.kalkulator.nutrisi.hidroponik.Screens.type;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import com.pandawa.kalkulator.nutrisi.hidroponik.R;
import com.pandawa.kalkulator.nutrisi.hidroponik.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GrowFragmentTest {

    View grow;

    @Before
    public void openGrowCost() {
        grow = Screens.open(Screens.start(), R.id.nav_grow).getView();
        type(grow, R.id.kwh_txtb, "0.15");
        type(grow, R.id.wsys_txtb, "500");
        type(grow, R.id.hsys_txtb, "10");
        type(grow, R.id.wlighting_txtb, "200");
        type(grow, R.id.hlighting_txtb, "12");
    }

    @Test
    public void showsTheCostPerDayMonthAndYear() {
        click(grow, R.id.calc_grow_tbn);
        // Worked: 500 W for 10 h plus 200 W for 12 h is 7.4 kWh, at 0.15 that is 1.11 a day; the
        // month counts 31 days (34.41) and the year 365 days (405.15).
        assertEquals("Cost per Day: \n1.11\n\nCost per Month: \n34.41\n\nCost per Year: \n405.15",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.textView10));
    }

    @Test
    public void hoursOver24ShowTheLimitAndNoCost() {
        // Each hours field in turn goes over 24 while the other stays in range, and is set back to
        // 10 afterwards so the next pass tests only its own field.
        for (int field : new int[]{R.id.hsys_txtb, R.id.hlighting_txtb}) {
            type(grow, field, "25");
            click(grow, R.id.calc_grow_tbn);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("Hours Limited.", text(dialog.getWindow().getDecorView(), R.id.alertTitle));
            // The limit alert carries no result text view, so no cost is shown.
            assertEquals(null, dialog.findViewById(R.id.textView10));
            dialog.dismiss();
            type(grow, field, "10");
        }
    }
}
