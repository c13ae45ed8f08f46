package app.nutrient.calc;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.pandawa.kalkulator.nutrisi.hidroponik.R;

/**
 * Shows the name error while the formula name is empty and clears it once a name is typed.
 */
public class NameWatcher implements TextWatcher {

    public final Dialog dialog;
    public final TextView errorView;

    public NameWatcher(Dialog dialog, TextView errorView) {
        this.dialog = dialog;
        this.errorView = errorView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only emptiness is checked, so a name made of spaces also clears the error. The dialog's
        // context resolves the string resource.
        errorView.setText(s.length() == 0 ? dialog.getContext().getString(R.string.enter_a_name) : "");
    }
}
