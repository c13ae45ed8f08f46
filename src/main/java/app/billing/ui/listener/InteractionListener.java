package app.billing.ui.listener;

import android.webkit.WebView;

/**
 * Implemented by the activity that hosts the screens, which report to it through this.
 */
public interface InteractionListener {

    void onCalculated();

    void onWebViewCreated(WebView webView);

    /**
     * MainActivity handles this like onCalculated: it hides the keyboard.
     */
    void submit();
}
