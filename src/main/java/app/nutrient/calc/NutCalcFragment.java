/*
 * Collects target nutrient values from sixteen element fields, plus an amount to make and an
 * optional concentrate factor, hands them to FormulaCalculator and shows what it reports back. The
 * spinner picks direct or concentrate mode through the shared isDirect flag, which the calculate
 * button reads when it builds the input. The calculator gets this fragment as its ResultListener,
 * so onResult fills the result text views and the ResultAdapter table. The options menu switches
 * to the detail view and saves or loads a named formula, using the same element keys as the
 * calculator input. Every view lookup goes through rootView, so the handlers and helpers need
 * onCreateView to have run first.
 */
package app.nutrient.calc;

import static app.billing.ui.NumberUtils.safeParseDouble;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.ui.InteractionFragment;
import app.billing.ui.listener.DialogCallback;
import app.billing.ui.listener.ResultListener;
import app.syvabex.db.FormulaDatabase;

import com.pandawa.kalkulator.nutrisi.hidroponik.App;
import com.pandawa.kalkulator.nutrisi.hidroponik.R;

public class NutCalcFragment extends InteractionFragment implements ResultListener {

    /**
     * Inflated layout, set in onCreateView; fillInputs, onResult, hideDetails, saveToDatabase and
     * the menu handler all look up views through it.
     */
    public View rootView;
    public RecyclerView resultList;
    public ImageView moreResultBtn;
    /**
     * Replaced on each calculate press, so it holds only the most recent calculation.
     */
    public FormulaCalculator calculator;

