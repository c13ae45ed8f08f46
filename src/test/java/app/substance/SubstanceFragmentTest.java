/*
 * Tests the substances screen against FormulaDatabase under Robolectric. The list shows the 14
 * seeded substances; the tests toggle the enable box, edit and rename through the edit dialog,
 * delete after confirming, and add through the menu, each time reading the stored substance back
 * from the database to see what was written.
 */
package app.substance;

import static com.pandawa.kalkulator.nutrisi.hidroponik.Screens.click;
import static com.pandawa.kalkulator.nutrisi.hidroponik.Screens.text;
import static com.pandawa.kalkulator.nutrisi.hidroponik.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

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

@RunWith(RobolectricTestRunner.class)
public class SubstanceFragmentTest {

    MainActivity activity;
    RecyclerView list;

    @Before
    public void openSubstances() {
        activity = Screens.start();
        // The substances screen's root view is the list itself.
        list = (RecyclerView) Screens.open(activity, R.id.nav_substances).getView();
    }

    /**
     * Fetched afresh on each call, since a click may have opened a new dialog.
     */
    View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Reads the database rather than the list, and gives null when no substance has that name so
     * that absence can be asserted.
     */
    SubstanceData stored(String name) {
        for (SubstanceData substance : FormulaDatabase.getInstance().getAllSubstances())
            if (substance.getString("Name").equals(name))
                return substance;
        return null;
    }

    @Test
    public void listsTheDatabaseAndSavesTheEnableBox() {
        // One row for each of the 14 seeded substances.
        assertEquals(14, list.getAdapter().getItemCount());
        assertEquals("Ammonium nitrate", text(list.getChildAt(0), R.id.substance_name_txt));

        // Unticking the box writes Enable false to the database at once.
        click(list.getChildAt(0), R.id.substance_enable_chkb);
        assertFalse(stored("Ammonium nitrate").getBoolean("Enable"));
        // Scrolling binds the row's box to other substances, which must not write to this one.
        for (int i = 0; i < 10; i++) {
            // Idle after each step lets the scroll rebind recycled rows.
            list.scrollBy(0, 100);
            Screens.idle();
        }
        assertFalse(stored("Ammonium nitrate").getBoolean("Enable"));
    }

    @Test
    public void editSavesTheChanges() {
        click(list.getChildAt(1), R.id.substance_edite_btn);
        assertEquals("Boric acid", text(dialog(), R.id.s_name_txtb));
        // The edit dialog is filled from the row's stored substance.
        assertEquals("17.48", text(dialog(), R.id.s_b_txtb));
        type(dialog(), R.id.s_purity_txtb, "95");
        click(dialog(), R.id.s_save_btn);
        assertEquals(95, stored("Boric acid").getDouble("Purity"), 0);

        // A renamed substance is found by the name it had, and its row shows the new one.
        click(list.getChildAt(1), R.id.substance_edite_btn);
        type(dialog(), R.id.s_name_txtb, "Boric acid 99%");
        click(dialog(), R.id.s_save_btn);
        // The old name is gone from the database rather than kept beside the new one.
        assertEquals(null, stored("Boric acid"));
        assertEquals(95, stored("Boric acid 99%").getDouble("Purity"), 0);
        assertEquals("Boric acid 99%", text(list.getChildAt(1), R.id.substance_name_txt));
    }

    @Test
    public void deleteAsksFirst() {
        click(list.getChildAt(0), R.id.substance_delete_btn);
        // The confirmation names the substance with its formula in brackets.
        assertEquals("Ammonium nitrate(NH4NO3) from database?", text(dialog(), R.id.dialog_msg_txt));
        click(dialog(), R.id.dialog_cancel_btn);
        // Cancel leaves all 14 substances in place.
        assertEquals(14, FormulaDatabase.getInstance().getAllSubstances().size());

        click(list.getChildAt(0), R.id.substance_delete_btn);
        click(dialog(), R.id.dialog_ok_btn);
        assertEquals(null, stored("Ammonium nitrate"));
        // OK removes the substance from both the database and the adapter.
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void addPutsANewSubstanceOnTop() {
        shadowOf(activity).clickMenuItem(R.id.action_substance_add);
        type(dialog(), R.id.s_name_txtb, "Urea");
        type(dialog(), R.id.s_formula_txtb, "CO(NH2)2");
        type(dialog(), R.id.s_nh_txtb, "46");
        click(dialog(), R.id.s_save_btn);

        // The new substance goes in at position 0; scrolling back to the top and idling binds that
        // row.
        list.scrollToPosition(0);
        Screens.idle();
        assertEquals("Urea", text(list.getChildAt(0), R.id.substance_name_txt));
        ArrayList<SubstanceData> all = FormulaDatabase.getInstance().getAllSubstances();
        assertEquals(15, all.size());
        // The NH4 value typed in the dialog is stored as given.
        assertEquals(46, stored("Urea").getDouble("NH4"), 0);
    }
}
