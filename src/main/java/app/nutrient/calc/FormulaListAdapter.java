package app.nutrient.calc;

import android.content.ContentValues;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.syvabex.db.FormulaDatabase;

import com.pandawa.kalkulator.nutrisi.hidroponik.R;

import java.util.ArrayList;

/**
 * Adapter for displaying the list of saved formulas
 */

public class FormulaListAdapter extends RecyclerView.Adapter<FormulaListAdapter.FormulaViewHolder> {

    /**
     * May be null; the load button checks for this before calling it.
     */
    public final FormulaSelectListener selectListener;

    public ArrayList<ContentValues> items;

    public interface FormulaSelectListener{
        /**
         * Handles user interaction via RecyclerView
         */
        void onFormulaSelected(ContentValues item);
    }

    /**
     * Constructor
     */
    public FormulaListAdapter(ArrayList<ContentValues> items, FormulaSelectListener listener){
        this.items = items;
        selectListener = listener;
    }

    /**
     * Returns the current total number of items available within this {@link RecyclerView.Adapter} Adapter
     * @return the current total number of items available
     */
    @Override
    public int getItemCount() {
        // This reflects the list replaced after a delete, not the list passed to the constructor.
        return items.size();
    }

    /**
     * Replaces the contents of {@link androidx.recyclerview.widget.RecyclerView.ViewHolder#itemView} to reflect item at the given position.
     * @param holder The {@link androidx.recyclerview.widget.RecyclerView.ViewHolder} which should be updated to represent the contents of the item at {@code position} in the data set.
     * @param position The position of the item within the {@link androidx.recyclerview.widget.RecyclerView.Adapter} Adapter's data set.
     */
    @Override
    public void onBindViewHolder(FormulaViewHolder holder, int position) {
        // extract data
        holder.item = items.get(position);
        // The holder keeps the bound item, so the click handlers act on the row's current data
        // instead of the captured position.
        holder.nameText.setText(holder.item.getAsString("Name") );
        // handle actions
        holder.loadButton.setOnClickListener(view -> {
            if( selectListener != null )
                selectListener.onFormulaSelected(holder.item);
        });
        holder.deleteButton.setOnClickListener(view -> {
            // The row is deleted only when both _id and Name match.
            String formula_id = holder.item.getAsString("_id");
            String formula = holder.item.getAsString("Name");
            FormulaDatabase.getInstance().getDatabase().delete("saved_formula",
                    "_id=? AND Name=?", new String[]{formula_id, formula});
            // The list is reloaded from the database and the whole list redrawn, so the view
            // matches what is stored.
            items = FormulaDatabase.getInstance().getAllSavedFormulas();
            notifyDataSetChanged(); // emit updates to data changed
        });
    }

    /**
     * Called when {@link androidx.recyclerview.widget.RecyclerView} needs a new {@link androidx.recyclerview.widget.RecyclerView.ViewHolder} of the given type to represent an item.
     * @param parent The ViewGroup into which the new View will be added after it is bound to an adapter position.
     * @param viewType The view type of the new View.
     * @return A new Formula ViewHolder that holds a View of the given view type.
     */
    @Override
    public FormulaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated without attaching, and RecyclerView adds it to the parent itself.
        LayoutInflater in = LayoutInflater.from(parent.getContext());
        View v = in.inflate(R.layout.item_formula_saved
                , parent, false);
        return new FormulaViewHolder(v);
    }

    /**
     * ViewHolder class holding the views of a saved formula item
     */
    public class FormulaViewHolder extends RecyclerView.ViewHolder {

        public final ImageView loadButton;
        public final ImageView deleteButton;
        public final TextView nameText;

        public ContentValues item;

        public FormulaViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.f_saved_name_txt);
            loadButton = itemView.findViewById(R.id.f_load_btn);
            deleteButton = itemView.findViewById(R.id.f_delete_btn);
        }

    }

}