    /**
     * True for direct mode (spinner position 0) and false for concentrate mode; read only when the
     * calculate button builds the input.
     */
    public boolean isDirect = true;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nut_calc, container, false);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected would not be
        // called.
        setHasOptionsMenu(true);
        // The result table starts hidden; the more-results button or the result-details menu item
        // reveals it.
        rootView.findViewById(R.id.result_lyt).setVisibility(View.GONE);
        Spinner spinner = rootView.findViewById(R.id.spinner);
        // Starts on the first item so the spinner agrees with isDirect's initial true.
        spinner.setSelection(0);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every position above 0 counts as concentrate mode; only position 0 is direct.
                if (position > 0) {
                    // concentrate (AB mix) mode is a Pro-only feature
                    if (App.getInstance().getVersion() == 8){
                        // Snaps back to the first item and returns before isDirect changes, so
                        // direct mode stays in effect and the concentrate inputs stay hidden.
                        spinner.setSelection(0);
                        Toast.makeText(rootView.getContext(), "Only Pro Version", Toast.LENGTH_LONG).show();
                        return;
                    }
                    isDirect = false;
                    // Shows the concentrate-factor input that the calculate button reads only in
                    // this mode.
                    rootView.findViewById(R.id.abmix_lyt).setVisibility(View.VISIBLE);
                } else {
                    isDirect = true;
                    rootView.findViewById(R.id.abmix_lyt).setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        resultList = rootView.findViewById(R.id.list_result);
        resultList.setLayoutManager(new LinearLayoutManager(rootView.getContext()));

        moreResultBtn = rootView.findViewById(R.id.more_result_btn);
        // Swaps both input sections for the full result table; hideDetails and the menu's
        // result-details item share this same set of visibility changes.
        moreResultBtn.setOnClickListener(view -> {
            rootView.findViewById(R.id.include).setVisibility(View.GONE);
            rootView.findViewById(R.id.include2).setVisibility(View.GONE);
            moreResultBtn.setVisibility(View.GONE);
            rootView.findViewById(R.id.result_lyt).setVisibility(View.VISIBLE);
        });

        rootView.findViewById(R.id.nut_calc_btn).setOnClickListener(view -> {
            // The keys set here must match what FormulaCalculator reads; saveToDatabase and
            // fillInputs use the same sixteen element keys.
            FormulaCalculator.IngredientValues v = new FormulaCalculator.IngredientValues();
            v.setDouble("AmountToMake",
                    safeParseDouble(((EditText)rootView.findViewById(R.id.amount_to_make_txtb)).getText().toString()));
            v.setBoolean("IsDirect", isDirect);
            // ConcentrateFactor is added only in concentrate mode, so in direct mode the
            // calculator receives no such key at all.
            if (!isDirect) {
                v.setDouble("ConcentrateFactor", safeParseDouble(
                        ((EditText)rootView.findViewById(R.id.abmix_factor_txtb)).getText().toString()));
            }
            v.setDouble("NO3", safeParseDouble(((EditText)rootView.findViewById(R.id.no_txtb)).getText().toString()));
            v.setDouble("NH4",
                    safeParseDouble(((EditText)rootView.findViewById(R.id.nh_txtb)).getText().toString()));
            v.setDouble("P",
                    safeParseDouble(((EditText)rootView.findViewById(R.id.p_txtb)).getText().toString()));
            v.setDouble("K",
                    safeParseDouble(((EditText)rootView.findViewById(R.id.k_txtb)).getText().toString()));
            v.setDouble("Mg",
                    safeParseDouble(((EditText)rootView.findViewById(R.id.mg_txtb)).getText().toString()));
            v.setDouble("Ca",
                    safeParseDouble(((EditText)rootView.findViewById(R.id.ca_txtb)).getText().toString()));
            v.setDouble("S",
                    safeParseDouble(((EditText)rootView.findViewById(R.id.s_txtb)).getText().toString()));
            v.setDouble("Fe",
                    safeParseDouble(((EditText)rootView.findViewById(R.id.fe_txtb)).getText().toString()));
            v.setDouble("Zn",
                    safeParseDouble(((EditText)rootView.findViewById(R.id.zn_txtb)).getText().toString()));
            v.setDouble("B",
                    safeParseDouble(((EditText)rootView.findViewById(R.id.b_txtb)).getText().toString()));
            v.setDouble("Cu",
                    safeParseDouble(((EditText)rootView.findViewById(R.id.cu_txtb)).getText().toString()));
            v.setDouble("Mo",
                    safeParseDouble(((EditText)rootView.findViewById(R.id.mo_txtb)).getText().toString()));
            v.setDouble("Na",
                    safeParseDouble(((EditText)rootView.findViewById(R.id.na_txtb)).getText().toString()));
            v.setDouble("Mn",
                    safeParseDouble(((EditText)rootView.findViewById(R.id.mn_txtb)).getText().toString()));
            v.setDouble("Si",
                    safeParseDouble(((EditText)rootView.findViewById(R.id.si_txtb)).getText().toString()));
            v.setDouble("Cl",
                    safeParseDouble(((EditText)rootView.findViewById(R.id.cl_txtb)).getText().toString()));
            // Each press builds a fresh calculator from the current field text, with this fragment
            // as its result listener, and runs it; results arrive through onResult.
            calculator = new FormulaCalculator(v, this);
            calculator.calculate();
            // listener comes from InteractionFragment and is notified after calculate returns.
            listener.submit();
        });

        rootView.findViewById(R.id.hide_detail_btn).setOnClickListener(this::hideDetails);
        return rootView;
    }


    /**
     * Copies a loaded formula into the sixteen element fields by key; the amount, mode and
     * concentrate factor fields are left as they are. A key missing from values makes getAsString
     * return null.
     */
    public final void fillInputs(ContentValues values) {
        ((EditText)rootView.findViewById(R.id.no_txtb)).setText(values.getAsString("NO3"));
        ((EditText)rootView.findViewById(R.id.nh_txtb)).setText(values.getAsString("NH4"));
        ((EditText)rootView.findViewById(R.id.p_txtb)).setText(values.getAsString("P"));
        ((EditText)rootView.findViewById(R.id.k_txtb)).setText(values.getAsString("K"));
        ((EditText)rootView.findViewById(R.id.mg_txtb)).setText(values.getAsString("Mg"));
        ((EditText)rootView.findViewById(R.id.ca_txtb)).setText(values.getAsString("Ca"));
        ((EditText)rootView.findViewById(R.id.s_txtb)).setText(values.getAsString("S"));
        ((EditText)rootView.findViewById(R.id.fe_txtb)).setText(values.getAsString("Fe"));
        ((EditText)rootView.findViewById(R.id.zn_txtb)).setText(values.getAsString("Zn"));
        ((EditText)rootView.findViewById(R.id.b_txtb)).setText(values.getAsString("B"));
        ((EditText)rootView.findViewById(R.id.cu_txtb)).setText(values.getAsString("Cu"));
        ((EditText)rootView.findViewById(R.id.mo_txtb)).setText(values.getAsString("Mo"));
        ((EditText)rootView.findViewById(R.id.na_txtb)).setText(values.getAsString("Na"));
        ((EditText)rootView.findViewById(R.id.mn_txtb)).setText(values.getAsString("Mn"));
        ((EditText)rootView.findViewById(R.id.si_txtb)).setText(values.getAsString("Si"));
        ((EditText)rootView.findViewById(R.id.cl_txtb)).setText(values.getAsString("Cl"));

    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Inflates this fragment's own menu items before the superclass adds anything.
        inflater.inflate(R.menu.menu_nut_calc, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Writes one result string per element into its text view, then the volume summary and
     * concentration warning. A new ResultAdapter each time replaces the previous table, and the
     * more-results button becomes visible only once a result exists.
     */
    @Override
    public void onResult(FormulaCalculator.CalcResult res) {

        ((TextView)rootView.findViewById(R.id.no_txt)).setText(res.no3);
        ((TextView)rootView.findViewById(R.id.nh_txt)).setText(res.nh4);
        ((TextView)rootView.findViewById(R.id.p_txt)).setText(res.phosphorus);
        ((TextView)rootView.findViewById(R.id.k_txt)).setText(res.potassium);
        ((TextView)rootView.findViewById(R.id.mg_txt)).setText(res.magnesium);
        ((TextView)rootView.findViewById(R.id.ca_txt)).setText(res.calcium);
        ((TextView)rootView.findViewById(R.id.s_txt)).setText(res.sulfur);
        ((TextView)rootView.findViewById(R.id.fe_txt)).setText(res.iron);
        ((TextView)rootView.findViewById(R.id.zn_txt)).setText(res.zinc);
        ((TextView)rootView.findViewById(R.id.b_txt)).setText(res.boron);
        ((TextView)rootView.findViewById(R.id.cu_txt)).setText(res.copper);
        ((TextView)rootView.findViewById(R.id.mo_txt)).setText(res.molybdenum);
        ((TextView)rootView.findViewById(R.id.na_txt)).setText(res.sodium);
        ((TextView)rootView.findViewById(R.id.mn_txt)).setText(res.manganese);
        ((TextView)rootView.findViewById(R.id.si_txt)).setText(res.silicon);
        ((TextView)rootView.findViewById(R.id.cl_txt)).setText(res.chlorine);

        ((TextView)rootView.findViewById(R.id.info_final_result_txt)).setText(res.getVolumeSummary());
        ((TextView)rootView.findViewById(R.id.error_result_txt)).setText(res.getConcentrationWarning());

        moreResultBtn.setVisibility(View.VISIBLE);
        resultList.setAdapter(new ResultAdapter(res));
    }

    /**
     * Undoes the more-results click: the input sections come back and the table and button are
     * hidden. It takes a View because it is bound to hide_detail_btn by method reference.
     */
    public final void hideDetails(View view) {
        rootView.findViewById(R.id.include).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.include2).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.result_lyt).setVisibility(View.GONE);
        moreResultBtn.setVisibility(View.GONE);
    }

    /**
     * Stores the name and the sixteen element fields parsed to doubles, under the keys fillInputs
     * reads back; the amount, mode and concentrate factor are not stored. The save dialog's onText
     * calls it with the entered name.
     */
    public final void saveToDatabase(String name) {
        ContentValues v = new ContentValues();
        v.put("Name", name);
        v.put("NO3", safeParseDouble(((EditText)rootView.findViewById(R.id.no_txtb)).getText().toString()));
        v.put("NH4", safeParseDouble(((EditText)rootView.findViewById(R.id.nh_txtb)).getText().toString()));
        v.put("P", safeParseDouble(((EditText)rootView.findViewById(R.id.p_txtb)).getText().toString()));
        v.put("K", safeParseDouble(((EditText)rootView.findViewById(R.id.k_txtb)).getText().toString()));
        v.put("Mg", safeParseDouble(((EditText)rootView.findViewById(R.id.mg_txtb)).getText().toString()));
        v.put("Ca", safeParseDouble(((EditText)rootView.findViewById(R.id.ca_txtb)).getText().toString()));
        v.put("S", safeParseDouble(((EditText)rootView.findViewById(R.id.s_txtb)).getText().toString()));
        v.put("Fe", safeParseDouble(((EditText)rootView.findViewById(R.id.fe_txtb)).getText().toString()));
        v.put("Zn", safeParseDouble(((EditText)rootView.findViewById(R.id.zn_txtb)).getText().toString()));
        v.put("B", safeParseDouble(((EditText)rootView.findViewById(R.id.b_txtb)).getText().toString()));
        v.put("Cu", safeParseDouble(((EditText)rootView.findViewById(R.id.cu_txtb)).getText().toString()));
        v.put("Mo", safeParseDouble(((EditText)rootView.findViewById(R.id.mo_txtb)).getText().toString()));
        v.put("Na", safeParseDouble(((EditText)rootView.findViewById(R.id.na_txtb)).getText().toString()));
        v.put("Mn", safeParseDouble(((EditText)rootView.findViewById(R.id.mn_txtb)).getText().toString()));
        v.put("Si", safeParseDouble(((EditText)rootView.findViewById(R.id.si_txtb)).getText().toString()));
        v.put("Cl", safeParseDouble(((EditText)rootView.findViewById(R.id.cl_txtb)).getText().toString()));
        FormulaDatabase.getInstance().saveFormula(v);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Same view switch as the more-results button, reachable from the menu even before any
        // result exists.
        if (id == R.id.action_result_details) {
            rootView.findViewById(R.id.include).setVisibility(View.GONE);
            rootView.findViewById(R.id.include2).setVisibility(View.GONE);
            moreResultBtn.setVisibility(View.GONE);
            rootView.findViewById(R.id.result_lyt).setVisibility(View.VISIBLE);
        } else if (id == R.id.action_f_save) {
            // Same version gate as the spinner; returning true marks the item handled without
            // opening the save dialog.
            if (App.getInstance().getVersion() == 8){
                Toast.makeText(rootView.getContext(), "Only Pro Version", Toast.LENGTH_LONG).show();
                return true;
            }
            // The save dialog passes the entered name to onText, which stores the current inputs.
            new SaveFormulaDialog(getContext(), new DialogCallback() {
                @Override
                public void onText(String value) {
                    saveToDatabase(value);
                }
            }).show();
        } else if (id == R.id.action_f_load) {
            // The load dialog hands the chosen formula's values to onValues, which refills the
            // element fields.
            new LoadFormulaDialog(getContext(), new DialogCallback() {
                @Override
                public void onValues(ContentValues values) {
                    fillInputs(values);
                }
            }).show();
        }
        // Every branch except the blocked save ends here and returns the superclass's result.
        return super.onOptionsItemSelected(item);
    }
}
