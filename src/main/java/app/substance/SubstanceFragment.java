/*
 * Lists every substance from FormulaDatabase in a RecyclerView and adds new ones from the options
 * menu. The add action builds a blank substance and opens SubstanceDialog for it as a new item.
 * Once the dialog reports the saved result, the fragment passes it to the adapter, which inserts
 * it at the top of the shown list.
 */
package app.substance;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.ui.InteractionFragment;
import app.billing.ui.listener.DialogCallback;
import app.syvabex.db.FormulaDatabase;

import com.pandawa.kalkulator.nutrisi.hidroponik.R;

import java.util.ArrayList;

public class SubstanceFragment extends InteractionFragment {

    public SubstanceAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_substance_list, container, false);
        // Without this call, the fragment's onCreateOptionsMenu isn't invoked and the add action
        // doesn't appear.
        setHasOptionsMenu(true);

        // Set the adapter
        if (view instanceof RecyclerView) {
            // The adapter is created only when the inflated root is itself a RecyclerView;
            // otherwise the adapter field stays null.
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // This list becomes the adapter's backing list, so later adds and deletes change it
            // directly.
            ArrayList<SubstanceData> substances = FormulaDatabase.getInstance().getAllSubstances();
             adapter = new SubstanceAdapter(substances);
            recyclerView.setAdapter(adapter);
        }
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_subs_selection, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == R.id.action_substance_add){
            // Every key the dialog reads gets a value, empty text for the descriptive fields and 0
            // for Enable and each nutrient, so the form opens blank and zeroed and the new
            // substance starts unchecked.
            ContentValues defValues = new ContentValues();
            defValues.put("Name","");
            defValues.put("Formula","");
            defValues.put("Type","");
            defValues.put("Purity","");
            defValues.put("Cost","");
            defValues.put("Enable",0);
            defValues.put("NO3",0);
            defValues.put("NH4",0);
            defValues.put("P",0);
            defValues.put("K",0);
            defValues.put("Mg",0);
            defValues.put("Ca",0);
            defValues.put("S",0);
            defValues.put("Fe",0);
            defValues.put("Zn",0);
            defValues.put("B",0);
            defValues.put("Cu",0);
            defValues.put("Mo",0);
            defValues.put("Na",0);
            defValues.put("Mn",0);
            defValues.put("Si",0);
            defValues.put("Cl",0);

            SubstanceData defSubstance = new SubstanceData();
            defSubstance.setValues(defValues);
            SubstanceDialog dialog = new SubstanceDialog(getContext(), defSubstance, true);
            dialog.setListener(new DialogCallback() {
                @Override
                public void onResultReady(SubstanceData data) {
                    adapter.addSubstance(data);
                }
            });

            dialog.show();
        }

        // The super result is returned even after the add action has been handled.
        return super.onOptionsItemSelected(item);
    }
}
