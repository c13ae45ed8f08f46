/*
 * Tests FormulaDatabase and its helper under Robolectric: seeding of the app token, saved formulas
 * and substances on a fresh database, an upgrade from version 1 that must not seed twice, the
 * helper's text decoding, and the filter that returns enabled substances carrying a given element.
 */
package app.syvabex.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.substance.SubstanceData;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FormulaDatabaseTest {

    @Before
    public void freshDatabase() {
        // Clearing the static singleton makes the next getInstance build a new FormulaDatabase, so
        // each test starts from what the helper creates.
        FormulaDatabase.instance = null;
    }

    @Test
    public void helperCreatesAndSeedsTheThreeTables() {
        FormulaDatabase db = FormulaDatabase.getInstance();
        // 8 is the free version's token.
        assertEquals(8, db.getAppToken());

        ArrayList<ContentValues> formulas = db.getAllSavedFormulas();
        assertEquals(3, formulas.size());
        assertEquals("Lettuce", formulas.get(0).getAsString("Name"));
        assertEquals(150.0, formulas.get(0).getAsDouble("NO3"), 0);

        ArrayList<SubstanceData> substances = db.getAllSubstances();
        assertEquals(14, substances.size());
        SubstanceData first = substances.get(0);
        assertEquals("Ammonium nitrate", first.getString("Name"));
        assertEquals(17.5, first.getDouble("NH4"), 0);
        assertEquals(true, first.getBoolean("Enable"));
    }

    @Test
    public void upgradingFromVersionOneSeedsEachTableOnce() {
        // Builds a version 1 database by hand: the helper's onCreate makes and seeds the tables,
        // then the version is set to 1 and the file closed, so the next open goes through the
        // upgrade path.
        SyvabexDbHelper helper = new SyvabexDbHelper();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("hncdb"), null);
        helper.onCreate(old);
        old.setVersion(1);
        old.close();

        // The counts match a fresh database, so the upgrade did not add the seed rows again.
        assertEquals(3, FormulaDatabase.getInstance().getAllSavedFormulas().size());
        assertEquals(14, FormulaDatabase.getInstance().getAllSubstances().size());
    }

    @Test
    public void decodesTheTextBetweenTheOuterSlashesWithQuestionMarksForEquals() {
        SyvabexDbHelper helper = FormulaDatabase.getInstance().getHelper();
        // Only the text between the first and last slash is decoded, and question marks take the
        // place of equals signs.
        assertEquals("ABC", helper.decodeBase64Sql("x/QUJD/y"));
        assertEquals("A", helper.decodeBase64Sql("/QQ??/"));
        assertEquals("", helper.decodeBase64Sql(""));
    }

    @Test
    public void enabledSubstancesLeaveOutDisabledOnesAndZeroAmounts() {
        FormulaDatabase db = FormulaDatabase.getInstance();
        // Disables calcium chloride and writes it back, found by its name and formula.
        for (SubstanceData substance : db.getAllSubstances())
            if (substance.getString("Name").equals("Calcium chloride")) {
                substance.putBoolean("Enable", false);
                db.updateSubstance(substance, "Calcium chloride", "CaCl2.2H2O");
            }
        // Only calcium nitrate is left carrying calcium.
        ArrayList<SubstanceData> calcium = db.getEnabledSubstances("Ca");
        assertEquals(1, calcium.size());
        assertEquals("Calcium nitrate", calcium.get(0).getString("Name"));
        assertEquals(16.97, calcium.get(0).getDouble("Ca"), 0);
        // Elements a substance holds none of are left out of its values.
        assertFalse(calcium.get(0).getValues().containsKey("K"));
    }
}
