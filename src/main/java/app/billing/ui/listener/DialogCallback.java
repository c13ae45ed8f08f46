package app.billing.ui.listener;

import android.content.ContentValues;

import app.substance.SubstanceData;

/**
 * Receives what a dialog submits; each method does nothing until a caller overrides it.
 */
public class DialogCallback {

    /**
     * A plain class, not an interface, so a caller overrides only the callbacks its dialog uses.
     */
    public void onText(String text) {
    }

    public void onValues(ContentValues values) {
    }

    public void onResultReady(SubstanceData data) {
    }
}
