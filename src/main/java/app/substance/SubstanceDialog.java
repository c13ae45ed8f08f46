/*
 * Edits every field of one SubstanceData in a dialog. Show fills the text boxes from the
 * substance, and save writes every box back into the substance's map, then inserts or updates the
 * database row and hands the substance to the listener. The map is changed in place, so the
 * caller's list sees the new values without a copy. Cancel only dismisses, and because values are
 * written only on save, a cancelled edit leaves the substance unchanged.
 */
package app.substance;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import app.billing.ui.NumberUtils;
import app.billing.ui.ResultDialog;
import app.syvabex.db.FormulaDatabase;

import com.pandawa.kalkulator.nutrisi.hidroponik.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SubstanceDialog extends ResultDialog {

    public SubstanceData substance;
    public boolean isNew;

    public SubstanceDialog(Context context, SubstanceData data, boolean isNewItem){
        super(context);
        substance = data;
        isNew = isNewItem;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_substance_layout);

        // Widens the window to the screen's width, while its height follows the form.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void show() {
        // super.show() comes first because a Dialog runs onCreate, and so setContentView, on its
        // first show; before that, the findViewById calls below would find no views.
        super.show();

        Button saveButton = findViewById(R.id.s_save_btn);
        // The listeners are attached again on each show, but setOnClickListener replaces the
        // previous listener, so a second show doesn't add a second save handler.
        saveButton.setOnClickListener(v -> {
            // This is the substance's own map. The puts below change the substance directly, even
            // on the new-item path, so the stored row's name and formula are taken first.
            ContentValues values = substance.getValues();
            String storedName = substance.getString("Name");
            String storedFormula = substance.getString("Formula");

            // A blank name is replaced by the current local time in the pattern yyyyMMdd_HHmmss,
            // so a saved substance never has an empty name; a name made only of spaces is not
            // empty and is kept.
            values.put("Name", ((EditText)findViewById(R.id.s_name_txtb)).getText().toString().isEmpty() ?
                    new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) :
                    ((EditText)findViewById(R.id.s_name_txtb)).getText().toString());

            // All remaining fields, nutrient amounts included, are stored as the raw text typed,
            // not as numbers; getDouble parses them later, and text that isn't a number reads back
            // as 0.
            values.put("Formula", ((EditText)findViewById(R.id.s_formula_txtb)).getText().toString());
            values.put("Type", ((EditText)findViewById(R.id.s_type_txtb)).getText().toString());
            values.put("Purity", ((EditText)findViewById(R.id.s_purity_txtb)).getText().toString());
            values.put("Cost", ((EditText)findViewById(R.id.s_price_txtb)).getText().toString());
            values.put("NO3", ((EditText)findViewById(R.id.s_no_txtb)).getText().toString());
            values.put("NH4", ((EditText)findViewById(R.id.s_nh_txtb)).getText().toString());
            values.put("P", ((EditText)findViewById(R.id.s_p_txtb)).getText().toString());
            values.put("K", ((EditText)findViewById(R.id.s_k_txtb)).getText().toString());
            values.put("Mg", ((EditText)findViewById(R.id.s_mg_txtb)).getText().toString());
            values.put("Ca", ((EditText)findViewById(R.id.s_ca_txtb)).getText().toString());
            values.put("S", ((EditText)findViewById(R.id.s_s_txtb)).getText().toString());
            values.put("Fe", ((EditText)findViewById(R.id.s_fe_txtb)).getText().toString());
            values.put("Zn", ((EditText)findViewById(R.id.s_zn_txtb)).getText().toString());
            values.put("B", ((EditText)findViewById(R.id.s_b_txtb)).getText().toString());
            values.put("Cu", ((EditText)findViewById(R.id.s_cu_txtb)).getText().toString());
            values.put("Mo", ((EditText)findViewById(R.id.s_mo_txtb)).getText().toString());
            values.put("Na", ((EditText)findViewById(R.id.s_na_txtb)).getText().toString());
            values.put("Mn", ((EditText)findViewById(R.id.s_mn_txtb)).getText().toString());
            values.put("Si", ((EditText)findViewById(R.id.s_si_txtb)).getText().toString());
            values.put("Cl", ((EditText)findViewById(R.id.s_cl_txtb)).getText().toString());

            // A new substance is inserted whole; an existing one is updated with the name and
            // formula it had before this save, captured above, passed beside its new values.
            if(isNew){
                FormulaDatabase.getInstance().insertSubstance(substance);

            }else{
                substance.setValues(values);
                FormulaDatabase.getInstance().updateSubstance(substance, storedName, storedFormula);
            }

            // Hands the saved object to the listener: SubstanceFragment adds a new one to the list,
            // SubstanceAdapter shows an edited one.
            submitResult(substance);
        });

        Button cancelButton = findViewById(R.id.s_cancel_btn);
        cancelButton.setOnClickListener(v -> {
            dismiss();
        });

        // Filling runs after the listeners are set and on every show, so reopening the dialog
        // shows the substance's current values rather than text left from an earlier showing.
        fillFields();
    }

    /**
     * The descriptive fields are filled as strings, while the nutrient fields are read as doubles,
     * so a missing or non-numeric value shows as NumberUtils.toPlainString's text for 0.
     */
    public final void fillFields() {
        ((EditText)findViewById(R.id.s_name_txtb)).setText(substance.getString("Name"));
        ((EditText)findViewById(R.id.s_formula_txtb)).setText(substance.getString("Formula"));
        ((EditText)findViewById(R.id.s_type_txtb)).setText(substance.getString("Type"));
        ((EditText)findViewById(R.id.s_purity_txtb)).setText(substance.getString("Purity"));
        ((EditText)findViewById(R.id.s_price_txtb)).setText(substance.getString("Cost"));
        ((EditText)findViewById(R.id.s_no_txtb)).setText(NumberUtils.toPlainString(substance.getDouble("NO3")));
        ((EditText)findViewById(R.id.s_nh_txtb)).setText(NumberUtils.toPlainString(substance.getDouble("NH4")));
        ((EditText)findViewById(R.id.s_p_txtb)).setText(NumberUtils.toPlainString(substance.getDouble("P")));
        ((EditText)findViewById(R.id.s_k_txtb)).setText(NumberUtils.toPlainString(substance.getDouble("K")));
        ((EditText)findViewById(R.id.s_mg_txtb)).setText(NumberUtils.toPlainString(substance.getDouble("Mg")));
        ((EditText)findViewById(R.id.s_ca_txtb)).setText(NumberUtils.toPlainString(substance.getDouble("Ca")));
        ((EditText)findViewById(R.id.s_s_txtb)).setText(NumberUtils.toPlainString(substance.getDouble("S")));
        ((EditText)findViewById(R.id.s_fe_txtb)).setText(NumberUtils.toPlainString(substance.getDouble("Fe")));
        ((EditText)findViewById(R.id.s_zn_txtb)).setText(NumberUtils.toPlainString(substance.getDouble("Zn")));
        ((EditText)findViewById(R.id.s_b_txtb)).setText(NumberUtils.toPlainString(substance.getDouble("B")));
        ((EditText)findViewById(R.id.s_cu_txtb)).setText(NumberUtils.toPlainString(substance.getDouble("Cu")));
        ((EditText)findViewById(R.id.s_mo_txtb)).setText(NumberUtils.toPlainString(substance.getDouble("Mo")));
        ((EditText)findViewById(R.id.s_na_txtb)).setText(NumberUtils.toPlainString(substance.getDouble("Na")));
        ((EditText)findViewById(R.id.s_mn_txtb)).setText(NumberUtils.toPlainString(substance.getDouble("Mn")));
        ((EditText)findViewById(R.id.s_si_txtb)).setText(NumberUtils.toPlainString(substance.getDouble("Si")));
        ((EditText)findViewById(R.id.s_cl_txtb)).setText(NumberUtils.toPlainString(substance.getDouble("Cl")));
    }
}
