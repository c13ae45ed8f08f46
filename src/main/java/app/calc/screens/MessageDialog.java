/*
 * Shows a titled message dialog with an OK button and an optional cancel button. Callers pass a
 * title and message, as strings or as resource ids resolved through the context, attach listeners
 * with the chainable setters, then call show. show reads the listener fields at that moment, so
 * listeners set after show are not wired.
 */
package app.calc.screens;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.billing.ui.ResultDialog;

import com.pandawa.kalkulator.nutrisi.hidroponik.R;

/**
 * <p>
 *  Use this dialog for displaying messages to users
 */
public class MessageDialog extends ResultDialog {

    public DialogInterface.OnClickListener okListener;
    public DialogInterface.OnClickListener cancelListener;
    public String titleText;
    public String messageText;

    public MessageDialog(Context context, int title, int message) {
        this(context, context.getString(title), context.getString(message));
    }

    public MessageDialog(Context context, String title, String message) {
        super(context);
        titleText = title;
        messageText = message;
    }

    public MessageDialog setCancelListener(DialogInterface.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public MessageDialog setOkListener(DialogInterface.OnClickListener okListener) {
        this.okListener = okListener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wx_dialog);
    }

    @Override
    public void show() {
        // Calling super.show first runs onCreate, which sets wx_dialog as the content, so the view
        // lookups below find its widgets.
        super.show();
        ((TextView)findViewById(R.id.dialog_title_txt)).setText(titleText);
        ((TextView)findViewById(R.id.dialog_msg_txt)).setText(messageText);
        // Both buttons pass 0 as the which argument rather than the standard dialog button
        // constants.
        findViewById(R.id.dialog_ok_btn).setOnClickListener(view ->
                okListener.onClick(MessageDialog.this, 0));
        // With no cancel listener, the cancel button is removed from the layout instead of being
        // left without a handler.
        if( cancelListener == null )
            findViewById(R.id.dialog_cancel_btn).setVisibility(View.GONE);
        else
            findViewById(R.id.dialog_cancel_btn).setOnClickListener(view ->
                cancelListener.onClick(MessageDialog.this, 0));
    }

}
