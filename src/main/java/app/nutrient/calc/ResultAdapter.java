/*
 * Shows the calculator's per-substance rows as a table in a RecyclerView, framed by a header row
 * and a total-cost row. Position 0 is the header, positions 1 to rows.size() map to rows through
 * getRow, and the last position shows totalCost. Header, data and total rows get separate view
 * types although all three inflate item_result. RecyclerView therefore keeps them in separate
 * recycle pools, so the header and total colors are never carried onto a data row.
 */
package app.nutrient.calc;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pandawa.kalkulator.nutrisi.hidroponik.App;
import com.pandawa.kalkulator.nutrisi.hidroponik.R;

import java.util.ArrayList;

public class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both colors are resolved once when the class loads, through the App singleton, so App must
     * already hold a context by then.
     */
    public static final int textColor = App.getInstance()
            .getContext().getResources().getColor(android.R.color.white);
    public static final int headerColor = App.getInstance()
            .getContext().getResources().getColor(R.color.colorPrimaryDark);

    /**
     * Both are taken from the result when the adapter is built; a new result needs a new adapter.
     */
    public final ArrayList<ContentValues> rows;
    public final String totalCost;

    public ResultAdapter(FormulaCalculator.CalcResult result) {
        rows = result.getRows();
        totalCost = result.totalCost;
    }

    // one header row and one total row around the data rows
    @Override
    public int getItemCount() {
        // For example, 3 data rows give 5 items: header at 0, data at 1 to 3, total at 4.
        return rows.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header, 2 the total row, and 1 every data row in between.
        if (position == 0)
            return 0;
        if (position == rows.size() + 1)
            return 2;
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type uses the same layout and holder; only onBindViewHolder tells them apart.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_result, parent, false);
        return new ResultViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            ResultViewHolder h = (ResultViewHolder) holder;
            h.rowView.setBackgroundColor(headerColor);

            h.nameText.setText("Substance Name");
            h.nameText.setTextColor(textColor);

            h.formulaText.setText("Formula");
            h.formulaText.setTextColor(textColor);

            h.massText.setText("Mass\n(g)");
            h.massText.setTextColor(textColor);

            h.costText.setText("Cost");
            h.costText.setTextColor(textColor);

        } else if (position == rows.size() + 1) {
            // The total row fills only the mass and cost cells and hides the divider; the name and
            // formula cells keep whatever the layout inflated.
            ResultViewHolder h = (ResultViewHolder) holder;
            h.massText.setText("Total Cost");
            h.massText.setTextColor(textColor);
            h.massText.setBackgroundColor(headerColor);

            h.costText.setText(totalCost);
            h.costText.setTextColor(textColor);
            h.costText.setBackgroundColor(headerColor);

            h.divider.setVisibility(View.GONE);
        } else {
            // Data cells read the Name, Formula, Mass and PrepCost keys of the matching row.
            ContentValues data = getRow(position);
            ResultViewHolder h = (ResultViewHolder) holder;
            h.nameText.setText(data.getAsString("Name"));
            h.formulaText.setText(data.getAsString("Formula"));
            h.massText.setText(data.getAsString("Mass"));
            h.costText.setText(data.getAsString("PrepCost"));
        }
    }

    /**
     * Shifts by one for the header, so position 1 maps to rows index 0.
     */
    public final ContentValues getRow(int position) {
        return rows.get(position - 1);
    }

    /**
     * Holds the cell views of item_result; rowView is the whole item so the header can color its
     * entire background.
     */
    public class ResultViewHolder extends RecyclerView.ViewHolder {

        public View divider, rowView;
        public TextView nameText, formulaText, costText, massText;

        public ResultViewHolder(View itemView) {
            super(itemView);
            this.rowView = itemView;
            nameText = itemView.findViewById(R.id.subs_name_txt);
            formulaText = itemView.findViewById(R.id.formula_txt);
            massText = itemView.findViewById(R.id.mass_txt);
            costText = itemView.findViewById(R.id.prep_cost_txt);
            divider = itemView.findViewById(R.id.divider2);
        }
    }
}
