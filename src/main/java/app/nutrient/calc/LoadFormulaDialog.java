/*
 * Lists the saved formulas from FormulaDatabase and hands the one the user picks to the
 * DialogCallback given at construction. The constructor registers that callback with ResultDialog.
 * onCreate sets the layout and size. show then builds the list, and each load button passes that
 * formula's ContentValues to submitValues.
 */
package app.nutrient.calc;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.ui.ResultDialog;
import app.billing.ui.listener.DialogCallback;
import app.syvabex.db.FormulaDatabase;

import com.pandawa.kalkulator.nutrisi.hidroponik.R;

public class LoadFormulaDialog extends ResultDialog {

    public LoadFormulaDialog(Context context, DialogCallback result) {
        super(context);
        super.setListener(result);
    }

    /**
     * Sets the layout and size of the dialog
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_load_formula);
        // The dialog spans the full screen width, while its height follows its content.
        getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(true); // allow cancelling
    }

    @Override
    public void show() {
        super.show(); // display the dialog
        // prepare clickable view component
        findViewById(R.id.saved_cancel_btn).setOnClickListener( view -> dismiss() );
        // prepare scrollable view components
        RecyclerView listView = findViewById(R.id.load_list_rv);
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        FormulaDatabase db = FormulaDatabase.getInstance();
        listView.setLayoutManager(lm);
        // The formulas are read from the database on every show, so formulas saved since the last
        // opening appear.
        listView.setAdapter(new FormulaListAdapter(db.getAllSavedFormulas(), this::submitValues));
    }
}
