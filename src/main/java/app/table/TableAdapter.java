/*
 * Shows each line of a plain-text table as a row of four text cells: plant, pH, EC and ppm. Lines
 * are kept as strings and are split only when a row is bound.
 */
package app.table;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pandawa.kalkulator.nutrisi.hidroponik.R;

import java.util.ArrayList;

public class TableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList<String> items;

    public TableAdapter(ArrayList<String> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With attachToRoot false, the RecyclerView adds the row itself, while the parent's layout
        // params still apply.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_table, viewGroup, false);
        return new RowHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only ever creates RowHolder.
        RowHolder rowHolder = (RowHolder)holder;
        String data = items.get(i);
        // A line needs at least four fields, and split drops trailing empty strings:
        // "A;5.5;1.2;600" gives four parts and fills every cell, "A;5.5;1.2;" gives three and sets
        // none, and any parts past the fourth are ignored.
        String[] raw = data.split(";");
        if(raw.length>3 ){
            rowHolder.setPlantText(raw[0]);
            rowHolder.setPhText(raw[1]);
            rowHolder.setEcText(raw[2]);
            rowHolder.setPpmText(raw[3]);
        }
    }

    public class RowHolder extends RecyclerView.ViewHolder {

        public TextView plantText;
        public TextView phText;
        public TextView ecText;
        public TextView ppmText;

        public RowHolder(View itemView) {
            super(itemView);

            plantText = itemView.findViewById(R.id.plant_txt);
            phText = itemView.findViewById(R.id.ph_txt);
            ecText = itemView.findViewById(R.id.ec_txt);
            ppmText = itemView.findViewById(R.id.ppm_txt);
        }

        public void setEcText(String s) {
            ecText.setText(s);
        }

        public void setPhText(String s) {
            phText.setText(s);
        }

        public void setPpmText(String s) {
            ppmText.setText(s);
        }

        public void setPlantText(String s) {
            plantText.setText(s);
        }
    }
}
