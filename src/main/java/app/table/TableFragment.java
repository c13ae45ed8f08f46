/*
 * Reads the bundled asset hidro/table into a list of lines, sorts them, and shows them in a
 * RecyclerView through TableAdapter. loadTable runs on each onCreateView, so the table is read
 * again whenever the view is rebuilt.
 */
package app.table;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.ui.InteractionFragment;

import com.pandawa.kalkulator.nutrisi.hidroponik.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;

public class TableFragment extends InteractionFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =  inflater.inflate(R.layout.fragment_table, container, false);

        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ArrayList<String> data = loadTable();
        recyclerView.setAdapter(new TableAdapter(data));

        return v;
    }

    public final ArrayList<String> loadTable(){
        ArrayList<String> data = new ArrayList<>();
        try {
            // requireContext throws if the fragment isn't attached, and onCreateView runs while it
            // is attached.
            InputStream ins = requireContext().getAssets().open("hidro/table");
            BufferedReader reader = new BufferedReader(new InputStreamReader(ins));
            String line;
            while ((line = reader.readLine())!=null){
                data.add(line);
            }
            reader.close();
            ins.close();

            // Sorting whole lines in natural String order sorts rows by the plant field first,
            // since it leads each line; the order is case-sensitive, so uppercase names come
            // before lowercase ones.
            Collections.sort(data);

        } catch (IOException e) {
            // On a read failure, the lines gathered so far are returned unsorted, and there may be
            // none.
            e.printStackTrace();
        }
        return data;
    }

}
