/*
 * Drives the nutrient calculator screen through the activity's menu under Robolectric. Each test
 * starts from 1000 liters and a calcium target of 100, then checks the element summary and
 * substance table, the Pro gate on concentrates and saving, the concentrate factor warning, and
 * the save and load dialogs backed by FormulaDatabase. A token of 1 stands in for the Pro version;
 * the seeded token 8 is the free one.
 */
package app.nutrient.calc;

import static com.pandawa.kalkulator.nutrisi.hidroponik.Screens.click;
import static com.pandawa.kalkulator.nutrisi.hidroponik.Screens.idle;
import static com.pandawa.kalkulator.nutrisi.hidroponik.Screens.text;
import static com.pandawa.kalkulator.nutrisi.hidroponik.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import app.syvabex.db.FormulaDatabase;

import com.pandawa.kalkulator.nutrisi.hidroponik.MainActivity;
import com.pandawa.kalkulator.nutrisi.hidroponik.R;
import com.pandawa.kalkulator.nutrisi.hidroponik.Screens;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NutCalcFragmentTest {

    MainActivity activity;
    NutCalcFragment calc;
    View root;

    @Before
    public void openCalculator() {
        activity = Screens.start();
        calc = Screens.open(activity, R.id.nav_nut_calc);
        root = calc.getView();
        type(root, R.id.amount_to_make_txtb, "1000");
        type(root, R.id.ca_txtb, "100");
    }

    ContentValues row(String name) {
        // Looks a row up by its Name in the adapter's rows and fails the test when none matches,
        // instead of returning null.
        for (ContentValues row : ((ResultAdapter) calc.resultList.getAdapter()).rows)
            if (name.equals(row.getAsString("Name")))
                return row;
        throw new AssertionError("no row " + name);
    }

    void chooseConcentrate() {
        ((Spinner) root.findViewById(R.id.spinner)).setSelection(1);
        idle();
    }

    @Test
    public void directShowsElementsSummaryAndSubstanceTable() {
        click(root, R.id.nut_calc_btn);
        assertEquals("100", text(root, R.id.ca_txt));
        assertEquals("69.89", text(root, R.id.no_txt));
        assertEquals("Values calculated for the preparation of 1000 liters.", text(root, R.id.info_final_result_txt));
        // Worked: 100 per liter over 1000 liters is 100 g of calcium, 589.28 g of calcium nitrate
        // at 16.97% Ca, and 595.23 g at 99% purity.
        assertEquals("595.23", row("Calcium nitrate").getAsString("Mass"));
        ResultAdapter table = (ResultAdapter) calc.resultList.getAdapter();
        // Two rows more than the 14 substances; the last, at position 15, is the Total Cost row.
        assertEquals(14 + 2, table.getItemCount());
        assertEquals("0.89", table.totalCost);

        // More result swaps the input include for the result layout, and hide detail swaps them
        // back.
        click(root, R.id.more_result_btn);
        assertEquals(View.GONE, root.findViewById(R.id.include).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.result_lyt).getVisibility());
        RecyclerView list = root.findViewById(R.id.list_result);
        // RecyclerView binds only rows near the visible ones, so the list is scrolled and idled
        // before a holder at 15 exists.
        list.scrollToPosition(15);
        idle();
        assertEquals("Total Cost", text(list.findViewHolderForAdapterPosition(15).itemView, R.id.mass_txt));
        click(root, R.id.hide_detail_btn);
        assertEquals(View.VISIBLE, root.findViewById(R.id.include).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.result_lyt).getVisibility());
    }

    @Test
    public void concentrateIsProOnly() {
        chooseConcentrate();
        // With the free token the choice is refused, the spinner falls back to direct and the
        // concentrate fields stay hidden.
        assertEquals("Only Pro Version", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((Spinner) root.findViewById(R.id.spinner)).getSelectedItemPosition());
        assertTrue(calc.isDirect);
        assertEquals(View.GONE, root.findViewById(R.id.abmix_lyt).getVisibility());
    }

    @Test
    public void concentrateNamesTypesAndWarnsFromFactor250() {
        // A token of 1 unlocks the Pro features for this test.
        FormulaDatabase.getInstance().updateAppToken(1);
        chooseConcentrate();
        assertEquals(View.VISIBLE, root.findViewById(R.id.abmix_lyt).getVisibility());
        type(root, R.id.abmix_factor_txtb, "200");
        click(root, R.id.nut_calc_btn);
        // The factor multiplies the direct mass, 595.2275 × 200 ≈ 119045.49, and the row name
        // carries its part letter A.
        assertEquals("119045.49", row("A - Calcium nitrate").getAsString("Mass"));
        assertTrue(text(root, R.id.info_final_result_txt).contains("1000 liters of A and 1000 liters of B"));
        assertEquals("", text(root, R.id.error_result_txt));

        // A factor of 200 leaves the error text empty, while 250 brings the warning.
        type(root, R.id.abmix_factor_txtb, "250");
        click(root, R.id.nut_calc_btn);
        assertTrue(text(root, R.id.error_result_txt).contains("too concentrated"));
    }

    @Test
    public void savingIsProOnly() {
        shadowOf(activity).clickMenuItem(R.id.action_f_save);
        assertEquals("Only Pro Version", ShadowToast.getTextOfLatestToast());
        // The save dialog never opens for the free version.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void saveNeedsANameAndUpdatesTheSameName() {
        FormulaDatabase.getInstance().updateAppToken(1);
        // Saves twice under one name, with NO3 120 then 130; each pass first submits with no name,
        // which shows the error and keeps the dialog open, then types a name, which clears the
        // error while typing.
        for (String no3 : new String[]{"120", "130"}) {
            type(root, R.id.no_txtb, no3);
            shadowOf(activity).clickMenuItem(R.id.action_f_save);
            Dialog dialog = ShadowDialog.getLatestDialog();
            View form = dialog.getWindow().getDecorView();
            click(form, R.id.save_f_btn);
            assertEquals("Please enter a name.", text(form, R.id.textView8));
            assertTrue(dialog.isShowing());
            type(form, R.id.save_f_name_txtb, "Mine");
            assertEquals("", text(form, R.id.textView8));
            click(form, R.id.save_f_btn);
            assertFalse(dialog.isShowing());
        }
        ArrayList<ContentValues> saved = FormulaDatabase.getInstance().getAllSavedFormulas();
        // The 3 seeded formulas plus one: the second save under "Mine" updated the first, so it
        // holds the later NO3 of 130.
        assertEquals(4, saved.size());
        assertEquals("Mine", saved.get(3).getAsString("Name"));
        assertEquals(130, saved.get(3).getAsDouble("NO3"), 0);
    }

    @Test
    public void loadFillsTheInputsAndDeleteRemovesAFormula() {
        shadowOf(activity).clickMenuItem(R.id.action_f_load);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.load_list_rv);
        idle();
        // Each of the three seeded formulas gets a row once idle has laid the list out.
        assertEquals(3, list.getChildCount());
        assertEquals("Tomato", text(list.getChildAt(1), R.id.f_saved_name_txt));

        // Deleting the second row, Tomato, removes it from both the list and the database.
        click(list.getChildAt(1), R.id.f_delete_btn);
        assertEquals(2, list.getChildCount());
        assertEquals(2, FormulaDatabase.getInstance().getAllSavedFormulas().size());

        // Loading the first remaining formula closes the dialog and fills the inputs with its
        // values, NO3 150 and Fe 2.5.
        click(list.getChildAt(0), R.id.f_load_btn);
        assertFalse(dialog.isShowing());
        assertEquals(150, Double.parseDouble(text(root, R.id.no_txtb)), 0);
        assertEquals(2.5, Double.parseDouble(text(root, R.id.fe_txtb)), 0);
    }
}
