package app.billing.ui;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;

import app.billing.ui.listener.DialogCallback;
import app.substance.SubstanceData;

/**
 * Base of the app's dialogs: each submit hands its value to the listener, where one is set, then
 * dismisses the dialog.
 */
public class ResultDialog extends Dialog {

    /**
     * Public, so it can be set directly as well as through setListener. While null, a submit only
     * dismisses.
     */
    public DialogCallback listener;

    public ResultDialog(Context context) {
        super(context);
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    public void submitText(String text) {
        if (listener != null)
            listener.onText(text);
        // Runs even without a listener, so every submit closes the dialog.
        dismiss();
    }

    public void submitValues(ContentValues values) {
        if (listener != null)
            listener.onValues(values);
        dismiss();
    }

    public void submitResult(SubstanceData data) {
        if (listener != null)
            listener.onResultReady(data);
        dismiss();
    }
}
