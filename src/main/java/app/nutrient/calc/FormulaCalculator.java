package app.nutrient.calc;

import android.content.ContentValues;

import app.billing.ui.listener.ResultListener;
import app.substance.SubstanceData;
import app.syvabex.db.FormulaDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import static app.billing.ui.NumberUtils.formatDecimal;

/**
 * Processes feeding formula calculations and returns the result to be presented
 */

public class FormulaCalculator {

    /**
     * Accumulated ppm value per nutrient symbol
     */
    public HashMap<String, Double> nutrientAmounts;

    /**
     * Result listener
     */
    public final ResultListener resultListener;

    /**
     * The input values
     */
     public final IngredientValues ingredientValues;

    /**
     * List of supported nutrient symbols
     */
    public final String[] nutrientSymbols = {
            "P", "K", "Mg", "Ca" , "Fe" ,"Zn" , "B" ,"Cu" , "Mo" ,"Na" ,"Mn" ,"Si" ,
            "NO3", "NH4", "S", "Cl"
    };

    /**
     * Sets Input values
     */
    public static class IngredientValues{

        /**
         * Keys are nutrient symbols plus flags such as "AmountToMake", "IsDirect" and
         * "ConcentrateFactor".
         */
        public ContentValues values;

        /**
         * Default Constructor
         */
        public IngredientValues(){
            values = new ContentValues();
        }

        /**
         * Updates a (double) value
         * @param symbol the symbol to update
         * @param value the double value to save
         */
        public void setDouble(String symbol, double value){
            values.put(symbol, value);
        }

        /**
         * Updates a (Boolean) value
         * @param symbol the symbol to update
         * @param value the Boolean value to save
         */
        public void setBoolean(String symbol, boolean value){
            values.put(symbol, value);
        }

        /**
         * Retrieves a (Boolean) value
         * @param symbol the symbol to update
         * @return boolean the Boolean value
         */
        public boolean getBoolean(String symbol){
            // Unboxing throws if the key was never set, so every key read must be stored first.
            return values.getAsBoolean(symbol);
        }

        /**
         * Retrieves a (double) value
         * @param symbol the symbol to update
         * @return double the double value
         */
        public double getDouble(String symbol){
            // Same rule as getBoolean: a missing key fails when the null Double is unboxed.
            return values.getAsDouble(symbol);
        }

    }

    /**
     * Calculation result container class
     */
    public class CalcResult {

        public String phosphorus;
        public String potassium;
        public String magnesium;
        public String calcium;
        public String no3;
        public String nh4;
        public String sulfur;
        public String iron;
        public String zinc;
        public String boron;
        public String copper;
        public String molybdenum;
        public String sodium;
        public String manganese;
        public String silicon;
        public String chlorine;
        public String totalCost;

        public String volumeSummary, concentrationWarning;
        public ArrayList<ContentValues> rows;

        public CalcResult(){
            totalCost = "0.0";
            volumeSummary = "";
            concentrationWarning = "";
            rows = new ArrayList<>();
        }

        public String getConcentrationWarning(){
            return concentrationWarning;
        }

        public void setVolumeSummary(double volume){
            volumeSummary = String.format("Values calculated for the preparation of %s liters.",
                    formatDecimal(volume));
        }

        /**
         * The same volume is reported for both the A and the B solution.
         */
        public void setDualVolumeSummary(double volume, double concentratePerLiter){
            volumeSummary = String.format("Values calculated for the preparation of %s liters of A and %s liters of B solution. " +
                            "Please use %smL of A and B within every Liter of final solution.",
                    formatDecimal(volume),
                    formatDecimal(volume),
                    formatDecimal(concentratePerLiter));
        }

        public void addRow(String name, String formula, double mass, double prep_cost){
            ContentValues values = new ContentValues();
            values.put("Name", name);
            values.put("Formula", formula);
            values.put("Mass", formatDecimal(mass));
            values.put("PrepCost", formatDecimal(prep_cost));
            rows.add(values);
        }

        public String getVolumeSummary(){
            return volumeSummary;
        }

        public ArrayList<ContentValues> getRows(){
            return rows;
        }

        public void setConcentratedWarning() {
            concentrationWarning = "Your A and B solution might be too concentrated, please " +
                    "make sure you run solubility test before preparing any large batches!!!";
        }
    }

    /**
     * Default Constructor
     */
    public FormulaCalculator(IngredientValues inputs, ResultListener listener){
        ingredientValues = inputs;
        resultListener = listener;
        nutrientAmounts = new HashMap<>();
    }

