/*
 * Opens the plant table screen and checks its rows, each split from one semicolon-separated line
 * into plant, pH, EC and ppm, sorted by plant name, and that lines missing fields still bind.
 */
package app.table;

import static com.pandawa.kalkulator.nutrisi.hidroponik.Screens.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pandawa.kalkulator.nutrisi.hidroponik.R;
import com.pandawa.kalkulator.nutrisi.hidroponik.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TableFragmentTest {

    @Test
    public void showsARowForEachPlantSorted() {
        RecyclerView table = (RecyclerView) Screens.open(Screens.start(), R.id.nav_table).getView();
        // One row for each of the 12 plants, with Basil first and Broccoli second.
        assertEquals(12, table.getAdapter().getItemCount());
        View first = table.getChildAt(0);
        assertEquals("Basil", text(first, R.id.plant_txt));
        assertEquals("5.5-6.5", text(first, R.id.ph_txt));
        assertEquals("1.0-1.6", text(first, R.id.ec_txt));
        assertEquals("700-1120", text(first, R.id.ppm_txt));
        assertEquals("Broccoli", text(table.getChildAt(1), R.id.plant_txt));

        // A blank or short line binds without a crash.
        TableAdapter adapter = (TableAdapter) table.getAdapter();
        // A blank line and one with only two fields are put ahead of the rest.
        adapter.items.add(0, "");
        adapter.items.add(1, "Mint;5.5-6.0");
        adapter.notifyItemRangeInserted(0, 2);
        // Measuring and laying out binds the new rows now, where a short line would otherwise
        // fail, and pushes Basil to position 2.
        table.measure(0, 0);
        table.layout(0, 0, 480, 800);
        assertEquals("Basil", text(table.getChildAt(2), R.id.plant_txt));
    }
}
