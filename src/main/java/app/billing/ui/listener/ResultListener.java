package app.billing.ui.listener;

import app.nutrient.calc.FormulaCalculator;

/**
 * Receives the result of a FormulaCalculator run.
 */
public interface ResultListener {

    /**
     * Has a single method, so a lambda can receive the result, as the calculator tests do.
     */
    void onResult(FormulaCalculator.CalcResult result);
}
