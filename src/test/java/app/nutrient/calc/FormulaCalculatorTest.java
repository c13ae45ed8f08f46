/*
 * Runs FormulaCalculator over the seeded substance table with every nutrient target zeroed except
 * those a test names, then checks the dosed masses and totals it hands to its listener.
 */
package app.nutrient.calc;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import app.syvabex.db.FormulaDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormulaCalculatorTest {

    FormulaCalculator.CalcResult result;

    /** Doses 1000 liters, directly, for the given symbol and target pairs over the seeded substances. */
    void calculate(String... targets) {
        // Clearing the singleton gives each run a freshly seeded database, so changes made by
        // other tests cannot shift the masses.
        FormulaDatabase.instance = null;
        FormulaCalculator.IngredientValues values = new FormulaCalculator.IngredientValues();
        values.setDouble("AmountToMake", 1000);
        values.setBoolean("IsDirect", true);
        // The listener runs inside calculate and keeps the outcome in result for the assertions.
        FormulaCalculator calculator = new FormulaCalculator(values, calculated -> result = calculated);
        // nutrientSymbols is read from the built calculator; zeroing all of them leaves only the
        // given pairs as targets.
        for (String symbol : calculator.nutrientSymbols)
            values.setDouble(symbol, 0);
        for (int i = 0; i < targets.length; i += 2)
            values.setDouble(targets[i], Double.parseDouble(targets[i + 1]));
        calculator.calculate();
    }

    String mass(String name) {
        String mass = null;
        for (ContentValues row : result.getRows())
            if (name.equals(row.getAsString("Name"))) {
                // Fails when one substance name appears in two rows.
                assertEquals("each substance once", null, mass);
                mass = row.getAsString("Mass");
            }
        return mass;
    }

    @Test
    public void dosesOnlyTheShortfallDividesByPurityAndUsesEachSubstanceOnce() {
        calculate("P", "50", "K", "100");
        // 219.68 g of phosphate gives 50 P and 63.12 K, at 99% purity: 221.9 g.
        assertEquals("221.9", mass("Monopotassium phosphate"));
        assertEquals("50", result.phosphorus);
        // Nitrate makes up the 36.88 K still missing: 95.38 g, 96.35 g at 99% purity.
        assertEquals("96.35", mass("Potassium nitrate"));
        assertEquals("100", result.potassium);
        assertEquals("13.22", result.no3);
        // Potassium is already covered by phosphate and nitrate, so sulfate gets no mass.
        assertEquals("0", mass("Potassium sulfate"));
        // One row for each of the 14 seeded substances, dosed or not.
        assertEquals(14, result.getRows().size());
    }

    @Test
    public void sulfurIsCountedButNeverDosedFor() {
        calculate("Mg", "50", "S", "100");
        // Magnesium sulfate is dosed for Mg alone; the 65.97 sulfur it brings is reported, while
        // the S target of 100 stays unmet since potassium sulfate stays at zero.
        assertEquals("512.22", mass("Magnesium sulfate"));
        assertEquals("0", mass("Potassium sulfate"));
        assertEquals("65.97", result.sulfur);
    }
}
