/*
 * Creates and seeds the app's SQLite database from string-array resources. The constructor takes
 * three encoded CREATE statements from one array, decodes each and formats its table name into it.
 * onCreate runs those statements, then decodes three JSON payloads from a second array and inserts
 * the application row, the saved formulas and the substances. onUpgrade drops all three tables and
 * reruns onCreate, so any version change resets stored data to the seeded contents.
 */
package app.syvabex.db;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;
import android.util.Log;

import com.pandawa.kalkulator.nutrisi.hidroponik.App;
import com.pandawa.kalkulator.nutrisi.hidroponik.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyvabexDbHelper extends SQLiteOpenHelper {
    public final String createApplicationTableSql;
    public final String createSavedFormulaTableSql;
    public final String createSubstanceTableSql;

    public SyvabexDbHelper() {
        // Uses database file hncdb at version 2; raising the version number makes the framework
        // call onUpgrade, which wipes and reseeds every table.
        super(App.getInstance().getContext(), "hncdb", null, 2);

        String[] tmps = App.getInstance().getContext().getResources().getStringArray(R.array.bedog);
        // Each decoded statement is used as a format pattern whose %s receives the table name,
        // taken by position 0, 1 and 2. Any other percent sign in the statement would also be read
        // as a format specifier.
        createApplicationTableSql = String.format(decodeBase64Sql(tmps[0]), "application");
        createSavedFormulaTableSql = String.format(decodeBase64Sql(tmps[1]), "saved_formula");
        createSubstanceTableSql = String.format(decodeBase64Sql(tmps[2]), "substance");
    }

    /** Decodes the Base64 text between the first and last slash, with '?' standing for '='. */
    public final String decodeBase64Sql(String input) {
        String str = "";
        if (!input.equals("") && input != null) {
            // Puts the '=' padding back before the slash search and decoding.
            input = input.replace("?", "=");
            int frSlash = input.indexOf("/");
            int lastSlash = input.lastIndexOf("/");
            // Only the text between the outer slashes is kept, so for x/abc/y just abc is decoded.
            // With no slash both indexes are -1 and substring throws. With a single slash the
            // start passes the end and substring also throws.
            input = input.substring(frSlash + 1, lastSlash);
            // The decoded bytes become a String in the platform default charset.
            str = new String(Base64.decode(input, Base64.DEFAULT));
        }

        return str;
    }

    public final ContentValues parseApplicationValues(String applicationJSON){
        ContentValues values = new ContentValues();
        try {
            JSONArray arr = new JSONArray(applicationJSON);
            // Only the first object in the array is read, and each of its keys becomes an integer
            // column. A value that cannot be read as an int ends parsing, keeping only the keys
            // added before it.
            JSONObject obj = arr.getJSONObject(0);
            for(int i=0; i<obj.names().length(); i++){
                String key = obj.names().getString(i);
                values.put(key, obj.getInt(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return values;
    }

    public final ArrayList<ContentValues> parseSavedFormulaList(String savedFormulaJSON){
        ArrayList<ContentValues> arr = new ArrayList<>();
        try {
            JSONArray jsArr = new JSONArray(savedFormulaJSON);
            for(int i=0, j=jsArr.length(); i<j; i++){
                JSONObject obj = jsArr.getJSONObject(i);
                ContentValues values = new ContentValues();
                // A missing key or non-numeric value throws JSONException, which is caught outside
                // the loop. That object and all later ones are dropped while earlier ones stay.
                // For example, an error in the third object returns a list of the first two.
                values.put("Name", obj.getString("Name"));
                values.put("NO3", obj.getDouble("NO3"));
                values.put("NH4", obj.getDouble("NH4"));
                values.put("P", obj.getDouble("P"));
                values.put("K", obj.getDouble("K"));
                values.put("Mg", obj.getDouble("Mg"));
                values.put("Ca", obj.getDouble("Ca"));
                values.put("S", obj.getDouble("S"));
                values.put("Fe", obj.getDouble("Fe"));
                values.put("Zn", obj.getDouble("Zn"));
                values.put("B", obj.getDouble("B"));
                values.put("Mn", obj.getDouble("Mn"));
                values.put("Cu", obj.getDouble("Cu"));
                values.put("Mo", obj.getDouble("Mo"));
                values.put("Na", obj.getDouble("Na"));
                values.put("Si", obj.getDouble("Si"));
                values.put("Cl", obj.getDouble("Cl"));
                arr.add(values);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return arr;
    }

    public final ArrayList<ContentValues> parseSubstanceList(String substanceJSON){
        ArrayList<ContentValues> arr = new ArrayList<>();
        try {
            JSONArray jsArr = new JSONArray(substanceJSON);
            for(int i=0, j=jsArr.length(); i<j; i++){
                JSONObject obj = jsArr.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("Name", obj.getString("Name"));
                // Follows the same partial-result rule as the saved formula list; Enable is read
                // as an int, not a double.
                values.put("Formula", obj.getString("Formula"));
                values.put("Type", obj.getString("Type"));
                values.put("NO3", obj.getDouble("NO3"));
                values.put("NH4", obj.getDouble("NH4"));
                values.put("P", obj.getDouble("P"));
                values.put("K", obj.getDouble("K"));
                values.put("Mg", obj.getDouble("Mg"));
                values.put("Ca", obj.getDouble("Ca"));
                values.put("S", obj.getDouble("S"));
                values.put("Fe", obj.getDouble("Fe"));
                values.put("Zn", obj.getDouble("Zn"));
                values.put("B", obj.getDouble("B"));
                values.put("Mn", obj.getDouble("Mn"));
                values.put("Cu", obj.getDouble("Cu"));
                values.put("Mo", obj.getDouble("Mo"));
                values.put("Na", obj.getDouble("Na"));
                values.put("Si", obj.getDouble("Si"));
                values.put("Cl", obj.getDouble("Cl"));
                values.put("Purity", obj.getDouble("Purity"));
                values.put("Cost", obj.getDouble("Cost"));
                values.put("Enable", obj.getInt("Enable"));
                arr.add(values);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return arr;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // A failed CREATE is only logged, and seeding below still runs; insert returns -1 for any
        // row it cannot write.
        try {
            sqLiteDatabase.execSQL(createApplicationTableSql);
            sqLiteDatabase.execSQL(createSavedFormulaTableSql);
            sqLiteDatabase.execSQL(createSubstanceTableSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Entries 0, 1 and 2 hold the application row, the saved formulas and the substances, each
        // decoded the same way as the CREATE statements.
        String[] columns = App.getInstance().getContext().getResources().getStringArray(R.array.kujang);
        sqLiteDatabase.insert("application", null,
                parseApplicationValues(decodeBase64Sql(columns[0])));

        ArrayList<ContentValues> arr = parseSavedFormulaList(decodeBase64Sql(columns[1]));
        for(ContentValues values : arr){
            sqLiteDatabase.insert("saved_formula", null, values);
        }
        arr.clear();

        arr = parseSubstanceList(decodeBase64Sql(columns[2]));
        for(ContentValues values : arr){
            sqLiteDatabase.insert("substance", null, values);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Log.w("Constraints", "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS application");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS saved_formula");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS substance");
        // All three tables are dropped, so onCreate builds and seeds each of them once.
        onCreate(sqLiteDatabase);
    }
}