    /**
     * Calculates Parts per Million
     * @param nutrient nutrient of interest
     * @param purity the substance purity
     * @param requiredConcentration the initial amount of grams to be calculated
     * @param volume number of liters the calculation will be based on
     * @return the final ppm value
     */
    public final double toPpmContribution(double nutrient, double requiredConcentration, double volume, double purity) {
        // Grams are spread over the volume and scaled by the nutrient percentage. For example, 1 g
        // in 1000 units at 10% gives 100.
        return requiredConcentration * 1000000 / volume * (nutrient/100);
    }

    /**
     * Calculates grams per liter; later used to calculate nutrient impact on full solution
     * @param nutrient nutrient of interest
     * @param purity the substance purity
     * @param calcuatedPPM the ppm value to be calculated
     * @param volume the volume the calculation will be based on
     * @return the required weight in grams
     */
    public final double toGramsPerLiter(double nutrient, double purity, double calcuatedPPM, double volume ) {
        // This is the inverse of toPpmContribution. For example, 100 in 1000 at 10% gives 1. The
        // purity argument is not used here.
        double gramsPerLiter = calcuatedPPM / (1000000/volume);
        return gramsPerLiter / (nutrient/100);
    }

    /**
     * Filters nutrient symbols
     * @param allKeys the original symbols
     * @return the final symbols
     */
    public final String[] filterNutrientKeys( Set<String> allKeys ){
        // Every key not in this list is treated as a nutrient symbol and may be used in the ppm
        // math.
        ArrayList<String> keys = new ArrayList<>();
        for(String key : allKeys)
            if( "Name".equals(key) || "Formula".equals(key) || "Type".equals(key) || "Enable".equals(key)
                    || "Cost".equals(key) || "Purity".equals(key) ) // skip non-nutrient data
                continue;
            else keys.add(key);
        return  keys.toArray( new String[0] );
    }

