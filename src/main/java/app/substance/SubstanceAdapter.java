/*
 * Shows substance records as list rows, each with a name, an enable checkbox and edit and delete
 * buttons, and writes each change through FormulaDatabase. The list passed in is held as is, so
 * addSubstance, the delete handler and the edit callback all change or search the same list the
 * adapter draws from. Rows find their substance with indexOf, which compares by identity because
 * SubstanceData doesn't override equals, so the lookup still finds the right row after rows above
 * it are added or removed.
 */
package app.substance;

import android.content.ContentValues;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.ui.listener.DialogCallback;
import app.calc.screens.MessageDialog;
import app.syvabex.db.FormulaDatabase;

import com.pandawa.kalkulator.nutrisi.hidroponik.R;

import java.util.ArrayList;

public class SubstanceAdapter extends RecyclerView.Adapter<SubstanceAdapter.SubstanceHolder> {

    public ArrayList<SubstanceData> substances;

    public SubstanceAdapter(ArrayList<SubstanceData> substances) {
        this.substances = substances;
    }

    @Override
    public int getItemCount() {
        return substances.size();
    }

    public void addSubstance(SubstanceData data){
        // Inserting at index 0 puts a new substance at the top, and notifyItemInserted(0) shifts
        // the existing rows down one without rebinding them all.
        substances.add(0, data);
        notifyItemInserted(0);
    }

    @Override
    public void onBindViewHolder(SubstanceHolder holder, int position) {
        SubstanceData substance = substances.get(position);
        holder.nameText.setText(substance.getString("Name"));
        // The checked state is set before the new listener is attached, and with the old one
        // detached, so a recycled row doesn't write its new state to its previous substance.
        holder.enableBox.setOnCheckedChangeListener(null);
        holder.enableBox.setChecked(substance.getBoolean("Enable"));

        // The name and formula passed are the current, unchanged ones, since only Enable changes
        // here.
        holder.enableBox.setOnCheckedChangeListener((buttonView, isChecked) -> {

            ContentValues current = substance.getValues();
            current.put("Enable", isChecked);
            substance.setValues(current);
            FormulaDatabase.getInstance().updateSubstance(substance, substance.getString("Name"), substance.getString("Formula"));
        });

        holder.editButton.setOnClickListener(v -> {
            // Passing false marks an existing substance, so the dialog's save updates its row
            // instead of inserting a new one.
            SubstanceDialog dialog = new SubstanceDialog(holder.itemView.getContext(), substance, false);
            dialog.setListener(new DialogCallback() {
                @Override
                public void onResultReady(SubstanceData data) {
                    // Shows the saved name in the row.
                    notifyItemChanged(substances.indexOf(data));
                }
            });
            dialog.show();
        });

        holder.deleteButton.setOnClickListener(v -> {
            MessageDialog dialog = new MessageDialog(holder.itemView.getContext(), holder.itemView.getContext().getString(R.string.delete), substance.getString("Name")+"("+substance.getString("Formula")+") from database?");
            dialog.setOkListener((dialogInterface, which) -> {
                // Find the row's current index in the list
                int index = substances.indexOf(substance);
                // The index is looked up when the user confirms, not taken from the bound
                // position, which goes stale as rows are added or removed; a negative result means
                // the substance is no longer in the list, and nothing is removed from it.
                if (index >= 0) {
                    substances.remove(index);
                    notifyItemRemoved(index);
                }
                // The database delete runs whether or not the substance was still in the list.
                FormulaDatabase.getInstance().deleteSubstance(substance);
                dialogInterface.dismiss();
            });

            dialog.setCancelListener((dialogInterface, which) -> dialogInterface.dismiss());
            dialog.show();
        });

    }

    @Override
    public SubstanceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_substance, parent, false);
        return new SubstanceHolder(v);
    }

    public class SubstanceHolder extends RecyclerView.ViewHolder {

        public final View itemView;
        public final TextView nameText;
        public final CheckBox enableBox;

        public final ImageView editButton;
        public final ImageView deleteButton;

        public int position;

        public SubstanceHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            nameText = itemView.findViewById(R.id.substance_name_txt);
            enableBox = itemView.findViewById(R.id.substance_enable_chkb);

            editButton = itemView.findViewById(R.id.substance_edite_btn);
            deleteButton = itemView.findViewById(R.id.substance_delete_btn);
        }
    }
}
