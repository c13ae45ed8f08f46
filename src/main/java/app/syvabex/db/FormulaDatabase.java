/*
 * Wraps a lazily created, process-wide SQLite helper and offers reads and writes on three tables:
 * an application table holding an integer token, saved formulas keyed by Name, and substances
 * identified by Name plus Formula. Every method opens the writable database through getDatabase.
 * Most close it again when done, while the two app-token methods leave it open. Substance rows
 * become SubstanceData by column position: columns 0 to 2 as strings, 3 to 20 as doubles and 21 as
 * a boolean, so the table's column order must stay fixed.
 */
package app.syvabex.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.substance.SubstanceData;

import java.util.ArrayList;

public class FormulaDatabase {
    /**
     * Set by the first getInstance call and reused by every later one.
     */
    public static FormulaDatabase instance;
    public final SyvabexDbHelper dbHelper;

    public FormulaDatabase() {
        dbHelper = new SyvabexDbHelper();
    }

    public static FormulaDatabase getInstance() {
        if (instance == null) {
            instance = new FormulaDatabase();
        }
        return instance;
    }

    /**
     * Returns the singleton's helper rather than this object's own dbHelper, so even a
     * FormulaDatabase built with new reads the shared database.
     */
    public final SyvabexDbHelper getHelper() {
        return FormulaDatabase.getInstance().dbHelper;
    }

    /**
     * Database Application..
     * Get app_token
     * default app_token == 8
     *
     * @return app_token
     */
    public int getAppToken() {
        // Returned when the application table has no row; with several rows only the first row's
        // token is read.
        int retVal = 8;
        String sql = String.format("SELECT %s FROM %s",
                "app_token",
                "application");
        Cursor c = getDatabase().rawQuery(sql, null);
        if (c.getCount() > 0) {
            if (c.moveToFirst()) {
                retVal = c.getInt(0);
            }
        }
        c.close();

        return retVal;
    }

    /**
     * Update app_token
     *
     * @param token updated app_token
     */
    public void updateAppToken(int token) {
        ContentValues values = new ContentValues();
        values.put("app_token", token);
        SQLiteDatabase db = getDatabase();
        // There is no where clause, so every row of the application table takes the new token; on
        // an empty table nothing is written.
        db.update("application", values, null, null);
    }

    /**
     * Saved Formula
     * Save current formula, replace current formula with similar name
     * or create new record
     *
     * @param contentValues content values << data
     */
    public void saveFormula(ContentValues contentValues) {
        String name = contentValues.getAsString("Name");

        SQLiteDatabase db = getDatabase();
        Cursor cursor = db.rawQuery(
                "SELECT Name FROM saved_formula WHERE Name=?",
                new String[]{name});
        // Any existing row with the same Name turns this into an update of all such rows;
        // otherwise the values go in as a new row.
        if (cursor.getCount() > 0) {
            // update

            db.update("saved_formula", contentValues,
                    "Name=?",
                    new String[]{name});
        } else {
            // insert

            db.insert("saved_formula", null, contentValues);
        }
        cursor.close();
        db.close();
    }

    /**
     * Get all saved formula
     *
     * @return ArrayList of all saved formula
     */
    public ArrayList<ContentValues> getAllSavedFormulas() {
        SQLiteDatabase db = getDatabase();
        Cursor cursor = db.query("saved_formula",
                null, null, null,
                null, null, null);
        ArrayList<ContentValues> arr = new ArrayList<>();

        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    ContentValues values = new ContentValues();
                    for (int i = 0, j = cursor.getColumnCount(); i < j; i++) {
                        // Every column is copied with getString, so numeric columns end up as
                        // their text form in the ContentValues.
                        values.put(cursor.getColumnName(i), cursor.getString(i));
                    }
                    arr.add(values);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();

        return arr;
    }

    /**
     * Get all enabled substances that contain the given element,
     * such as N, P, Ca, etc., ordered by type.
     *
     * @param element column name of the target element
     * @return ArrayList of the matching substances; element amounts of zero are left out
     */
    public ArrayList<SubstanceData> getEnabledSubstances(String element) {
        // The element is a quoted column name, so embedded quotes are doubled
        String query = String.format("SELECT * FROM substance WHERE \"%s\"!=0 AND \"Enable\"=1 ORDER BY Type ASC",
                String.valueOf(element).replace("\"", "\"\""));

        SQLiteDatabase db = getDatabase();
        Cursor cursor = db.rawQuery(query, null);
        ArrayList<SubstanceData> arr = new ArrayList<>();

        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    // Column 21 is read as the flag; rows whose value is below 1 are skipped and
                    // add nothing to the result.
                    if (cursor.getInt(21) >= 1) {
                        SubstanceData data = new SubstanceData();
                        for (int i = 0, j = cursor.getColumnCount(); i < j; i++) {
                            if (i < 3) {
                                data.putString(cursor.getColumnName(i), cursor.getString(i));
                            } else if (i > 2 && i < 21 && cursor.getDouble(i) > 0){
                                data.putDouble(cursor.getColumnName(i), cursor.getDouble(i));
                            } else if (i == 21) {
                                data.putBoolean(cursor.getColumnName(i), cursor.getInt(i) > 0);
                            }
                        }
                        arr.add(data);
                    }
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();

        return arr;
    }

    /**
     * Get all available Substances
     *
     * @return ArrayList<SubstanceData>
     */
    public ArrayList<SubstanceData> getAllSubstances() {
        SQLiteDatabase db = getDatabase();
        Cursor cursor = db.query("substance",
                null, null, null,
                null, null, "Name ASC");
        ArrayList<SubstanceData> arr = new ArrayList<>();

        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    SubstanceData data = new SubstanceData();
                    for (int i = 0, j = cursor.getColumnCount(); i < j; i++) {
                        if (i < 3) {
                            data.putString(cursor.getColumnName(i), cursor.getString(i));
                        } else if (i > 2 && i < 21) {
                            // Unlike getEnabledSubstances, zero amounts are kept here, so every
                            // column from 3 to 20 gets a double entry.
                            data.putDouble(cursor.getColumnName(i), cursor.getDouble(i));
                        } else if (i == 21) {
                            data.putBoolean(cursor.getColumnName(i), cursor.getInt(i) > 0);
                        }
                    }
                    arr.add(data);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();

        return arr;
    }

    public void insertSubstance(SubstanceData data) {
        SQLiteDatabase db = getDatabase();
        // Inserts a new row without checking whether the same Name and Formula pair already
        // exists.
        db.insert("substance", null, data.getValues());
        db.close();
    }

    /**
     * Stores data in the row found by the Name and Formula that it had before, so a renamed
     * substance is found too.
     */
    public void updateSubstance(SubstanceData data, String name, String formula) {
        SQLiteDatabase db = getDatabase();
        db.update("substance", data.getValues(),
                "Name=? AND Formula=?",
                new String[]{name, formula});
        db.close();
    }

    public void deleteSubstance(SubstanceData data) {
        SQLiteDatabase db = getDatabase();
        // Matches on the Name and Formula that data holds now, so edits made to data before this
        // call change which row is removed.
        db.delete("substance",
                "Name=? AND Formula=?",
                new String[]{data.getString("Name"), data.getString("Formula")});
        db.close();
    }

    public SQLiteDatabase getDatabase() {
        // getWritableDatabase opens or creates the file, running the helper's onCreate or
        // onUpgrade on first use.
        return getHelper().getWritableDatabase();
    }
}