    /**
     * Performs the calculations and broadcast an update to listeners
     */
    public void calculate(){
        // initialize variables
        double desired, ppm, purityFraction, purity;
        // Every listed symbol starts at 0, so the formatDecimal lookups at the end always find a
        // value.
        nutrientAmounts.clear();
        for(String symbol : nutrientSymbols) nutrientAmounts.put(symbol, 0.0);
        CalcResult result = new CalcResult();
        // set default values
        double amountToMake = ingredientValues.getDouble("AmountToMake");
        result.setVolumeSummary( amountToMake );
        if(!ingredientValues.getBoolean("IsDirect")){
            // The concentrate per liter is 1000 divided by the factor. For example, a factor of
            // 200 gives 5 mL per liter, and 4 mL or less triggers the warning.
            double concentrateFactor = ingredientValues.getDouble("ConcentrateFactor"),
                    concentratePerLiter = 1000 / concentrateFactor;
            if( concentratePerLiter <= 4 ) // check feasibility
                result.setConcentratedWarning();
            result.setDualVolumeSummary(amountToMake, concentratePerLiter);
            // In A/B mode all masses are scaled by the factor, so they are computed for the
            // concentrate.
            amountToMake *= concentrateFactor;
        }
        // The litres value is multiplied by 1000 and then used as the volume divisor in both
        // conversions.
        double amountToMakeLiters = amountToMake * 1000, totalCost = 0.0, currentPPM, requiredConcentration, costToMake;
        HashMap<String, String> nutrientNames = new HashMap<>();
        String[] keys;
        // loop throughout the nutrient symbols
        for( String symbol: nutrientSymbols){
            // get the available ingredients for current symbol
            ArrayList<SubstanceData> values = FormulaDatabase.getInstance().getEnabledSubstances(symbol);
            // loop throughout the ingredients for current symbol
            for( SubstanceData ingredient: values ){
                // make sure the name is unique element
                if(nutrientNames.get(ingredient.getString("Name")) != null)
                    continue; // skip non-unique elements
                // Reset for each ingredient, so an ingredient that matches no key adds a row with
                // zero mass and zero cost.
                requiredConcentration = 0;
                // filter nutrient info from current ingredient
                keys = filterNutrientKeys(ingredient.getValues().keySet());
                // loop throughout the keys
                for(String key: keys){
                    // start calculations unless key is sulfur element
                    if(key == null || key.equals("S"))
                        continue;
                    // get the value for current key
                    desired = ingredientValues.getDouble(key);
                    // When the current symbol has a target above zero, the other nutrients in this
                    // ingredient are ignored.
                    if( !key.equals(symbol) && ingredientValues.getDouble(symbol) > 0)
                        continue; // only the current symbol counts once it is requested
                    // continue if values exist and key still needs calculation
                    if(desired > 0){
                        // The map is seeded for every listed symbol, so this branch is taken only
                        // for keys outside nutrientSymbols.
                        if(nutrientAmounts.get(key) == null) {
                            // nutrient group is non-existing
                            requiredConcentration = toGramsPerLiter( ingredient.getDouble(key), ingredient.getDouble("Purity"), desired, amountToMakeLiters);
                            // Only one key decides the ingredient's mass, so the loop stops at the
                            // first key that produces one.
                            break;
                        }
                        else if(nutrientAmounts.get(key) >= desired)
                            // nutrient group is satisfied
                            continue;
                        // Only the shortfall is dosed. For example, a target of 150 with 100
                        // already supplied doses 50.
                        currentPPM = nutrientAmounts.get(key); // nutrient group exists but needs calculation
                        if(currentPPM < desired)
                            // deduct current ppm value from required concentration
                            desired = desired - currentPPM;
                        // finally, calculate the final target weight for current key (group)
                        requiredConcentration = toGramsPerLiter( ingredient.getDouble(key), ingredient.getDouble("Purity"), desired, amountToMakeLiters);
                        break;
                    }
                }

                // required concentration is over 0
                // now time to rebuild the nutrient information
                if( requiredConcentration > 0 ){
                    // With the mass fixed, every nutrient in the ingredient, sulfur included, is
                    // added to the running totals.
                    for (String key : keys) {
                        if (key == null) // skip not-applicable keys
                            continue;
                        if (nutrientAmounts.get(key) == null)
                            // nutrient group doesn't exist yet, initialize a new one
                            nutrientAmounts.put(key, 0.0);
                        // calculate the ppm value for current key (nutrient group)
                        ppm = toPpmContribution( ingredient.getDouble(key), requiredConcentration, amountToMakeLiters, ingredient.getDouble("Purity"));
                        // accumulate the ppm value onto the nutrient group it belongs
                        ppm += nutrientAmounts.get(key);
                        nutrientAmounts.put(key, ppm);
                    }
                    // adjust the weight in order to accommodate the impure content of the substance
                    purity = ingredient.getDouble("Purity");
                    // The pure mass is divided by the purity. For example, at 50% purity 10 g
                    // becomes 20 g.
                    purityFraction = purity / 100;
                    requiredConcentration = requiredConcentration / purityFraction;
                }
                // calculating the cost of the adjusted weight
                costToMake = (requiredConcentration / 1000) * ingredient.getDouble("Cost");
                // accumulate the cost with total cost
                totalCost += costToMake;
                // make sure no further calculation for this ingredient will be done
                nutrientNames.put(ingredient.getString("Name"), ingredient.getString("Name"));
                // The name is recorded before the row is added, so the same ingredient under a
                // later symbol is skipped.
                String name = ingredient.getString("Name");
                if(!ingredientValues.getBoolean("IsDirect"))
                    name = ingredient.getString("Type") + " - " + ingredient.getString("Name");
                // update the result container by inserting values of current ingredient
                result.addRow(name, ingredient.getString("Formula"), requiredConcentration, costToMake);
            }
        }

        // push results to calculation container
        result.no3 = formatDecimal(nutrientAmounts.get("NO3"));
        // Each of these lookups uses a key seeded at the start, so none is null.
        result.nh4 = formatDecimal(nutrientAmounts.get("NH4"));
        result.phosphorus = formatDecimal(nutrientAmounts.get("P"));
        result.potassium = formatDecimal(nutrientAmounts.get("K"));
        result.magnesium = formatDecimal(nutrientAmounts.get("Mg"));
        result.calcium = formatDecimal(nutrientAmounts.get("Ca"));
        result.sulfur = formatDecimal(nutrientAmounts.get("S"));
        result.iron = formatDecimal(nutrientAmounts.get("Fe"));
        result.zinc =  formatDecimal(nutrientAmounts.get("Zn"));
        result.boron =  formatDecimal(nutrientAmounts.get("B"));
        result.copper =  formatDecimal(nutrientAmounts.get("Cu"));
        result.molybdenum =  formatDecimal(nutrientAmounts.get("Mo"));
        result.sodium =  formatDecimal(nutrientAmounts.get("Na"));
        result.manganese =  formatDecimal(nutrientAmounts.get("Mn"));
        result.silicon =  formatDecimal(nutrientAmounts.get("Si"));
        result.chlorine =  formatDecimal(nutrientAmounts.get("Cl"));
        result.totalCost = formatDecimal(totalCost);
        // Finally, broadcast updates to any listeners
        resultListener.onResult(result);
    }

}
