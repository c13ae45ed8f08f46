/*
 * Holds one substance as a ContentValues map keyed by column names such as Name, Formula and
 * Enable. Its typed getters catch any exception and then return the default they started with:
 * false, 0 or an empty string.
 */
package app.substance;

import android.content.ContentValues;

public class SubstanceData {

    public ContentValues values;

    public SubstanceData(){
        values = new ContentValues();
    }

    public ContentValues getValues() {
        return values;
    }

    public void setValues(ContentValues values) {
        this.values = values;
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }
    public void putString(String key, String value) {
        values.put(key, value);
    }
    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public boolean getBoolean(String key) {
        boolean result = false;
        try {
            // A missing key makes getAsBoolean return null, and unboxing that null throws, so the
            // catch leaves false.
            result = values.getAsBoolean(key);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    public double getDouble(String key) {
        double result = 0;
        try {
            // Values typed in SubstanceDialog are stored as strings, and getAsDouble parses them;
            // when it yields null, the unboxing throws and 0 is kept.
            result = values.getAsDouble(key);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    public String getString(String key) {
        String result = "";
        try {
            result = values.getAsString(key);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

}
