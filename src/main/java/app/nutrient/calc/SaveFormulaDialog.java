/*
 * Dialog that asks for a formula name and passes a non-empty one on through submitText, using the
 * callback given at construction as its listener.
 */
package app.nutrient.calc;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.billing.ui.ResultDialog;
import app.billing.ui.listener.DialogCallback;

import com.pandawa.kalkulator.nutrisi.hidroponik.R;

public class SaveFormulaDialog extends ResultDialog {

    public SaveFormulaDialog(Context context, DialogCallback listener) {
        super(context);
        super.setListener(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_save_formula);
        // Stretches the dialog to the full screen width, with height fitted to its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void show() {
        // Click handlers are wired after super.show() because a Dialog runs onCreate, which sets
        // the content view, during its first show; before that findViewById has no views to find.
        super.show();
        TextView error = findViewById(R.id.textView8);
        findViewById(R.id.save_f_btn).setOnClickListener(v -> {
            EditText nameTxtb = findViewById(R.id.save_f_name_txtb);
            // A new watcher is attached on each save press, before the empty check.
            nameTxtb.addTextChangedListener(new NameWatcher(this, error));
            String name = nameTxtb.getText().toString();
            // A name made only of spaces is not empty, so it is submitted as it stands.
            if (name.isEmpty()) {
                error.setText(R.string.enter_a_name);
                return;
            }
            submitText(name);
        });
        // Cancel only dismisses; submitText is never called.
        findViewById(R.id.cancel_f_btn).setOnClickListener(v -> dismiss());
    }
}
