package app.calc.screens;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.billing.ui.InteractionFragment;

import com.pandawa.kalkulator.nutrisi.hidroponik.R;

import static app.billing.ui.NumberUtils.formatDecimal;
import static app.billing.ui.NumberUtils.safeParseDouble;

/**
 * <p>
 * Use this fragment for displaying electricity cost per grow operation
 */
public class GrowFragment extends InteractionFragment {

    /**
     * Fields are assigned in onCreateView, so calculateCost must not run before the view exists.
     */
    public EditText lightingHoursInput,
            lightingWattsInput,
            systemWattsInput,
            hoursInput,
            electricityInput;

    /**
     * Inflates the layout and sets up the input fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View createdView = inflater.inflate(R.layout.fragment_grow, container, false);
        setHasOptionsMenu(false);
        // initialize input fields
        electricityInput = createdView.findViewById(R.id.kwh_txtb);
        hoursInput = createdView.findViewById(R.id.hsys_txtb);
        systemWattsInput = createdView.findViewById(R.id.wsys_txtb);
        lightingHoursInput = createdView.findViewById(R.id.hlighting_txtb);
        lightingWattsInput = createdView.findViewById(R.id.wlighting_txtb);
        // set event listener for calculate button
        Button calcBtn = createdView.findViewById(R.id.calc_grow_tbn);
        // The cost dialog is built before listener.onCalculated() runs, even when hours validation
        // stops the calculation early.
        calcBtn.setOnClickListener(view -> {
            calculateCost();
            listener.onCalculated();
        });
        return createdView;
    }

    /**
     * Checks if hours values exceed 24 hours and shows a dialog if they do
     * @param hours the hours value to check
     * @return true if hours values exceed 24 hours
     */
    public final boolean hasHoursError(double hours){
        // Exactly 24 hours is accepted; only values above 24 trigger the dialog and the early
        // return.
        if( hours > 24 ) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setCancelable(false);
            builder.setTitle("Hours Limited.");
            builder.setMessage(getString(R.string.max_hour));
            builder.setPositiveButton(android.R.string.ok, (dialogInterface, i) -> dialogInterface.dismiss());
            builder.show();
            return true;
        }
        return false;
    }


    /**
     * Calculates the total cost
     */
    @SuppressLint("InflateParams")
    public final void calculateCost(){
        // parse variables
        double electricityKwh = safeParseDouble( electricityInput.getText().toString() ),
                hours = safeParseDouble( hoursInput.getText().toString() );
        // System hours are checked before the remaining fields are parsed, so one out-of-range
        // value stops the calculation with a single dialog.
        if( hasHoursError(hours) )
            return;
        double watts = safeParseDouble( systemWattsInput.getText().toString() ),
                lightingHours = safeParseDouble( lightingHoursInput.getText().toString() );
        // Lighting hours get the same 24-hour limit, checked after the system hours have passed.
        if( hasHoursError(lightingHours) )
            return;
        // Example of the formula below: 500 W for 10 h plus 200 W for 12 h at 0.15 per kWh gives
        // 0.75 + 0.36 = 1.11 per day, 34.41 per month (31 days) and 405.15 per year.
        double lighting = safeParseDouble( lightingWattsInput.getText().toString() );
        // calculate grow cost
        double price = (watts / 1000) * hours * electricityKwh + (lighting / 1000) * lightingHours * electricityKwh,
                monthly = 31 * price, annual = 365 * price;
        // prepare arguments for string formatting
        String result = String.format("Cost per Day: \n%s\n\nCost per Month: \n%s\n\nCost per Year: \n%s",
                formatDecimal(price), formatDecimal(monthly), formatDecimal(annual));
        String note = "*"+ getString(R.string.note);
        // create the dialog to present the result
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // A null parent is allowed here because the dialog supplies the container, which is why
        // InflateParams is suppressed.
        View dialogView = inflater.inflate(R.layout.grow_layout, null);
        ((TextView)dialogView.findViewById(R.id.textView10)).setText(result);
        ((TextView)dialogView.findViewById(R.id.textView11)).setText(note);
        alertBuilder.setView(dialogView);
        alertBuilder.show();
    }

}
